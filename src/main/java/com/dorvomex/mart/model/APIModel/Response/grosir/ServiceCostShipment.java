/*
 * Binds one entry of the shipping cost services list. Each JSON key maps to the field of the same
 * name through its getter and setter, and keys with no matching field are skipped rather than
 * causing an error.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One courier service offered for an order, with its cost.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCostShipment {
    private String code;
    private String name;
    private String service;
    private String description;
    private String label;
    private String image;
    /**
     * This is a primitive long, so a reply without a cost key leaves 0. A zero cost therefore
     * cannot be told apart from an absent one. The other fields are Strings and stay null when
     * their keys are missing.
     */
    private long cost;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }
}
