/*
 * Immutable holder of the four password-change values: user id, old password, new password and
 * confirmation. All are set once in the constructor and then only read through getters, so a
 * different value needs a new instance.
 */
package com.rennetec.ManagePassword;

public class changePojo {

    private String alluserid;
    private String oldpassword;
    private String newpassword;
    private String confnewpassword;

    public changePojo(String alluserid, String oldpassword, String newpassword, String confnewpassword) {
        this.alluserid = alluserid;
        this.oldpassword = oldpassword;
        this.newpassword = newpassword;
        this.confnewpassword = confnewpassword;
    }


    public String getAlluserid() {
        return alluserid;
    }


    public String getOldpassword() {
        return oldpassword;
    }


    public String getNewpassword() {
        return newpassword;
    }


    public String getConfnewpassword() {
        return confnewpassword;
    }
}
