/*
 * Sits between BalanceView and BalanceInteractorImpl: it checks connectivity, builds requests and
 * forwards successful results to the view. When offline, neither call is made and the view is not
 * told. Failures and errors are only logged, so the view keeps whatever rows it already shows.
 */
package com.dorvomex.mart.ui.activity.profile.balance

import android.content.Context
import android.util.Log

import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.support.util.Connectivity

class BalancePresenterImpl(
        var mContext: Context,
        var mView: BalanceView
) :
        BalancePresenter,
        BalanceInteractor.OnCallSofListListener,
        BalanceInteractor.OnCallGetBalanceListener{


    private val TAG = this::class.java.simpleName
    /**
     * Created eagerly with the same context, so both calls share one interactor.
     */
    var mBalanceInteractor: BalanceInteractorImpl? = BalanceInteractorImpl(mContext)

    override fun callSofList(requestType: String) {
        if (Connectivity.isConnected(mContext)){
            mBalanceInteractor?.callSofList(requestType,this@BalancePresenterImpl)
        }
    }

    override fun onCallSofListSuccess(sofListResponse: SofListResponse) {
        mView.displaySofList(sofListResponse.data,false)
        mView.hideShimmer()
    }

    override fun onCallSofListFailed(message: String?) {
        Log.d(TAG,message.toString())
    }

    override fun onCallSofListErrorThrowable(t: Throwable?) {
        Log.d(TAG,t?.message.toString())
    }

    /**
     * Builds a SofBalanceRequest from code and accountNo. position passes through unchanged to
     * getBalanceSuccess.
     */
    override fun callGetBalance(code: String, accountNo: String,position: Int) {
        if (Connectivity.isConnected(mContext)){
            val request = SofBalanceRequest().apply {
                this.code = code
                this.accountNo = accountNo
            }
            mBalanceInteractor?.callGetBalance(request,position,this@BalancePresenterImpl)

        }
    }

    override fun onCallGetBalanceSuccess(sofBalanceResponse: SofBalanceResponse,position: Int) {
        // Only the first entry of data is used. A null or empty list leaves the row as it was.
        sofBalanceResponse.data?.let {data->
            if (data.isNotEmpty()){
                mView.getBalanceSuccess(data[0],position)
            }
        }
    }

    override fun onCallGetBalanceFailed(message: String?) {
        Log.d(TAG,message.toString())
    }

    override fun onCallGetBalanceErrorThrowable(t: Throwable?) {
        Log.d(TAG,t?.message.toString())
    }



}
