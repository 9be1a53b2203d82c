/*
 * Plain job record with private String fields behind getters and setters, created with the default
 * constructor and filled field by field. It exposes the same accessor names as JobListPojo, such
 * as setcompName, getPackFrom and getContact, so values can be copied across by matching calls.
 * Unlike JobListPojo it is not Serializable, and Splash declares its static allJobs list of this
 * type. Every field, public type included, stays null until set.
 */
package com.rennetec.Poso;

public class JobPojo {

    /**
     * Public with no accessor and no constructor to set it; stays null unless assigned directly.
     */
    public String type;
    /**
     * Field names differ from their accessors in case or wording, e.g. JobId for getJobId,
     * keySkill for getKeySkills and mob for getContact.
     */
    private String JobId, JobrecId, JobTitle, compName, jobLocation, date, desc, ugPg, view, name, ExpFrom, ExpTo, PackFrom, PackTo, keySkill, applicants, followers, function, email, pin, mob, img, industri;


    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        this.JobId = jobId;
    }

    public String getJobrecId() {
        return JobrecId;
    }

    public void setJobrecId(String jobrecId) {
        this.JobrecId = jobrecId;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.JobTitle = jobTitle;
    }

    public String getCompName() {
        return compName;
    }

    /**
     * Lower-case set, the same spelling as in JobListPojo and ActiveCanPojo.
     */
    public void setcompName(String compName) {
        this.compName = compName;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUgPg() {
        return ugPg;
    }

    public void setUgPg(String ugPg) {
        this.ugPg = ugPg;
    }

    public String getExpFrom() {
        return ExpFrom;
    }

    public void setExpFrom(String expFrom) {
        this.ExpFrom = expFrom;
    }

    public String getExpTo() {
        return ExpTo;
    }

    public void setExpTo(String expTo) {
        this.ExpTo = expTo;
    }

    /**
     * PackFrom and PackTo hold the two ends of a range as text.
     */
    public String getPackFrom() {
        return PackFrom;
    }

    public void setPackFrom(String packFrom) {
        this.PackFrom = packFrom;
    }

    public String getPackTo() {
        return PackTo;
    }

    public void setPackTo(String packTo) {
        this.PackTo = packTo;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getKeySkills() {
        return keySkill;
    }

    public void setKeySkills(String keySkill) {
        this.keySkill = keySkill;
    }

    public String getApplicants() {
        return applicants;
    }

    public void setApplicants(String applicants) {
        this.applicants = applicants;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Contact maps to the mob field.
     */
    public String getContact() {
        return mob;
    }

    public void setContact(String mob) {
        this.mob = mob;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIndustri() {
        return industri;
    }

    public void setIndustri(String industri) {
        this.industri = industri;
    }
}
