package com.rennetec.Poso;

public class IndPojo {

    private String Name,conId,roleId,recId,funId;

    public String getId() {
        return roleId;
    }

    public void setId(String id) {
        this.roleId = id;
    }

    public String getIndName() {
        return Name;
    }

    public void setIndName(String indName) {
        this.Name = indName;
    }

    public String getIndId() {
        return recId;
    }

    public void setIndId(String indId) {
        this.recId = indId;
    }

}
