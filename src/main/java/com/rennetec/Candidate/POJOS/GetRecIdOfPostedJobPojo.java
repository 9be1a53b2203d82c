/*
 * Job, user and recruiter ids sent to applyjob.php; the reply is not read.
 */
package com.rennetec.Candidate.POJOS;

public class GetRecIdOfPostedJobPojo {

    private String job_id;
    private String user_id;
    private String rec_id;

    public GetRecIdOfPostedJobPojo(String job_id, String user_id, String rec_id) {
        this.job_id = job_id;
        this.user_id = user_id;
        this.rec_id = rec_id;
    }

    public String getJobId() {
        return job_id;
    }

    public String getUserId() {
        return user_id;
    }

    public String getRicId() {
        return rec_id;
    }
}
