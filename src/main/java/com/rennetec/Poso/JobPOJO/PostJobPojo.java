/*
 * Carries the fields of one job posting as 21 strings that are set once through the constructor
 * and read back through getters. There are no setters, so an instance does not change after it is
 * built. Every value is kept as plain text with no parsing or checking, including number-like ones
 * such as the pincode, the experience bounds and the CTC bounds.
 */
package com.rennetec.Poso.JobPOJO;

public class PostJobPojo {

    private String rec_id;
    private String position;
    private String job_des;
    private String ug;
    private String skill;
    private String com_name;
    private String com_profile;
    private String name;
    private String email;
    private String mobile;
    private String pincode;
    private String address;
    private String job_type;
    private String exp_from;
    private String exp_to;
    private String ctc_from;
    private String ctc_to;
    private String industry;
    private String function;
    private String role;
    private String location;

    /**
     * All 21 parameters are positional Strings, so the compiler cannot catch two swapped
     * arguments, and callers must keep exactly this order. For example, exp_from comes before
     * exp_to and ctc_from before ctc_to. The bounds are never compared, so a from value larger
     * than its to value is stored as given.
     */
    public PostJobPojo(String rec_id, String position, String job_des, String ug, String skill, String com_name, String com_profile, String name, String email, String mobile, String pincode, String address, String job_type, String exp_from, String exp_to, String ctc_from, String ctc_to, String industry, String function, String role, String location) {
        this.rec_id = rec_id;
        this.position = position;
        this.job_des = job_des;
        this.ug = ug;
        this.skill = skill;
        this.com_name = com_name;
        this.com_profile = com_profile;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.pincode = pincode;
        this.address = address;
        this.job_type = job_type;
        this.exp_from = exp_from;
        this.exp_to = exp_to;
        this.ctc_from = ctc_from;
        this.ctc_to = ctc_to;
        this.industry = industry;
        this.function = function;
        this.role = role;
        this.location = location;
    }

    /**
     * Returns rec_id, the first constructor argument; the getter name and the field name differ.
     */
    public String getRecID() {
        return rec_id;
    }

    public String getPosition() {
        return position;
    }

    public String getJob_des() {
        return job_des;
    }

    /**
     * Returns the ug field, the fourth constructor argument, under a different getter name, so
     * search for ug when tracing where this value is set.
     */
    public String getHEdu() {
        return ug;
    }

    public String getSkill() {
        return skill;
    }

    /**
     * Returns com_name, the sixth argument, which is separate from name, the eighth argument
     * returned by getName.
     */
    public String getCompName() {
        return com_name;
    }

    public String getCom_profile() { return com_profile; }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns job_type, the thirteenth argument, stored as free text.
     */
    public String getJobType() {
        return job_type;
    }

    public String getExp_from() {
        return exp_from;
    }

    public String getExp_to() {
        return exp_to;
    }

    public String getCtc_from() {
        return ctc_from;
    }

    public String getCtc_to() {
        return ctc_to;
    }

    public String getIndustry() {
        return industry;
    }

    public String getFunction() {
        return function;
    }

    public String getRole() {
        return role;
    }

    public String getLocation() { return location; }
}
