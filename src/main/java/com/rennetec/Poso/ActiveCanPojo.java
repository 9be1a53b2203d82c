/*
 * Serializable record of public String fields that mixes job-post fields (position, company,
 * counter) with candidate-profile fields (experience, skills, salary, contact details, location).
 * Accessors use names of their own that map onto the snake_case fields, and because the fields are
 * public, callers can also read or write them directly. Serializable lets an instance go into a
 * Bundle or Intent extra. Every field but type starts null until set.
 */
package com.rennetec.Poso;

import java.io.Serializable;

public class ActiveCanPojo implements Serializable{

    /**
     * Set only by the constructor and has no accessor; callers read it directly.
     */
    public String type;
    public String id;
    public String position;
    public String company;
    public String address;
    public String updated_at;
    public String com_profile;
    public String counter;
    public String rec_id;
    public String name;
    public String designation;
    public String ugPg;
    public String experience;
    public String course;
    public String sex;
    public String dob;
    public String fun_id;
    public String role_id;
    public String follower;
    public String key_skills;
    public String qualification;
    public String salary;
    public String mobile;
    public String pincode;
    public String email;
    public String img;
    public String candidate_id;
    public String ind_id;
    public String lat;
    public String distance;
    public String longitude;
    public String alluser_id;
    public String premium;
    public String summary;

    /**
     * The only constructor, so every instance must be given a type; all other fields are filled
     * afterwards by setters or direct assignment.
     */
    public ActiveCanPojo(String type) {
        this.type = type;
    }


    /**
     * CanId accessors map to the plain id field.
     */
    public String getCanId(){
        return id;
    }
    public void setCanId(String id){
        this.id=id;
    }
    public String getJobrecId(){
        return rec_id;
    }
    public void setJobrecId(String rec_id){
        this.rec_id=rec_id;
    }

    public String getJobTitle(){
        return position;
    }
    public void setJobTitle(String position){
        this.position=position;
    }

    public String getCompName(){
        return company;
    }
    /**
     * Lower-case set, unlike getCompName; callers must use this exact spelling.
     */
    public void setcompName(String company){
        this.company=company;
    }

    public String getJobLocation(){
        return address;
    }
    public void setJobLocation(String address){
        this.address=address;
    }

    /**
     * Date maps to updated_at.
     */
    public String getDate(){
        return updated_at;
    }
    public void setDate(String updated_at){
        this.updated_at=updated_at;
    }

    /**
     * Desc maps to com_profile, not to summary, which has its own accessors.
     */
    public String getDesc(){
        return com_profile;
    }
    public void setDesc(String com_profile){
        this.com_profile=com_profile;
    }

    /**
     * View maps to counter, which is kept as text rather than a number.
     */
    public String getView(){
        return counter;
    }
    public void setView(String counter){
        this.counter=counter;
    }

    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name=name;
    }

    public String getDesignation(){
        return designation;
    }
    public void setDesignation(String designation){
        this.designation=designation;
    }

    public String getUgPg(){
        return ugPg;
    }
    public void setUgPg(String ugPg){
        this.ugPg=ugPg;
    }

    public String getExp(){
        return experience;
    }
    public void setExp(String experience){
        this.experience=experience;
    }

    public String getCourse(){
        return course;
    }
    public void setCourse(String course){
        this.course=course;
    }

    public String getSex(){
        return sex;
    }
    public void setSex(String sex){
        this.sex=sex;
    }

    public String getDob(){
        return dob;
    }
    public void setDob(String dob){
        this.dob=dob;
    }

    /**
     * Role returns the stored role_id string, not a role name.
     */
    public String getRole(){
        return role_id;
    }

    public void setRole(String role_id){
        this.role_id=role_id;
    }

    /**
     * Followers maps to the singular follower field.
     */
    public String getFollowers() {
        return follower;
    }

    public void setFollowers(String follower) {
        this.follower = follower;
    }

    /**
     * Function returns the stored fun_id string, not a function name.
     */
    public String getFunction() {
        return fun_id;
    }

    public void setFunction(String fun_id) {
        this.fun_id = fun_id;
    }

    public String getKeySkills() {
        return key_skills;
    }

    public void setKeySkills(String key_skills) {
        this.key_skills = key_skills;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * CSal maps to salary.
     */
    public String getCSal() {
        return salary;
    }

    public void setCSal(String salary) {
        this.salary = salary;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Pin maps to pincode and Contact to mobile.
     */
    public String getPin() {
        return pincode;
    }

    public void setPin(String pincode) {
        this.pincode = pincode;
    }

    public String getContact() {
        return mobile;
    }

    public void setContact(String mobile) {
        this.mobile = mobile;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * FoloCanId maps to candidate_id, kept apart from id so a row can hold both values.
     */
    public String getFoloCanId() {
        return candidate_id;
    }

    public void setFoloCanId(String candidate_id) {
        this.candidate_id = candidate_id;
    }

    /**
     * Industri maps to ind_id.
     */
    public String getIndustri() {
        return ind_id;
    }

    public void setIndustri(String ind_id) {
        this.ind_id = ind_id;
    }

    /**
     * Latitude, longitude and distance are all stored as strings and must be parsed before any
     * arithmetic.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Premium is kept as the received string, with no boolean conversion.
     */
    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getAlluser_id() {
        return alluser_id;
    }

    public void setAlluser_id(String alluser_id) {
        this.alluser_id = alluser_id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
