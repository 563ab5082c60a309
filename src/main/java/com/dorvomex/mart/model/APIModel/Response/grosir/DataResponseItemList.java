/*
 * Holds one row of a supplier list: id, code, image, name, description, favourite and registered
 * flags, minimum order, kota and product set id. All fields are boxed types, so any key the reply
 * leaves out reads null.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One supplier of the wholesale supplier lists. A row with section set is a letter header of the
 * list, not a supplier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponseItemList {
    private Integer id;
    private String code;
    private String image;
    private String name;
    private String description;
    private Boolean status_favorite;
    /**
     * A boxed Long, so it is null when the key is absent, which differs from a minimum of 0.
     */
    private Long minimum_order;
    private String kota;
    /**
     * Null, not false, when the reply omits it, so a caller must decide how a missing flag counts.
     */
    private Boolean registered;
    private Integer product_set_id;
    /**
     * Public, unlike the other fields, and a boxed Boolean, so a row whose reply lacks the key
     * holds null; unboxing isSection() into a boolean then throws a NullPointerException.
     */
    public Boolean section;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getStatus_favorite() {
        return status_favorite;
    }

    public void setStatus_favorite(Boolean status_favorite) {
        this.status_favorite = status_favorite;
    }

    public Long getMinimum_order() {
        return minimum_order;
    }

    public void setMinimum_order(Long minimum_order) {
        this.minimum_order = minimum_order;
    }

    public String getKota() {
        return kota;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public Boolean getRegistered() {
        return registered;
    }

    public void setRegistered(Boolean registered) {
        this.registered = registered;
    }

    public Integer getProduct_set_id() {
        return product_set_id;
    }

    public void setProduct_set_id(Integer product_set_id) {
        this.product_set_id = product_set_id;
    }

    /**
     * Named like a boolean getter but returns the boxed field, which can be null.
     */
    public Boolean isSection() {
        return section;
    }

    public void setSection(Boolean section) {
        this.section = section;
    }
}
