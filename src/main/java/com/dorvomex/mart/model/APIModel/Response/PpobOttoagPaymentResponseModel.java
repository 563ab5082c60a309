/*
 * Adds nothing to the first payment response base; extra JSON properties are skipped instead of
 * failing deserialization.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PpobOttoagPaymentResponseModel extends BasePaymentResponseModel {
}
