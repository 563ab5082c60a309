/*
 * Reuses the customer reference field and accessors of PpobListrikDenomRequestModel and adds
 * nothing.
 */
package com.dorvomex.mart.model.APIModel.Request;

public class PpobTelkomInquiryRequestModel extends PpobListrikDenomRequestModel{
}
