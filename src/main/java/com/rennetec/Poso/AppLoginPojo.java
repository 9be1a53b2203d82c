/*
 * Credentials sent to appLogin.php and the row it returns (the user's id and type).
 */
package com.rennetec.Poso;

public class AppLoginPojo {

    private String email;
    private String pass;
    private String id;
    private String type;

    public AppLoginPojo(String email, String pass) {
        this.email = email;
        this.pass = pass;
    }

    public String getEmail() {
        return email;
    }

    public String getPass() {
        return pass;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
