/*
 * Collects details about one entry, including contact data, company, place location, key skills,
 * experience and follow state, in String fields reached through getters and setters. Several
 * accessors use names different from their fields: getInd reads ind_id, getFun reads fun_id,
 * getKeySkill reads key_skills, getAllUserId reads aUI and getLastActiveTime reads activeTime.
 * Nothing is parsed or checked, so coordinates, distance and counts remain text, and unset fields
 * read as null.
 */
package com.rennetec.Poso;

public class RecDetail {
    /**
     * RId and RecId are separate fields with their own accessors; setting one leaves the other
     * unchanged.
     */
    private String RId;
    private String cSal;
    private String recName;
    private String RecId;
    private String emailId;
    private String mob;
    private String sex;
    private String dob;
    private String compName;
    private String placeImage;
    /**
     * Latitude and longitude are kept as text, so numeric use needs parsing by the caller, and a
     * null or non-numeric value reaches that parse unchanged.
     */
    private String placeLat;
    private String placeLong;
    private String activeTime;

    /**
     * address, role, key_skills, ind_id and fun_id share one declaration and all start null.
     */
    private String address,role,key_skills,ind_id,fun_id;

    /**
     * distance is stored as given and is not computed from placeLat and placeLong in this class.
     */
    private String distance;

    /**
     * folo backs getFollowers and setFollowers and is distinct from folounfolo, which backs
     * getFollowUnfollow and setFollowUnfollow.
     */
    private String folo;

    public String getInd() {
        return ind_id;
    }

    public void setInd(String ind_id) {
        this.ind_id = ind_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFun() {
        return fun_id;
    }

    public void setFun(String fun_id) {
        this.fun_id = fun_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRId() {
        return RId;
    }

    public void setRId(String rId) {
        RId = rId;
    }

    public String getKeySkill() {
        return key_skills;
    }

    public void setKeySkill(String key_skills) {
        this.key_skills = key_skills;
    }

    private String aUI;

    public String getAllUserId() {
        return aUI;
    }

    public void setAllUserId(String aUI) {
        this.aUI = aUI;
    }
    public String getCSal(){
        return cSal;
    }
    /**
     * The setter is named setCSall while the getter is getCSal; both use the cSal field.
     */
    public void setCSall(String cSal){
        this.cSal=cSal;
    }

    private String Experience;

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }



    private String qualification;

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }

    public String getrecName() {
        return recName;
    }

    public void setrecName(String recName) {
        this.recName = recName;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    public String getPlaceLat() {
        return placeLat;
    }

    public void setPlaceLat(String placeLat) {
        this.placeLat = placeLat;
    }

    public String getPlaceLong() {
        return placeLong;
    }

    public void setPlaceLong(String placeLong) {
        this.placeLong = placeLong;
    }

    public String getLastActiveTime() {
        return activeTime;
    }

    public void setLastActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Declared here beside its accessors; Java allows a field to follow the methods that use it,
     * as summary does at the end of the class.
     */
    private String folounfolo;

    public String getFollowers() {
        return folo;
    }

    public void setFollowers(String folo) {
        this.folo = folo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFollowUnfollow() {
        return folounfolo;
    }

    public void setFollowUnfollow(String folounfolo) {
        this.folounfolo = folounfolo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private String summary;

}
