/*
 * Product-list response that extends BaseResponseModel, with a nullable data field that carries
 * the denominations.
 */
package com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class PpobEsamsatProductlistResponse : BaseResponseModel(){
    var data:PpobEsamsatData? = null
}
