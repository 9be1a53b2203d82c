/*
 * One row of search-candidate.php / search-recruiter.php; type "load" marks the load-more row.
 */
package com.rennetec.Search;

/**
 * Fields carry the reply's key names, and the getters only rename them; every value, coordinates
 * and numbers included, stays a String.
 */
public class RecPojo {

    /**
     * Set here only by the constructor; a value of "load" marks the load-more row.
     */
    public String type;
    public String id;
    public String alluser_id;
    public String name;
    public String company;
    public String updated_at;
    public String summary;
    public String lat;
    public String longitude;
    public String ind_id;
    public String fun_id;
    public String role_id;
    public String img;
    public String key_skills;
    public String salary;
    public String experience;
    public String address;
    public String course;
    public String designation;
    public String qualification;
    public String email;
    public String mobile;
    public String sex;
    public String dob;
    public String pincode;

    /**
     * The only constructor; it leaves every other field null, which is all a load-more placeholder
     * needs.
     */
    public RecPojo(String type) {
        this.type = type;
    }

    public String getRId() {
        return id;
    }

    public String getalluser_id() {
        return alluser_id;
    }

    public String getrecName() {
        return name;
    }

    public String getCompName() {
        return company;
    }

    public String getupdated_at() {
        return updated_at;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * lat and longitude are kept as text; parsing them is left to callers.
     */
    public String getLat() {
        return lat;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * getIndustri, getFunction and getRole return the ids as sent, not names.
     */
    public String getIndustri() {
        return ind_id;
    }

    public String getFunction() {
        return fun_id;
    }

    public String getRole() {
        return role_id;
    }

    public String getPlaceImage() {
        return img;
    }

    public String getKeySkill() {
        return key_skills;
    }

    public String getCSal() {
        return salary;
    }

    public String getExperience() {
        return experience;
    }

    /**
     * getJobLocation returns the address field.
     */
    public String getJobLocation() {
        return address;
    }

    public String getCourse() {
        return course;
    }

    public String getDesignation() {
        return designation;
    }

    public String getQualification() {
        return qualification;
    }

    public String getEmailId() {
        return email;
    }

    public String getMob() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getDob() {
        return dob;
    }

    public String getPin() {
        return pincode;
    }
}
