/*
 * Holds two mutable string ids: recuserId, exposed through getUserId/setUserId, and parseCanId,
 * exposed through getCanId/setCanId; it has the same shape as CanCallTrackPojo but lives in a
 * different package.
 */
package com.rennetec.Poso.RecruiterPOJO;

public class RecCallTrackPojo {

    private String recuserId;
    private String parseCanId;

    public RecCallTrackPojo(String recuserId, String parseCanId) {
        this.recuserId = recuserId;
        this.parseCanId = parseCanId;
    }

    public String getUserId() {
        return recuserId;
    }

    public void setUserId(String recuserId) {
        this.recuserId = recuserId;
    }

    public String getCanId() {
        return parseCanId;
    }

    public void setCanId(String parseCanId) {
        this.parseCanId = parseCanId;
    }
}
