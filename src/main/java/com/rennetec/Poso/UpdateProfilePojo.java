/*
 * Bundles the values for a profile update into seven String fields set once by the constructor and
 * read through getters. With no setters, an instance does not change after construction.
 */
package com.rennetec.Poso;

public class UpdateProfilePojo {

    private String uid;
    private String name;
    private String mobile;
    private String summary;
    private String ind_id;
    private String fun_id;
    private String role_id;
    /**
     * All seven parameters are Strings, so passing them in the wrong order still compiles; the
     * order is uid, name, mobile, summary, ind_id, fun_id, role_id.
     */
    public UpdateProfilePojo(String uid, String name, String mobile, String summary,String ind_id,String fun_id,String role_id) {
        this.uid = uid;
        this.name = name;
        this.mobile = mobile;
        this.summary = summary;
        this.ind_id = ind_id;
        this.fun_id = fun_id;
        this.role_id = role_id;
    }

    public String getUserId() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSummary() {
        return summary;
    }

    public String getIndus() {
        return ind_id;
    }

    public String getFun() {
        return fun_id;
    }

    public String getRole_id() {
        return role_id;
    }
}
