/*
 * Adds no fields to the base response, and unknown JSON properties are ignored when it is parsed.
 */
package com.dorvomex.mart.model.APIModel.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateStatusResponse extends BaseResponseModel {

}
