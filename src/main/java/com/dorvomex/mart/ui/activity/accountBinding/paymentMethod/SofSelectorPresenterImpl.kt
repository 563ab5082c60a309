/*
 * Loads the payment sources through the interactor and turns each one into a BalanceValueComponent
 * in sofItems. It shows that list, then asks for every row's balance, using the row's index as its
 * key. ResponseProcessor splits each balance reply's meta code and passes it to one V2Responantor
 * callback, which writes balance and formattedBalance into sofItems[pos]. The callbacks share
 * sofItems and retry, and getBalance depends on loadSofList having filled sofItems first.
 */
package com.dorvomex.mart.ui.activity.accountBinding.paymentMethod

import android.content.Context
import com.dorvomex.binaplug.api.model.component.BalanceValueComponent
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse

class SofSelectorPresenterImpl(mctx: Context, vc: SofSelectorViewContract) : SofSelectorPresenter {
    var mctx: Context = mctx
    var vc: SofSelectorViewContract = vc
    /**
     * Every list and balance request goes through this interactor, which is built from the same
     * context.
     */
    val interactor: SofSelectorInteractor = SofSelectorInteractorImpl(mctx)
    /**
     * Rows given to the view; balance callbacks write to rows by index, so a row must not move
     * once its balance has been requested.
     */
    val sofItems: MutableList<BalanceValueComponent> = ArrayList()
    /**
     * Counts 500 replies with extension "07" and limits how often a balance is asked for again.
     */
    var retry:Int = 0

    override fun loadSofList(requestType: String) {
        interactor.callSofList(requestType, object : SofSelectorInteractor.OnCallSofListListener {
            override fun onCallSofListSuccess(sofListResponse: SofListResponse) {
                // With null data nothing is added, but insertData and the balance loop below still
                // run over the rows sofItems already holds.
                sofListResponse.data?.let { data ->
                    for (i in data) {
                        val component = BalanceValueComponent(
                            i.name.toString(),
                            i.logo.toString(),
                            "",
                            "",
                            i.code.toString(),
                            i.accountNo.toString()
                        )
                        sofItems.add(component)
                    }
                }
                // The rows are shown before any balance arrives, and each balance reply later
                // updates its row and sends the whole list again.
                vc.insertData(sofItems)
                // The index is the row's position in sofItems. The list is appended to and not
                // cleared, so earlier rows keep their positions.
                for ((index, i) in sofItems.withIndex()) {
                    // Every row is requested, including rows added by earlier loads, so each
                    // reload asks for their balances again.
                    getBalance(i.code, i.accountNo, index)
                }
            }

            override fun onCallSofListFailed(message: String) {
                vc.onWebrequestFailed(message!!)
            }

            override fun onCallSofListErrorThrowable(t: Throwable?) {
                vc.onWebrequestServerFailed(t?.message.orEmpty())
            }

        })
    }

    /**
     * pos must be a valid index into sofItems, because every reply path reads or writes
     * sofItems[pos] directly.
     */
    override fun getBalance(code: String, accountNo: String, pos: Int) {
        val request = SofBalanceRequest()
        request.code = code
        request.accountNo = accountNo
        interactor.callGetBalance(
            request, pos, object : SofSelectorInteractor.OnCallGetBalanceListener {
                override fun onCallGetBalanceSuccess(
                    request: SofBalanceRequest,
                    sofBalanceResponse: SofBalanceResponse,
                    position: Int
                ) {
                    // Routes on the reply's meta code, so a reply that arrived is still checked
                    // for a non-2xx status before its data is used.
                    ResponseProcessor.initIterate(
                        sofBalanceResponse,
                        object : V2Responantor {
                            override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                                // Uses the first balance entry, or an empty SofBalance if data is
                                // null or empty; a missing field becomes "", so a row never holds
                                // null.
                                sofItems[pos].balance =
                                    (sofBalanceResponse.data?.getOrNull(0) ?: SofBalance())
                                        .balance ?: ""
                                sofItems[pos].formattedBalance =
                                    (sofBalanceResponse.data?.getOrNull(0) ?: SofBalance())
                                        .formattedBalance ?: ""
                                vc.insertData(sofItems)
                            }

                            override fun onFailed(code: Int, entity: String, extensionCode: String) {
                                // A 4xx reply still fills the row from its data, with "0" when the
                                // balance is missing.
                                sofItems[pos].balance = (sofBalanceResponse.data?.get(0) ?: SofBalance())
                                    .balance ?: "0"
                                sofItems[pos].formattedBalance =
                                    (sofBalanceResponse.data?.get(0) ?: SofBalance())
                                        .formattedBalance ?: ""
                                vc.insertData(sofItems)
                            }

                            override fun onSpecialFailed(code: Int, entity: String, extensionCode: String) {
                                // Only status 500 with extension "07" advances the count and is
                                // asked again; retry is shared by all rows and is not reset here,
                                // so it counts such responses across the whole presenter.
                                if (code == 500 && extensionCode == "07") {
                                    retry++
                                }

                                if (code == 500 && extensionCode == "07" && retry <= 3) {
                                    // Re-requests with the same code, account and row index, so
                                    // the later result still lands in sofItems[pos].
                                    getBalance(request.code!!, request.accountNo!!, pos)
                                } else {
                                    // Reached by other 5xx replies, or once retry passes 3: the
                                    // first three "07" replies are asked again (retry 1 to 3), and
                                    // the fourth sets retry to 4 and lands here.
                                    sofItems[pos].balance =
                                        (sofBalanceResponse.data?.get(0) ?: SofBalance())
                                            .balance ?: "0"
                                    sofItems[pos].formattedBalance =
                                        (sofBalanceResponse.data?.get(0) ?: SofBalance())
                                            .formattedBalance ?: "N/A"
                                }
                            }

                            override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                                // Any status outside 200 to 599 (for example 100 or 600) fills the
                                // row with "0" and "N/A" and reports the entity part to the view.
                                sofItems[pos].balance = (sofBalanceResponse.data?.get(0) ?: SofBalance())
                                    .balance ?: "0"
                                sofItems[pos].formattedBalance =
                                    (sofBalanceResponse.data?.get(0) ?: SofBalance())
                                        .formattedBalance ?: "N/A"
                                vc.onWebrequestServerFailed(entity)

                            }
                        })

                }

                override fun onCallGetBalanceFailed(request: SofBalanceRequest, message: String) {
                    // A balance that can't be read leaves its row as it is; the other sources stay selectable.
                }

                // A thrown error is reported with its message, or an empty string if it has none.
                override fun onCallGetBalanceErrorThrowable(t: Throwable?) {
                    vc.onWebrequestServerFailed(t?.message.orEmpty())
                }
            })
    }

    // Meta code layout: 3-digit status, 4-char entity, 2-char extension
    object ResponseProcessor {

        /**
         * The meta code needs at least nine characters with digits first; e.g. "404ABCD02" gives
         * code 404, entity "ABCD" and extension "02", which goes to onFailed.
         */
        fun initIterate(metaData: BaseResponseModelv2, callback: V2Responantor) {
            val code = metaData.meta.code.substring(0, 3).toInt()
            val metaCode = metaData.meta.code.substring(3, 7)
            val metaCodeExtension = metaData.meta.code.substring(7, 9)

            // 2xx means success, 4xx failed, 5xx special and anything else unknown; each reply
            // reaches exactly one callback.
            if (code !in 200..299) {
                if (code in 400..499) {
                    callback.onFailed(code, metaCode, metaCodeExtension)
                } else if (code in 500..599) {
                    callback.onSpecialFailed(code, metaCode, metaCodeExtension)
                } else {
                    callback.onUnknown(code, metaCode, metaCodeExtension)
                }
            } else {
                callback.onSuccess(code, metaCode, metaCodeExtension)
            }
        }
    }

    /**
     * One callback for each status class from initIterate, each given the status number, the
     * entity part and the extension part.
     */
    interface V2Responantor {
        fun onSuccess(code: Int, entity: String, extensionCode: String)
        fun onFailed(code: Int, entity: String, extensionCode: String)
        fun onSpecialFailed(code: Int, entity: String, extensionCode: String)
        fun onUnknown(code: Int, entity: String, extensionCode: String)
    }
}
