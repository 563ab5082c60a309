/*
 * Request type that takes all its fields from the base payment request.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.dorvomex.mart.model.APIModel.Request.Base.BasePpobPaymentRequestModel;

public class PpobPulsaPascaPaymentRequestModel extends BasePpobPaymentRequestModel {
}
