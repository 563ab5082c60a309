/*
 * Holds a payment reply's message text and its list of label/value rows, and can be read by either
 * Jackson or Gson.
 */
package com.dorvomex.mart.model.APIModel.Misc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The data of a payment reply: the status text and the receipt rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentData implements Serializable {
    private String uimsg;

    /**
     * Both annotations bind the JSON key key_value_list to this camelCase field, one for Jackson
     * and one for Gson; without either, that library would look for keyValueList instead.
     */
    @JsonProperty("key_value_list")
    @SerializedName("key_value_list")
    private List<WidgetBuilderModel> keyValueList;

    public String getUimsg() {
        return uimsg;
    }

    public void setUimsg(String uimsg) {
        this.uimsg = uimsg;
    }

    public List<WidgetBuilderModel> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<WidgetBuilderModel> keyValueList) {
        this.keyValueList = keyValueList;
    }
}
