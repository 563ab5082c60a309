/*
 * Holds one province id as a primitive long, so it reads 0 until set.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

/**
 * Asks the cities of a province.
 */
public class GrosirGetCitiesRequest {
    private long province_id;

    public long getProvince_id() {
        return province_id;
    }

    public void setProvince_id(long province_id) {
        this.province_id = province_id;
    }
}
