/*
 * Carries one role entry and related identifiers, namely role, candidate, recruiterId, recId, job,
 * apply and function ids, a city name and two counts, as String fields with getters and setters.
 * Accessor names do not always match field names: getId and setId use roleId, getRecCount and
 * setRecCount use count, and getCities and setCities use citiesName. Counts are kept as text, so
 * callers parse them before doing arithmetic.
 */
package com.rennetec.Poso;

public class RolePojoClass {
    private String Name;

    private String  roleId;

    private String candidateId;


    /**
     * recruiterId and recId are independent fields, so getrecruiterId and getRecId return
     * different values unless both are set alike.
     */
    private String recruiterId;
    private  String recId;

    private String citiesName;

    private String conId;

    private String funId;

    private String count;

    /**
     * countCan has its own getter and setter separate from count, so the two totals are updated
     * independently.
     */
    private String countCan;

    private String canApplyId;

    public String getId() {
        return roleId;
    }

    public void setId(String roleId) {
        this.roleId = roleId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getcandidateId() {
        return candidateId;
    }

    public void setcandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public String getrecruiterId() {
        return recruiterId;
    }

    public void setrecruiterId(String recruiterId) {
        this.recruiterId = recruiterId;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getConId() {
        return conId;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public String getRecCount() {
        return count;
    }

    public void setRecCount(String count) {
        this.count = count;
    }

    public String getcountCan() {
        return countCan;
    }

    public void setcountCan(String countCan) {
        this.countCan = countCan;
    }

    public String getcanApplyId() {
        return canApplyId;
    }

    public void setcanApplyId(String canApplyId) {
        this.canApplyId = canApplyId;
    }

    public String getjobId() {
        return jobId;
    }

    public void setjobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * jobId is declared after its accessors, which Java permits for fields.
     */
    private String jobId;

    public String getCities() {
        return citiesName;
    }

    public void setCities(String citiesName) {
        this.citiesName = citiesName;
    }

}
