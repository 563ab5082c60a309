/*
 * Holds one order line whose quantity and prices are strings, except new_price, which is a
 * nullable Long. Jackson fills it through the accessors and the no-argument constructor, dropping
 * unknown keys, while code builds it through the two other constructors.
 */
package com.dorvomex.mart.model.APIModel.Request.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One product line of a wholesale (oasis) order: product, quantity and prices as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirItem {
    private int product_id;
    private String product_code;
    private String name;
    private String desc;
    private String quantity;
    private String real_price;
    private String normal_price;
    /**
     * The only numeric price; the string prices are not converted into it, so each must be set
     * separately.
     */
    private Long new_price;
    private String url;
    private String discount;

    /**
     * Needed by Jackson because, once other constructors exist, Java adds no default one; it
     * leaves product_id 0 and every other field null.
     */
    public GrosirItem() {
    }

    /**
     * Takes real_price before quantity, and both are strings, so swapped arguments still compile;
     * new GrosirItem(7, "15000", "2", "Flour", url) gives product_id 7, real_price "15000" and
     * quantity "2".
     */
    public GrosirItem(int product_id, String real_price, String quantity, String name, String url) {
        this.product_id = product_id;
        this.real_price = real_price;
        this.quantity = quantity;
        this.name = name;
        this.url = url;
    }

    /**
     * Delegates to the five-argument constructor, then sets desc, discount and normal_price;
     * neither constructor sets product_code or new_price, which stay null.
     */
    public GrosirItem(int product_id, String real_price, String quantity, String name, String url,
                      String desc, String discount, String normal_price) {
        this(product_id, real_price, quantity, name, url);
        this.desc = desc;
        this.discount = discount;
        this.normal_price = normal_price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public Long getNew_price() {
        return new_price;
    }

    public void setNew_price(Long new_price) {
        this.new_price = new_price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
