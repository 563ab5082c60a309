/*
 * Extends BaseResponse with a meta field that starts as a fresh MetaModelv2 rather than null.
 */
package com.dorvomex.mart.model.APIModel.Response.BaseModel

import app.zenroro.com.codebase.base.response.BaseResponse

open class BaseResponseModelv2: BaseResponse() {
    var meta: MetaModelv2= MetaModelv2()
}
