/*
 * Serializable job-posting record of public String fields, built with a type and filled through
 * setters whose names differ from the snake_case fields. Its accessor names match JobPojo's and
 * many of ActiveCanPojo's, so code written against one reads the same for the others. Serializable
 * lets an instance go into a Bundle or Intent extra. Fields start null until assigned.
 */
package com.rennetec.Poso;

import java.io.Serializable;

public class JobListPojo implements Serializable{

    /**
     * Set only by the constructor and has no accessor; callers read it directly.
     */
    public String type;
    public  String id;
    public  String position;
    public String com_name;
    public String job_des;
    public String location;
    public String posted_at;
    public String counter;
    public String rec_id;
    public String name;
    public String ug;
    public String exp_from;
    public String exp_to;
    public String ctc_from;
    public String ctc_to;
    public String function;
    public String skill;
    public String applicants;
    public String mobile;
    public String pincode;
    public String email;
    public String img;
    public String industri;
    public String follower;
    public String com_profile;

    public JobListPojo(String type) {
        this.type = type;
    }


    public String getJobId() {
        return id;
    }

    /**
     * JobId maps to id; the recruiter id has its own rec_id field.
     */
    public void setJobId(String id) {
        this.id = id;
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
        return com_name;
    }
    public void setcompName(String com_name){
        this.com_name=com_name;
    }

    /**
     * JobDesc and Desc are two accessor pairs over the same job_des field, so setting either
     * changes what both getters return.
     */
    public String getJobDesc(){
        return job_des;
    }

    public void setJobDesc(String job_des){
        this.job_des=job_des;
    }

    public String getJobLocation(){
        return location;
    }

    public void setJobLocation(String location){
        this.location=location;
    }

    /**
     * Date maps to posted_at.
     */
    public String getDate(){
        return posted_at;
    }

    public void setDate(String posted_at){
        this.posted_at=posted_at;
    }

    public String getDesc(){
        return job_des;
    }

    public void setDesc(String job_des){
        this.job_des=job_des;
    }

    /**
     * View maps to counter.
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

    /**
     * UgPg maps to the ug field.
     */
    public String getUgPg(){
        return ug;
    }

    public void setUgPg(String ug){
        this.ug=ug;
    }

    /**
     * Experience and package are ranges stored as separate from/to strings, with no ordering
     * enforced between the ends.
     */
    public String getExpFrom() {
        return exp_from;
    }

    public void setExpFrom(String exp_from) {
        this.exp_from = exp_from;
    }

    public String getExpTo() {
        return exp_to;
    }

    public void setExpTo(String exp_to) {
        this.exp_to = exp_to;
    }

    /**
     * PackFrom and PackTo map to ctc_from and ctc_to.
     */
    public String getPackFrom(){
        return ctc_from;
    }

    public void setPackFrom(String ctc_from){
        this.ctc_from=ctc_from;
    }

    public String getPackTo(){
        return ctc_to;
    }

    public void setPackTo(String ctc_to){
        this.ctc_to=ctc_to;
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

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * KeySkills maps to the skill field.
     */
    public String getKeySkills() {
        return skill;
    }

    public void setKeySkills(String skill) {
        this.skill = skill;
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
        return pincode;
    }

    public void setPin(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Contact maps to mobile and Pin to pincode.
     */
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
     * Industri holds one industry value as a string.
     */
    public String getIndustri() {
        return industri;
    }

    public void setIndustri(String industri) {
        this.industri = industri;
    }
}
