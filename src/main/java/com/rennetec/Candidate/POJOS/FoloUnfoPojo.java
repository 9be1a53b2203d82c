/*
 * Mutable holder for one follow or unfollow entry. The constructor sets only uId, and every other
 * field stays null until its setter is called. Each getter and setter pair reads or writes one
 * private field with no checks or conversion, so coordinates, follower values and activity times
 * stay as strings.
 */
package com.rennetec.Candidate.POJOS;

public class FoloUnfoPojo {
    /**
     * Backs getId and setId, not getUid; uId is a separate field, and only uId is filled by the
     * constructor.
     */
    private String userId;
    private String candidate_id;
    private String recName;
    private String alluser_id;
    private String CompName;
    private String recruiter_id;
    private String uId;
    private String PlaceImage;
    private String ActiveTime;
    private String Followers;
    /**
     * Coordinates are kept as text, so a caller that needs numbers must parse them and handle
     * null, since nothing here sets a default.
     */
    private String PlaceLat;
    private  String PlaceLong;
    private String Mob;
    private String Sex;
    private String Email;



    /**
     * Only uId is set here, so reading any other getter before its setter has run returns null.
     */
    public FoloUnfoPojo(String Uid) {
        this.uId = Uid;
    }


    public String getId() {
        return userId;
    }

    public void setId(String Id) {
        this.userId = Id;
    }

    public String getCandidateId() {
        return candidate_id;
    }

    public void setCandidateId(String candidateId) {
        this.candidate_id = candidateId;
    }

    public String getRecruiterId() {
        return recruiter_id;
    }

    public void setRecruiterId(String recruiter_id) {
        this.recruiter_id = recruiter_id;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getAllUserId() {
        return alluser_id;
    }

    public void setAllUserId(String allUserId) {
        this.alluser_id = allUserId;
    }

    public String getCompName() {
        return CompName;
    }

    public void setCompName(String compName) {
        this.CompName = compName;
    }

    public String getPlaceImage() {
        return PlaceImage;
    }

    public void setPlaceImage(String placeImage) {
        this.PlaceImage = placeImage;
    }

    /**
     * Accessor names differ from field names: this pair uses ActiveTime, and getFollowers and
     * setFollowers use the Followers field.
     */
    public String getLastActiveTime() {
        return ActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.ActiveTime = lastActiveTime;
    }

    public String getFollowers() {
        return Followers;
    }

    public void setFollowers(String foloUnFolow) {
        this.Followers = foloUnFolow;
    }

    public String getPlaceLat() {
        return PlaceLat;
    }

    public void setPlaceLat(String PlaceLat) {
        this.PlaceLat = PlaceLat;
    }

    public String getPlaceLong() {
        return PlaceLong;
    }

    public void setPlaceLong(String PlaceLong) {
        this.PlaceLong = PlaceLong;
    }

    public String getMob() {
        return Mob;
    }

    public void setMob(String Mob) {
        this.Mob = Mob;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getUid() {
        return uId;
    }

    public void setUid(String uId) {
        this.uId = uId;
    }

}
