package com.dorvomex.mart.model.APIModel.Misc.olshop;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A region (province, city, district or village): its id and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdNameModel implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
