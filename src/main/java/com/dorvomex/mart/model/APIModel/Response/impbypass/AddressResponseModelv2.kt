package com.dorvomex.mart.model.APIModel.Response.impbypass

import com.dorvomex.mart.model.APIModel.Misc.olshop.IdNameModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

/**
 * Response whose data list and each of its IdNameModel entries may be null.
 */
class AddressResponseModelv2 : BaseResponseModelv2() {
    var data: List<IdNameModel?>? = null
}
