package com.dorvomex.mart.model.APIModel.Request.Base;

/**
 * Base of the PPOB payment requests; no caller sets its fields.
 */
public class BasePpobPaymentRequestModel {
}
