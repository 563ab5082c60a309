package com.dorvomex.mart.model.APIModel.Request.loan;

/**
 * Asks the address of the Bank INA loan page for a device type ("Android").
 */
public class LoanBankInaGetUrlRequest {
    private String device;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
