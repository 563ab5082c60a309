/*
 * Holds the merchant login result as a mutable bean that Jackson fills from JSON and that Java
 * serialization can write out. Each snake_case field has a getter and setter named after it, so
 * the JSON keys equal the field names; for example, access_token is read through getAccess_token
 * and setAccess_token. The class annotation drops unknown keys instead of failing the read.
 * Nothing here checks or links the fields; each one is set on its own.
 */
package com.dorvomex.mart.model.APIModel.Misc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import com.dorvomex.mart.model.APIModel.Response.SupplierTag;

import java.util.List;

/**
 * The signed-in merchant as the login returns it, kept by SessionManager as its login. When
 * otp_required is set, the token comes only after the OTP. A Java bean, since callers read it both
 * as properties and through getters; the address ids are numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthDataModel implements Serializable {
    private String access_token;
    /**
     * Primitive, so a reply without this key leaves it false; its getter uses the get prefix
     * rather than is, which still maps to the key otp_required.
     */
    private boolean otp_required;
    private String merchant_id;
    private String mid;
    private String name;
    private String phone;
    /**
     * memberType and the address fields use camelCase keys, unlike the snake_case ones above, so
     * the JSON must spell them exactly as written here to be read.
     */
    private String memberType;
    /**
     * Java serialization of this object also needs the list and every SupplierTag in it to be
     * serializable; a null list is written as null.
     */
    private List<SupplierTag> tag_list;
    private String address;
    private String addressProvince;
    private String addressCity;
    /**
     * The three region ids are boxed Long, so a missing id stays null, and unboxing it into a long
     * throws a NullPointerException.
     */
    private Long addressCityId;
    private String addressDistrict;
    private Long addressDistrictId;
    private String addressVillage;
    private Long addressVillageId;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public boolean getOtp_required() {
        return otp_required;
    }

    public void setOtp_required(boolean otp_required) {
        this.otp_required = otp_required;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public List<SupplierTag> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<SupplierTag> tag_list) {
        this.tag_list = tag_list;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public Long getAddressCityId() {
        return addressCityId;
    }

    public void setAddressCityId(Long addressCityId) {
        this.addressCityId = addressCityId;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public Long getAddressDistrictId() {
        return addressDistrictId;
    }

    public void setAddressDistrictId(Long addressDistrictId) {
        this.addressDistrictId = addressDistrictId;
    }

    public String getAddressVillage() {
        return addressVillage;
    }

    public void setAddressVillage(String addressVillage) {
        this.addressVillage = addressVillage;
    }

    public Long getAddressVillageId() {
        return addressVillageId;
    }

    public void setAddressVillageId(Long addressVillageId) {
        this.addressVillageId = addressVillageId;
    }
}
