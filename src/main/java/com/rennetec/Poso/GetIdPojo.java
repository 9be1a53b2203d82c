/*
 * Pairs an email and a user type with an account id that only setAlluserId fills later.
 */
package com.rennetec.Poso;

public class GetIdPojo {

    private String parseEmail, parseTyp, alluser_id;

    /**
     * Arguments come type first, then email, the reverse of field order; swapping them still
     * compiles since both are Strings.
     */
    public GetIdPojo(String parseTyp, String parseEmail) {
        this.parseTyp = parseTyp;
        this.parseEmail = parseEmail;

    }

    public String getAlluserId() {
        return alluser_id;
    }

    public void setAlluserId(String alluser_id) {
        this.alluser_id = alluser_id;
    }

    public String getType() {
        return parseTyp;
    }

    public void setType(String parseTyp) {
        this.parseTyp = parseTyp;
    }

    public String getEmail() {
        return parseEmail;
    }

    public void setEmail(String parseEmail) {
        this.parseEmail = parseEmail;
    }
}
