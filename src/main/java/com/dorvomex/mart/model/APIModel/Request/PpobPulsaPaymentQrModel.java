/*
 * Adds nothing to PpobOttoagPaymentRequestModel; all fields and accessors are inherited unchanged.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class PpobPulsaPaymentQrModel extends PpobOttoagPaymentRequestModel {


}
