/*
 * Holds the values of one candidate sign-up as an immutable record. The constructor copies its
 * twenty string arguments and two doubles into private fields, and each getter returns one field
 * unchanged. There are no setters, so a value can change only by building a new instance. No
 * argument is checked, so any string may be null or empty.
 */
package com.rennetec.Candidate.POJOS;

public class CanSignUpPojo {
    /**
     * Every field here is text, including salary, experience and the id fields, so nothing is
     * parsed or validated; callers get back exactly the strings they passed in.
     */
    private String type, name, email, password, mobile, dob, company, sex, location, pincode, summary, key_skills, designation, qualification, course, salary, ind_id, fun_id, experience, role_id;
    private double lat, longitude;


    /**
     * Arguments are stored by position, and twenty of them are Strings. Swapping two of them, for
     * example Designation and Qualification, still compiles and silently stores values in the
     * wrong fields, so keep this order in step with every caller. The number argument becomes the
     * mobile field and Gender becomes the sex field.
     */
    public CanSignUpPojo(String Type, String Name, String Email, String Password, String number,
                         String Dob, String Company, String Gender, String Location, String Pincode,
                         String Summary, String Keyskill, String Designation, String Qualification,
                         String Course, String Salary, String IndId, String FunId, String Exp,
                         String RoleId, double Lat, double Longitude) {
        this.type = Type;
        this.name = Name;
        this.email = Email;
        this.password = Password;
        this.mobile = number;
        this.dob = Dob;
        this.company = Company;
        this.sex = Gender;
        this.location = Location;
        this.pincode = Pincode;
        this.summary = Summary;
        this.key_skills = Keyskill;
        this.designation = Designation;
        this.qualification = Qualification;
        this.course = Course;
        this.salary = Salary;
        this.ind_id = IndId;
        this.fun_id = FunId;
        this.experience = Exp;
        this.role_id = RoleId;
        // Coordinates are primitive doubles, so they cannot be null; an unknown location reaches
        // the getters as whatever number the caller passed, for example 0.0.
        this.lat = Lat;
        this.longitude = Longitude;

    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Returns the sex field, which the constructor filled from the Gender argument.
     */
    public String getGender() {
        return sex;
    }

    public String getLocation() {
        return location;
    }

    public String getPincode() {
        return pincode;
    }

    public String getSummary() {
        return summary;
    }

    public String getKeySkill() {
        return key_skills;
    }

    public String getDesignation() {
        return designation;
    }

    public String getQualification() {
        return qualification;
    }

    public String getCourse() {
        return course;
    }

    public String getSalary() {
        return salary;
    }

    public String getInd_id() {
        return ind_id;
    }

    public String getFun_id() {
        return fun_id;
    }

    public String getExperience() {
        return experience;
    }

    public String getRole_id() {
        return role_id;
    }


    public double getLat() {
        return lat;
    }

    public double getLongitude() {
        return longitude;
    }


}
