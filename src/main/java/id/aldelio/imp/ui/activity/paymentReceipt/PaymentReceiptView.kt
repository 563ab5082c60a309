/*
 * Contract a receipt screen implements for view setup and receiving fetched contact data.
 */
package id.aldelio.imp.ui.activity.paymentReceipt

import com.dorvomex.mart.model.APIModel.Response.ContactOPResponse

interface PaymentReceiptView {

    fun initView()
    fun getContactSuccess(contactOPResponse: ContactOPResponse)

}
