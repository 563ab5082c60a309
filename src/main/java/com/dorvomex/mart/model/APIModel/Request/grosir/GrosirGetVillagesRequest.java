/*
 * Carries one district id as a long for a villages lookup; it is 0 until set.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

public class GrosirGetVillagesRequest {
    private long district_id;

    public GrosirGetVillagesRequest() {
    }

    public long getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(long district_id) {
        this.district_id = district_id;
    }
}
