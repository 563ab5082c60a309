package com.dorvomex.mart.model.APIModel.Response.grosir;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The reply of registering with a supplier; callers read only its meta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GrosirRegisterSupplierResponse extends BaseResponseModel {
}
