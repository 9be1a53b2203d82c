/*
 * Holds a user's profile as ten plain String fields, each exposed through a matching getter and
 * setter with no validation or conversion. Values such as Dob and premium stay as whatever text
 * the caller stored, so any date parsing or flag check happens outside this class. A new instance
 * starts with every field null until its setter is called.
 */
package com.rennetec.Poso;

public class ProfilePojo {
    private String Name;
    private String Email;
    private String Mob;
    private String industry;
    private String function;
    private String role;
    private String Dob;
    private String Status;
    private String Img;
    /**
     * premium is a String rather than a boolean, so callers compare its text themselves.
     */
    private String premium;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMob() {
        return Mob;
    }

    public void setMob(String mob) {
        Mob = mob;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }
}
