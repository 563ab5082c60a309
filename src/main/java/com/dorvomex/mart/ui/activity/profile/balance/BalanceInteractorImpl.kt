/*
 * Implements both calls over OttofinAPI and turns each reply into exactly one listener callback. A
 * reply whose meta code passes DataUtil.validateMetaCodeSuccess goes to the success callback. Any
 * other reply passes meta.message to the failed callback, and a transport error goes to the
 * throwable callback. A null listener means the result is dropped.
 */
package com.dorvomex.mart.ui.activity.profile.balance

import android.content.Context

import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

class BalanceInteractorImpl(val mContext: Context): BalanceInteractor {
    override fun callSofList(
            requestType: String,
            listener: BalanceInteractor.OnCallSofListListener?
    ) {
        OttofinAPI.sofList(mContext,requestType,object : ApiCallback<SofListResponse>(){
            override fun onResponseSuccess(body: SofListResponse) {
                if (DataUtil.validateMetaCodeSuccess(body.meta.code)){
                    listener?.onCallSofListSuccess(body)
                }else{
                    listener?.onCallSofListFailed(body.meta.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallSofListErrorThrowable(throwable)
            }
        })
    }

    override fun callGetBalance(
            request: SofBalanceRequest,
            position: Int,
            listener: BalanceInteractor.OnCallGetBalanceListener?
    ) {
        OttofinAPI.sofBalance(mContext,request,object : ApiCallback<SofBalanceResponse>(){
            override fun onResponseSuccess(body: SofBalanceResponse) {
                if (DataUtil.validateMetaCodeSuccess(body.meta.code)){
                    // position is captured by this callback object and is not sent in the request,
                    // so each reply carries the row it was requested for even when several are in
                    // flight.
                    listener?.onCallGetBalanceSuccess(body,position)
                }else{
                    listener?.onCallGetBalanceFailed(body.meta.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener?.onCallGetBalanceErrorThrowable(throwable)
            }
        })
    }

}
