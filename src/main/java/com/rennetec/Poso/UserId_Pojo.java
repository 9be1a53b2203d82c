package com.rennetec.Poso;

public class UserId_Pojo {
    private String userId;
    private String recId;
    private String recName;
    private String compName;

    private String PlaceImage;
    private String PlaceLat;
    private String PlaceLong;
    private String AllUserId;
    private String ActiveTime;
    private String Followers;
    private String Mob, Sex, Email;

    public String getId() {
        return userId;
    }

    public void setId(String userId) {
        this.userId = userId;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getAllUserId() {
        return AllUserId;
    }

    public void setAllUserId(String allUserId) {
        this.AllUserId = allUserId;
    }

    /**
     * @return the company name
     */
    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    /**
     * Returns the image of an user
     */
    public String getPlaceImage() {
        return PlaceImage;
    }

    /**
     * @param placeImage image of an user
     */
    public void setPlaceImage(String placeImage) {
        this.PlaceImage = placeImage;
    }

    /**
     * Returns the active time of an user
     */
    public String getLastActiveTime() {
        return ActiveTime;
    }

    /**
     * @param activeTime set active time
     */
    public void setLastActiveTime(String activeTime) {
        this.ActiveTime = activeTime;
    }

    /**
     * @return the followers of an user
     */
    public String getFollowers() {
        return Followers;
    }

    /**
     * set the String format followers
     */
    public void setFollowers(String followers) {
        this.Followers = followers;
    }

    /**
     * This function returns a latitude
     *
     * @return the latitude of an user's location
     */
    public String getPlaceLat() {
        return PlaceLat;
    }

    /**
     * setter for latitude
     *
     * @param placeLat latitude of an user
     */
    public void setPlaceLat(String placeLat) {
        this.PlaceLat = placeLat;
    }

    /**
     * This function returns a longitude
     *
     * @return the longitude of an user's location
     */
    public String getPlaceLong() {
        return PlaceLong;
    }

    /**
     * setter for longitude
     *
     * @param placeLong longitude of an user
     */
    public void setPlaceLong(String placeLong) {
        this.PlaceLong = placeLong;
    }

    public String getMob(){
        return Mob;
    }

    public  void setMob(String Mob){
        this.Mob = Mob;
    }

    public String getSex(){return Sex;}

    public void setSex(String Sex){
        this.Sex=Sex;
    }

    public String getEmail(){
        return Email;
    }
    public void setEmail(String Email){
        this.Email=Email;
    }
}
