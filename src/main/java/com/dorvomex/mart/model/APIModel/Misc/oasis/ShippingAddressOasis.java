/*
 * Holds one shipping address as a Jackson bean, joining the recipient's contact data with four
 * IdNameModel regions, a separate district id and three flags. The regions are nested objects
 * whose id and name Jackson fills in turn. This class and IdNameModel are both Serializable with
 * serializable fields, so a whole address can be written with Java serialization.
 */
package com.dorvomex.mart.model.APIModel.Misc.oasis;

import com.dorvomex.mart.model.APIModel.Misc.olshop.IdNameModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A shipping address of the oasis (wholesale) shop: recipient, street and regions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShippingAddressOasis implements Serializable {
    /**
     * id and zip_code are primitive int, so a missing key reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String receivedBy;
    private String phoneNumber;
    private String email;
    private String detail;
    private int zip_code;
    private IdNameModel province;
    private IdNameModel city;
    private IdNameModel district;
    private IdNameModel village;
    /**
     * A boxed Long kept apart from district, so it can be null while district is set, or the other
     * way round.
     */
    private Long district_id;
    /**
     * Its getter isIs_primary and setter setIs_primary both map to the key is_primary, matching
     * the field name.
     */
    private boolean is_primary;
    /** Picked in the address book, and the one the caller has now. */
    private boolean selected;
    /**
     * Like selected, this defaults to false on each newly read address unless the reply carries
     * the key.
     */
    private boolean currentSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getZip_code() {
        return zip_code;
    }

    public void setZip_code(int zip_code) {
        this.zip_code = zip_code;
    }

    public IdNameModel getProvince() {
        return province;
    }

    public void setProvince(IdNameModel province) {
        this.province = province;
    }

    public IdNameModel getCity() {
        return city;
    }

    public void setCity(IdNameModel city) {
        this.city = city;
    }

    public IdNameModel getDistrict() {
        return district;
    }

    public void setDistrict(IdNameModel district) {
        this.district = district;
    }

    public IdNameModel getVillage() {
        return village;
    }

    public void setVillage(IdNameModel village) {
        this.village = village;
    }

    public Long getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(Long district_id) {
        this.district_id = district_id;
    }

    public boolean isIs_primary() {
        return is_primary;
    }

    public void setIs_primary(boolean is_primary) {
        this.is_primary = is_primary;
    }

    /**
     * A get-prefixed getter on a boolean still forms the Jackson property selected, so this flag
     * and currentSelected are written out with the address when Jackson serializes it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrentSelected() {
        return currentSelected;
    }

    public void setCurrentSelected(boolean currentSelected) {
        this.currentSelected = currentSelected;
    }
}
