/*
 * Holds one denomination of a provider's product list, plus the selected and disabled flags of its
 * list row. Jackson maps keys equal to the field names and drops unknown ones.
 */
package com.dorvomex.mart.model.APIModel.Misc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One OttoAG denomination (product) of a PPOB provider, with its selection state in the list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OttoagDenomModel {
    private String product_name;
    private String product_code;
    /**
     * price and sort are boxed, so either stays null when the reply lacks it; sorting or summing
     * them needs a null check before unboxing.
     */
    private Long price;
    private Integer sort;
    private String logo;
    private String description;
    /**
     * Both flags default to false; isSelected and isDisabled map to the keys selected and
     * disabled, so a reply carrying those keys sets them too.
     */
    private boolean selected;
    private boolean disabled;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
