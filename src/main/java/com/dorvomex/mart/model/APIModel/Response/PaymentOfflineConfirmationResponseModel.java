/*
 * Adds no fields to the base response; the annotation lets unexpected JSON properties pass without
 * a parsing error.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentOfflineConfirmationResponseModel extends BaseResponseModel {
}
