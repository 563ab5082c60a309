/*
 * Sets out callbacks for successful responses, failures with code, title and message, and retries
 * given a count and BaseDao.
 */
package com.dorvomex.mart.presenter.classPresenter.apiHandler

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import retrofit2.Response

interface Apihandler {

    //success
    fun onSuccess(resp : Response<BaseResponse>)
    fun onFailed(code : Int, title : String, message : String)
    fun implOnRetry(retries: Int, dao: BaseDao)

}
