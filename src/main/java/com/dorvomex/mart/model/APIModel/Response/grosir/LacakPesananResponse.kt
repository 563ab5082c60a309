/*
 * Carries a DataLacak payload on top of BaseResponseModel; as a data class, its generated equals
 * and toString cover only data.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class LacakPesananResponse(
        var data: DataLacak? = null
) : BaseResponseModel()
