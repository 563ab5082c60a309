/*
 * Wraps four account-binding calls on OttofinAPI (source-of-fund list, unbind, balance and primary
 * update) and sorts each reply into listener callbacks. A reply whose meta code passes
 * DataUtil.validateMetaCodeSuccess goes to the success callback, any other reply goes to the
 * failed callback with meta.message, and a request that fails outright goes to the throwable
 * callback. Unbind and balance carry the caller's row position through to their success callbacks.
 */
package com.dorvomex.mart.ui.activity.accountBinding.sofList

import android.content.Context

import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.accountBinding.UnbindRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof.UpdatePrimarySofRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.setPrimarySof.SetPrimarySofResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.unbind.UnbindResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

/**
 * Holds only the Context handed to each OttofinAPI call and keeps no per-request state, so each
 * call is independent of earlier ones.
 */
class SofListInteractorImpl(val mContext: Context) : SofListInteractor {

	/**
	 * The listener is nullable; with null, the request still runs but every outcome is dropped.
	 */
	override fun callSofList(requestType: String, listener: SofListInteractor.OnCallSofListListener?) {
		OttofinAPI.sofList(mContext, requestType, object : ApiCallback<SofListResponse>() {
			override fun onResponseSuccess(body: SofListResponse) {
				if (DataUtil.validateMetaCodeSuccess(body.meta.code)) {
					listener?.onCallSofListSuccess(body)
				} else {
					listener?.onCallSofListFailed(body.meta.message)
				}
			}

			// Reached when the request itself fails rather than the server answering with an error
			// code; the throwable may be null.
			override fun onApiServiceFailed(throwable: Throwable?) {
				listener?.onCallSofListErrorThrowable(throwable)
			}
		})
	}

	/**
	 * The position is not sent to the server; it is passed back on success so the caller can act
	 * on the same list row.
	 */
	override fun callUnbinding(request: UnbindRequest, position: Int, listener: SofListInteractor.OnCallUnbindingListener?) {
		OttofinAPI.unbind(mContext, request, object : ApiCallback<UnbindResponse>() {
			override fun onResponseSuccess(body: UnbindResponse) {
				if (DataUtil.validateMetaCodeSuccess(body.meta.code)) {
					listener?.onCallUnbindingSuccess(body, position)
				} else {
					listener?.onCallUnbindingFailed(body.meta.message)
				}
			}

			override fun onApiServiceFailed(throwable: Throwable?) {
				listener?.onCallUnbindingErrorThrowable(throwable)
			}
		})
	}

	override fun callGetBalance(request: SofBalanceRequest, position: Int,
								listener: SofListInteractor.OnCallGetBalanceListener?
	) {
		OttofinAPI.sofBalance(mContext, request, object : ApiCallback<SofBalanceResponse>() {
			override fun onResponseSuccess(body: SofBalanceResponse) {
				// There are three outcomes, checked in order: success code, then the retry
				// pattern, then plain failure. Because the success check runs first, a code that
				// matches both goes to success. For example, a non-success code "50007" calls
				// onCallGetBalanceRetry with the row position and no message.
				if (DataUtil.validateMetaCodeSuccess(body.meta.code)) {
					listener?.onCallGetBalanceSuccess(body, position)
				} else if (body.meta.code.startsWith("500") && body.meta.code.endsWith("07")) {
					// codes of the form 500..07 mean the balance can be requested again
					listener?.onCallGetBalanceRetry(position)
				} else {
					// This path drops the position, so the listener cannot tell which row failed.
					listener?.onCallGetBalanceFailed(body.meta.message)
				}
			}

			override fun onApiServiceFailed(throwable: Throwable?) {
				listener?.onCallGetBalanceErrorThrowable(throwable)
			}
		})
	}

	/**
	 * Unlike unbind and balance, no row position is carried through this call.
	 */
	override fun callSetPrimarySof(request: UpdatePrimarySofRequest,
								   listener: SofListInteractor.OnCallSetPrimarySofListener?
	) {
		OttofinAPI.updatePrimarySof(mContext, request, object : ApiCallback<SetPrimarySofResponse>() {
			override fun onResponseSuccess(body: SetPrimarySofResponse) {
				if (DataUtil.validateMetaCodeSuccess(body.meta.code)) {
					listener?.onCallSetPrimarySofSuccess(body)
				} else {
					listener?.onCallSetPrimarySofFailed(body.meta.message)
				}
			}

			override fun onApiServiceFailed(throwable: Throwable?) {
				listener?.onCallSetPrimarySofErrorThrowable(throwable)
			}
		})
	}

}
