/*
 * Holds one address built from region choices: names for province, city and district, numeric ids
 * for city, district and village, and the street text and postal code. All of these go through
 * plain getters and setters. It implements Serializable, so the whole object can go through Java
 * serialization; that works because every field is a String or a long.
 */
package com.dorvomex.mart.model.APIModel.Request.olshop;

import java.io.Serializable;

/**
 * An address picked region by region (province, city, district, village) with the street and
 * postal code.
 */
public class AddressRequestModel implements Serializable {
    private String province;
    private String city;
    /**
     * The ids are primitive longs, so a region not yet picked reads 0, not null; the matching name
     * strings read null instead.
     */
    private long cityId;
    private String district;
    private long districtId;
    private long villageId;
    private String address;
    private String postalCode;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public long getVillageId() {
        return villageId;
    }

    public void setVillageId(long villageId) {
        this.villageId = villageId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
