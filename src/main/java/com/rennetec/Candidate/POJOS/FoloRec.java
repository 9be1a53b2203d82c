/*
 * Mutable holder for a user id, a candidate id and a type string, all set by the constructor and
 * each replaceable through its own setter.
 */
package com.rennetec.Candidate.POJOS;

public class FoloRec {
    private String userId;
    private String parseCanId;
    private String parseTyp;

    public FoloRec(String userId, String can_id, String type) {
        this.userId= userId;
        this.parseCanId= can_id;
        this.parseTyp= type;

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Reads parseCanId, which the constructor filled from its can_id argument.
     */
    public String getCanId() {
        return parseCanId;
    }

    public void setCanId(String canId) {
        this.parseCanId = canId;
    }

    public String getType() {
        return parseTyp;
    }

    public void setType(String type) {
        this.parseTyp = type;
    }


}
