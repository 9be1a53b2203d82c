/*
 * Holds two mutable string ids: recuserId, read and written through getUserId/setUserId, and
 * parseCanId, read and written through getCanId/setCanId; neither value is checked, so either may
 * be null.
 */
package com.rennetec.Poso.CandidatePOJO;

public class CanCallTrackPojo {

    private String recuserId;
    private String parseCanId;

    public CanCallTrackPojo(String recuserId, String parseCanId) {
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
