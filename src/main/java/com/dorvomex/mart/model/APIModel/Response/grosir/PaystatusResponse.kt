/*
 * Extends BaseResponseModelv2 with a data field holding one PaystatusData.
 */
package com.dorvomex.mart.model.APIModel.Response.grosir

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

class PaystatusResponse : BaseResponseModelv2() {
    var data: PaystatusData? = null
}
