/*
 * One candidate of the recruiter's lists (MainRecruiter.alFollower, GoToRecMain.alData).
 */
package com.rennetec.Poso;

/**
 * With no constructor or setters, these fields can only be filled reflectively, as Gson does from
 * JSON keys with the same names. A key missing from the reply leaves its getter returning null.
 */
public class CandidatePoso {

    private String id;
    private String alluser_id;
    private String name;
    private String company;
    private String img;
    private String updated_at;
    private String follower;
    private String lat;
    private String longitude;
    private String role_id;
    private String key_skills;
    private String salary;
    private String experience;
    private String email;
    private String mobile;
    private String sex;
    private String dob;
    private String distance;

    public String getCanId() {
        return id;
    }

    public String getAllUserId() {
        return alluser_id;
    }

    /**
     * This returns the candidate's name, despite the getter's name.
     */
    public String getrecName() {
        return name;
    }

    public String getCompName() {
        return company;
    }

    /**
     * img is a file name or path as stored on the server, returned unchanged.
     */
    public String getPlaceImage() {
        return img;
    }

    public String getLastActiveTime() {
        return updated_at;
    }

    public String getFollowers() {
        return follower;
    }

    /**
     * Coordinates and distance are kept as strings. A caller must parse them before doing any
     * arithmetic.
     */
    public String getPlaceLat() {
        return lat;
    }

    public String getPlaceLong() {
        return longitude;
    }

    /**
     * This returns role_id, an id, so showing a role name needs a lookup in a role list.
     */
    public String getRole() {
        return role_id;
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

    public String getDistance() {
        return distance;
    }
}
