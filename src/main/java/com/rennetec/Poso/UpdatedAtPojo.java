/*
 * User id and type sent to updatedAt.php / rec_updatedAt.php; the reply is not read.
 */
package com.rennetec.Poso;

public class UpdatedAtPojo {

    private String uid;
    private String type;

    public UpdatedAtPojo(String uid, String type) {
        this.uid = uid;
        this.type = type;
    }

    public String getUserId() {
        return uid;
    }

    public String getType() {
        return type;
    }
}
