/*
 * Industry entry filled by Splash.getAllStaticData from the JSON id and name; IndName maps to the
 * Name field, and indId is separate from id.
 */
package com.rennetec.Poso;

public class IndPojo {

    private String Name,conId,id,indId,funId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndName() {
        return Name;
    }

    public void setIndName(String indName) {
        this.Name = indName;
    }

    public String getIndId() {
        return indId;
    }

    public void setIndId(String indId) {
        this.indId = indId;
    }

}
