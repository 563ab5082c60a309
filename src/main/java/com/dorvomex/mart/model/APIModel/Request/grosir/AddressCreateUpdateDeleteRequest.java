/*
 * One mutable holder serves create, update and delete address requests, carrying a name, detail
 * text, zip code, district id, favourite flag and id. Numeric fields default to 0 and the flag to
 * false, so an unset value reads the same as one set explicitly to that default.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

public class AddressCreateUpdateDeleteRequest {
    private String detail;
    private String name;
    private long zip_code;
    private long district_id;
    private boolean favourited;
    private long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getZip_code() {
        return zip_code;
    }

    public void setZip_code(long zip_code) {
        this.zip_code = zip_code;
    }

    public long getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(long district_id) {
        this.district_id = district_id;
    }

    public boolean isFavourited() {
        return favourited;
    }

    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
