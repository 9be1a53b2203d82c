/*
 * Job id sent to updateJobView.php (getJobId returns it); the reply is not read.
 */
package com.rennetec.Poso;

public class UpdatJobViewPojo {

    private String id;

    public UpdatJobViewPojo(String id) {
        this.id = id;
    }

    public String getJobId() {
        return id;
    }
}
