/*
 * Holds one OTP option string, which is null until set; no value is checked.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class RequestChangeOtpOption {
    String otp_option;

    public String getOtp_option() {
        return otp_option;
    }

    public void setOtp_option(String otp_option) {
        this.otp_option = otp_option;
    }
}
