package com.dorvomex.mart.model.APIModel.Response.selfRegister;

/**
 * What the self-register web page hands back: the new merchant's phone and PIN.
 */
public class SelfRegisterResponse {
    private String phoneNumber;
    private String pin;

    public String getPhoneNumber() { return phoneNumber; }
    public String getPin() { return pin; }
}
