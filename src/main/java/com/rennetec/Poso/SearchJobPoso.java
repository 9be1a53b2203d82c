/*
 * Describes one job listing, covering alluser_id and RecId, experience and package ranges,
 * company, location, skills, applicants and a view counter, as String fields, built through the
 * single constructor that takes a type string. The class implements Serializable and every field
 * is a String, so an instance can be written whole with standard Java serialization. Many
 * accessors use names unlike their fields: getJobId reads id, getView reads counter, getPackFrom
 * reads ctc_from, getDec reads com_profile and getAddress reads location.
 */
package com.rennetec.Poso;

import java.io.Serializable;

public class SearchJobPoso implements Serializable {


    public String getalluser_id() {
        return alluser_id;
    }

    public void setalluser_id(String alluser_id) {
        this.alluser_id = alluser_id;
    }

    private String alluser_id;


    public String getPostedAt() {
        return posted_at;
    }

    public void setPostedAt(String posted_at) {
        this.posted_at = posted_at;
    }

    private String posted_at;


    public String getView() {
        return counter;
    }

    public void setView(String counter) {
        this.counter = counter;
    }
    /**
     * counter holds the value returned by getView, as text.
     */
    private String counter;

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    private String follower;


    public String getExpFrom() {
        return exp_from;
    }

    public void setExpFrom(String exp_from) {
        this.exp_from = exp_from;
    }

    /**
     * exp_from and exp_to bound an experience range as text, and keeping the two in order is up to
     * the caller.
     */
    private String exp_from;


    public String getJobId() {
        return id;
    }

    public void setJobId(String id) {
        this.id = id;
    }

    private String id;

    public String getExpTo() {
        return exp_to;
    }

    public void setExpTo(String exp_to) {
        this.exp_to = exp_to;
    }

    private String exp_to;

    public String getPackFrom() {
        return ctc_from;
    }

    public void setPackFrom(String ctc_from) {
        this.ctc_from = ctc_from;
    }

    /**
     * ctc_from and ctc_to bound the range returned by getPackFrom and getPackTo, stored as text
     * like the experience range.
     */
    private String ctc_from;

    public String getPackTo() {
        return ctc_to;
    }

    public void setPackTo(String ctc_to) {
        this.ctc_to = ctc_to;
    }

    private String ctc_to;


    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }

    /**
     * getrecName and setrecName read and write the name field.
     */
    public String getrecName() {
        return name;
    }

    public void setrecName(String recName) {
        name = recName;
    }


    public String getImage() {
        return img;
    }

    public void setImage(String placeImage) {
        this.img = placeImage;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompName() {
        return com_name;
    }

    public void setCompName(String com_name) {
        this.com_name = com_name;
    }

    /**
     * This is the only constructor, so every instance needs a type, and all other fields start
     * null.
     */
    public SearchJobPoso(String type) {
        this.type = type;

    }

    /**
     * getEmailId/setEmailId and getEmail/setEmail share the single email field, so a write through
     * either pair is seen by both getters.
     */
    public String getEmailId() {
        return email;
    }

    public void setEmailId(String emailId) {
        this.email = emailId;
    }

    public String getUgPg() {
        return ug;
    }

    public void setUgPg(String ug) {
        this.ug = ug;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getAddress() {
        return location;
    }

    public void setAddress(String location) {
        this.location = location;
    }

    public String getDec() {
        return com_profile;
    }

    public void setDec(String com_profile) {
        this.com_profile = com_profile;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getKeySkills() {
        return skill;
    }

    public void setKeySkills(String skill) {
        this.skill = skill;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getEmail() {
        return email;
    }

    public void  setEmail(String email) {
        this.email = email;
    }

    public String getPin() {
        return pincode;
    }

    public void setPin(String pincode) {
        this.pincode = pincode;
    }

    public String getContact() {
        return mobile;
    }

    public String getApplicants(){
        return applicants;
    }
    public void setApplicants(String applicants){
        this.applicants = applicants;
    }

    /**
     * type is public and is the only field the constructor sets; it has no accessor methods.
     */
    public String type;
    /**
     * These fields are declared together after the methods that use them, and each starts null.
     */
    private String img, industry, com_name, email,ug, location, com_profile, position, skill, sex,pincode,mobile, RecId,applicants;
    private String name, function;


}
