/*
 * Runs the e-samsat inquiry on behalf of the activity. callInquryApi shows the progress dialog,
 * then passes the request to EsamsatDao. The PpobCallbackHandler it passes closes the dialog in
 * both onSuccess and onFailed. On success, the response data goes to gotoPayment.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry

import androidx.appcompat.app.AppCompatActivity

import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobEsamsatInquiryResponse
import com.dorvomex.mart.presenter.dao.EsamsatDao

import retrofit2.Response

class PpobEsamsatPreinquiryPresenterImpl(val ctx: AppCompatActivity, val mView: PpobEsamsatInquryActivity):PpobEsamsatPreinquiryPresenter {
    var dao:EsamsatDao = EsamsatDao(ctx)
    override fun callInquryApi(req: PpobEsamsatInquiryRequest) {
        mView.showProgressDialog()
        dao.reqInquiry(ctx, req, object:PpobCallbackHandler(ctx){
            override fun onSuccess(response: Response<PpobEsamsatInquiryResponse?>) {
                mView.closeProgressDialog()
                // The !! throws if the body or its data is null, and by then the dialog is already
                // closed.
                mView.gotoPayment(response.body()?.data!!)
            }

            // An error reply or a failed call closes the progress dialog before the error shows.
            override fun onFailed(ctx: AppCompatActivity, title: String, body: String) {
                mView.closeProgressDialog()
                super.onFailed(ctx, title, body)
            }


        })

    }
}
