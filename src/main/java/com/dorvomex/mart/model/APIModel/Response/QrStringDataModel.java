/*
 * Package-private holder for one QR string; the explicit property name and the public no-argument
 * constructor let Jackson create the object and fill it from JSON.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
class QrStringDataModel {
    @JsonProperty("qr_string")
    private String qr_string;

    public QrStringDataModel() {
    }

    public String getQr_string() {
        return qr_string;
    }

    public void setQr_string(String qr_string) {
        this.qr_string = qr_string;
    }
}
