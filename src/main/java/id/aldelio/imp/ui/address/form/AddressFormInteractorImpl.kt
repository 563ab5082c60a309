/*
 * Sends address saves and deletes to the server through ImpApi and turns each reply into a
 * presenter callback. Each method builds a Retrofit callback and hands it to the API, and the
 * result arrives later in onResponse or onFailure. A reply with a body and meta goes to
 * ResponseProcessor.initIterate, whose success, failed and unknown branches lead to the
 * presenter's success callback or to onErrorState with code 400 or 666. A missing body or meta,
 * and any transport failure, report code 500 with the app's generic error strings.
 */
package id.aldelio.imp.ui.address.form

import android.content.Context

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.api.response.merchantAddressMod.MerchantAddressModResponse
import id.aldelio.imp.api.util.ResponseProcessor
import id.aldelio.imp.api.util.V2Responantor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressFormInteractorImpl(val mCtx: Context, val pc: AddressFormPresenter) : AddressFormInteractor{

    /**
     * Built once per interactor from the same context, so both requests share one api instance.
     */
    val api = ImpApi(mCtx)

    override fun submitForm(req: MaData) {


        // Every outcome, success or error, reaches the presenter only through this callback
        // object.
        val cb = object: Callback<MerchantAddressModResponse> {
            override fun onResponse(
                call: Call<MerchantAddressModResponse>,
                response: Response<MerchantAddressModResponse>
            ) {
                // meta is read before dispatch so both failure branches can reuse it. A null body
                // is reported with local strings and code 500, before initIterate runs.
                val meta = response.body()?.meta ?: run {
                    pc.onErrorState(mCtx.getString(R.string.error_msg_response_error_title),mCtx.getString(R.string.error_msg_response_error), 500)
                    return
                }

                ResponseProcessor.initIterate(response.body() as BaseResponseModelv2, object :
                    V2Responantor {
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        // The !! cannot fail here because the meta check above already returned
                        // when the body was null.
                        pc.onSubmitCallback(response.body()!!)
                    }

                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        // Code 400 marks a reply the server classed as failed, and the title and
                        // message come from its meta.
                        pc.onErrorState(meta.title!!, meta.message!!, 400)
                    }

                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(meta.title!!, meta.message!!, 666)
                    }
                })
            }

            // Transport errors such as a lost connection carry no server meta, so the local
            // strings and code 500 are used, the same as for a null body.
            override fun onFailure(call: Call<MerchantAddressModResponse>, t: Throwable) {

                pc.onErrorState(mCtx.getString(R.string.error_msg_response_error_title),mCtx.getString(R.string.error_msg_response_error), 500)
            }
        }

        api.impPostMerchantAddress(cb, req)
    }

    override fun deleteAddress(id: Int) {

        val cb = object: Callback<MerchantAddressModResponse> {
            override fun onResponse(
                call: Call<MerchantAddressModResponse>,
                response: Response<MerchantAddressModResponse>
            ) {
                // This is the same null-body guard as in submitForm. The delete success path needs
                // no body, only the meta for errors.
                val meta = response.body()?.meta ?: run {
                    pc.onErrorState(mCtx.getString(R.string.error_msg_response_error_title),mCtx.getString(R.string.error_msg_response_error), 500)
                    return
                }


                ResponseProcessor.initIterate(response.body() as BaseResponseModelv2, object :
                    V2Responantor {
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        pc.onDeleteCallback()
                    }

                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(meta.title!!, meta.message!!, 400)
                    }

                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        pc.onErrorState(meta.title!!, meta.message!!, 666)
                    }
                })
            }

            override fun onFailure(call: Call<MerchantAddressModResponse>, t: Throwable) {

                pc.onErrorState(mCtx.getString(R.string.error_msg_response_error_title),mCtx.getString(R.string.error_msg_response_error), 500)

            }
        }

        api.deleteMerchantAddress(cb, id)
    }
}
