/*
 * Quick application sent to quickApply.php; the reply is not read.
 */
package com.rennetec.Jobs;

/**
 * The fields are set only by the constructor and read back only through the getters.
 */
public class QuickApplyPojo {

    private String job_id;
    private String name;
    private String email;
    private String mobile;
    private String comments;

    /**
     * The arguments are stored as given, with no check for null or empty. The getters return them
     * unchanged.
     */
    public QuickApplyPojo(String job_id, String name, String email, String mobile, String comments) {
        this.job_id = job_id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.comments = comments;
    }

    public String getJobId() {
        return job_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getComments() {
        return comments;
    }
}
