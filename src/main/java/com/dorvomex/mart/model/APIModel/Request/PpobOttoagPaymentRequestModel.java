package com.dorvomex.mart.model.APIModel.Request;

/**
 * The OttoAG PPOB payment request; no caller sets its fields.
 */
public class PpobOttoagPaymentRequestModel {
}
