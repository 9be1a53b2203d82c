/*
 * Job id sent to updateJobView.php (getUserId returns that job id); the reply is not read.
 */
package com.rennetec.Poso;

public class UpdatJobViewPojo {

    private String id;

    public UpdatJobViewPojo(String id) {
        this.id = id;
    }

    public String getUserId() {
        return id;
    }
}
