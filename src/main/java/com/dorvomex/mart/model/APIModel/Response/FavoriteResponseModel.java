package com.dorvomex.mart.model.APIModel.Response;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The reply of saving a favourite; callers read only its meta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteResponseModel extends BaseResponseModel {
}
