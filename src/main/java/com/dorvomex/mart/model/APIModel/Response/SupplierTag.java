/*
 * Plain bean pairing a numeric id with a master tag code and a mid string; it has no
 * ignore-unknown annotation, unlike most response models here.
 */
package com.dorvomex.mart.model.APIModel.Response;

public class SupplierTag {

    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    long id;
    String masterTagCode;
    String mid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMasterTagCode() {
        return masterTagCode;
    }

    public void setMasterTagCode(String masterTagCode) {
        this.masterTagCode = masterTagCode;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
