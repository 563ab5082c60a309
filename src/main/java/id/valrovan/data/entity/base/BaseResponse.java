package id.valrovan.data.entity.base;

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The data library's base reply: the same meta (code, message) as the app's merchant API replies,
 * so ApiCallback reads both alike.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse extends BaseResponseModel {
}
