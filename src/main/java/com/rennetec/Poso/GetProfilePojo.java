/*
 * User id sent to profile.php / RecProfile.php and the profile row they return.
 */
package com.rennetec.Poso;

public class GetProfilePojo {

    /**
     * uid is set only by the constructor and is what the request sends. The other fields come only
     * from the reply.
     */
    private String uid;
    private String name;
    private String email;
    private String mobile;
    private String dob;
    private String summary;
    private String ind_id;
    private String fun_id;
    private String role_id;
    private String img;

    /**
     * Only uid is set here, and every profile field stays null until a reply row supplies it.
     */
    public GetProfilePojo(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return uid;
    }

    public String getname() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The ids are strings. UpdateProfile matches them with equals against the ids in Splash's
     * cached industry, function and role lists, so "3" and "03" would not match.
     */
    public String getInd_id() {
        return ind_id;
    }

    public String getFun_id() {
        return fun_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getImg() {
        return img;
    }
}
