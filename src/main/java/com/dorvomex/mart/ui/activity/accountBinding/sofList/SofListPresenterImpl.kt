/*
 * Connects the source-of-fund list screen to the interactor. Each call first checks Connectivity,
 * then passes itself as the listener and turns the callbacks into SofListView updates. When
 * offline, a call does nothing: no callback fires and the view is left unchanged. All failures are
 * logged under TAG. Only unbind and set-primary failures also call hideLoading, while list and
 * balance failures leave the view as it is.
 */
package com.dorvomex.mart.ui.activity.accountBinding.sofList

import android.content.Context
import android.util.Log

import com.dorvomex.mart.model.APIModel.Request.accountBinding.UnbindRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.accountBinding.updatePrimarySof.UpdatePrimarySofRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.setPrimarySof.SetPrimarySofResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.unbind.UnbindResponse
import com.dorvomex.mart.support.util.Connectivity

class SofListPresenterImpl(var mContext: Context,
						   var mView: SofListView
) : SofListPresenter, SofListInteractor.OnCallSofListListener, SofListInteractor.OnCallUnbindingListener,
		SofListInteractor.OnCallGetBalanceListener, SofListInteractor.OnCallSetPrimarySofListener {

	private val TAG = this.javaClass.simpleName

	/**
	 * Created eagerly from the same Context. Because it is a nullable var, setting it to null
	 * turns every call into a no-op.
	 */
	var mSofListInteractor: SofListInteractorImpl? = SofListInteractorImpl(mContext)

	override fun callSofList(requestType: String) {
		if (Connectivity.isConnected(mContext)) {
			mSofListInteractor?.callSofList(requestType, this)
		}
	}

	/**
	 * Passes the list with isLoading false, then hides the shimmer. A null data list is handed on
	 * unchanged.
	 */
	override fun onCallSofListSuccess(sofListResponse: SofListResponse) {
		mView.displaySofList(sofListResponse.data, false)
		mView.hideShimmer()
	}

	override fun onCallSofListFailed(message: String?) {
		Log.d(TAG, message.toString())
	}

	override fun onCallSofListErrorThrowable(t: Throwable?) {
		Log.d(TAG, t?.message.toString())
	}



	override fun callUnbinding(request: UnbindRequest, position: Int) {
		if (Connectivity.isConnected(mContext)) {
			mSofListInteractor?.callUnbinding(request, position, this)
		}
	}

	/**
	 * Only unbindSuccessDialog is called here, with the row position echoed by the interactor;
	 * unlike the failure paths, hideLoading is not called.
	 */
	override fun onCallUnbindingSuccess(unbindResponse: UnbindResponse, position: Int) {
		mView.unbindSuccessDialog(position)
	}

	override fun onCallUnbindingFailed(message: String?) {
		Log.d(TAG, message.toString())
		mView.hideLoading()
	}

	override fun onCallUnbindingErrorThrowable(t: Throwable?) {
		Log.d(TAG, t?.message.toString())
		mView.hideLoading()
	}



	/**
	 * The request is built here from the raw arguments; code may be null and is set as given.
	 */
	override fun callGetBalance(code: String?, accountNo: String, position: Int) {
		if (Connectivity.isConnected(mContext)) {
			val request = SofBalanceRequest()
			request.code = code
			request.accountNo = accountNo
			mSofListInteractor?.callGetBalance(request, position, this)
		}
	}

	/**
	 * Only the first balance entry is shown. A null or empty list leaves the row without any
	 * update.
	 */
	override fun onCallGetBalanceSuccess(sofBalanceResponse: SofBalanceResponse, position: Int) {
		val sofBalance = sofBalanceResponse.data
		if (sofBalance != null && !sofBalance.isEmpty()) {
			mView.getBalanceSuccess(sofBalance[0], position)
		}
	}

	/**
	 * Retry codes from the interactor arrive here with the row position, so the view can ask again
	 * for that row.
	 */
	override fun onCallGetBalanceRetry(position: Int) {
		mView.getBalanceRetry(position)
	}

	override fun onCallGetBalanceFailed(message: String?) {
		Log.d(TAG, message.toString())
	}

	override fun onCallGetBalanceErrorThrowable(t: Throwable?) {
		Log.d(TAG, t?.message.toString())
	}



	override fun callSetPrimarySof(updatePrimarySofRequest: UpdatePrimarySofRequest) {
		if (Connectivity.isConnected(mContext)) {
			mSofListInteractor?.callSetPrimarySof(updatePrimarySofRequest, this)
		}
	}

	override fun onCallSetPrimarySofSuccess(setPrimarySofResponse: SetPrimarySofResponse) {
		mView.setPrimarySofSuccess()
	}

	override fun onCallSetPrimarySofFailed(message: String?) {
		Log.d(TAG, message.toString())
		mView.hideLoading()
	}

	override fun onCallSetPrimarySofErrorThrowable(t: Throwable?) {
		Log.d(TAG, t?.message.toString())
		mView.hideLoading()
	}
}
