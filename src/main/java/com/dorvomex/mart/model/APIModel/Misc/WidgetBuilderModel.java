/*
 * Holds one receipt row as two strings, key and value, which PaymentData lists; being Serializable
 * with only String fields, it lets that list be serialized.
 */
package com.dorvomex.mart.model.APIModel.Misc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One label/value row of a receipt or inquiry (the "key_value_list" items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetBuilderModel implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
