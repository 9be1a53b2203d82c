/*
 * Carries one sign-up record of 13 strings and two doubles, fixed by the constructor and read
 * through getters only. No value is validated or converted: dates, ids and the password stay as
 * the text the caller passed in.
 */
package com.rennetec.Poso.RecruiterPOJO;

public class RecSignUpPojo {

    private String type;
    private String name;
    private String email;
    private String password;
    private String mobile;
    private String dob;
    private String company;
    private String sex;
    private String location;
    private String summary;
    private String ind_id;
    private String fun_id;
    private String role_id;
    /**
     * Coordinates are primitive doubles, so they cannot be null and default to 0.0 only if a
     * caller passes 0.0.
     */
    private double lat;
    private double longitude;

    /**
     * Thirteen String parameters come before the two doubles; swapping any two strings still
     * compiles, so callers must follow this exact order.
     */
    public RecSignUpPojo(String type, String name, String email, String password, String mobile, String dob, String company, String sex, String location, String summary, String ind_id, String fun_id, String role_id, double lat, double longitude) {
        this.type = type;
        this.name = name;
        this.email = email;
        this.password = password;
        this.mobile = mobile;
        this.dob = dob;
        this.company = company;
        this.sex = sex;
        this.location = location;
        this.summary = summary;
        this.ind_id = ind_id;
        this.fun_id = fun_id;
        this.role_id = role_id;
        this.lat = lat;
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Returns the sex field under the name getGender.
     */
    public String getGender() {
        return sex;
    }

    public String getLocation() {
        return location;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The industry, function and role ids are stored as strings exactly as received, not as
     * numbers.
     */
    public String getInd_id() { return ind_id; }

    public String getFun_id() { return fun_id; }

    public String getRole_id() { return role_id; }

    public double getLat() {
        return lat;
    }

    public double getLongitude() {
        return longitude;
    }
}
