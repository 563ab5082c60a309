package com.dorvomex.mart.model.APIModel.Request.grosir;

/**
 * Asks the districts of a city.
 */
public class GrosirGetDistrictsRequest {
    private long city_id;

    public long getCity_id() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }
}
