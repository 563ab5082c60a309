package com.dorvomex.mart.model.APIModel.Response.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Base of the water and electricity payment replies; no caller reads fields beyond the meta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasePaymentResponseModel2 extends BaseResponseModel {
}
