/*
 * Adds no fields to the base response; unknown JSON properties are ignored during deserialization.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterUpgradeAccountResponseModel extends BaseResponseModel {
}
