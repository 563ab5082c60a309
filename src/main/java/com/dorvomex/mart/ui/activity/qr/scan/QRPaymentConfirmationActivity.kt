/*
 * Shows a summary of a cash-in inquiry, asks for the PIN and commits the transaction. onCreate
 * reads the inquiry parcelable and sets up the list and buttons. onStart then fills the key-value
 * rows from it, so the date row is rebuilt each time the screen becomes visible. Next opens
 * RegisterPinResetActivity for a result with request code 1003. The returned pincode is
 * RSA-encrypted and sent with the amount and reference number through OttofinAPI.cashInCommit. A
 * successful, non-pending reply is repackaged into extras for PpobPaymentSuccessActivity, and this
 * screen finishes.
 */
package com.dorvomex.mart.ui.activity.qr.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Misc.PaymentData
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Request.CashInCommitRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BasePaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.CashInInquiryData
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.px
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.ui.Partials.adapter.KeyValueListAdapter
import com.dorvomex.mart.ui.Partials.decorator.SpaceDecorator
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.ppob.PpobPaymentSuccessActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.util.ArrayList
import java.util.Calendar

class QRPaymentConfirmationActivity : AppActivity() {

    companion object {
        /**
         * Same key literal that QRCashInInputNominalActivity uses when it puts the inquiry into
         * the intent.
         */
        const val CASH_IN_DATA_KEY = "cashInDataInquiry"
    }

    /**
     * lateinit, assigned in initContent during onCreate, which the lifecycle runs before onStart
     * calls setValue.
     */
    private lateinit var adapter: KeyValueListAdapter
    private var inquiryData: CashInInquiryData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_payment_confirmation)
        initContent()
    }

    override fun onStart() {
        super.onStart()
        setValue()
    }

    private fun initContent() {
        inquiryData = intent.getParcelableExtra(CASH_IN_DATA_KEY)

        adapter = KeyValueListAdapter(R.layout.item_key_value_reg_semi_vert)
        findViewById<RecyclerView>(R.id.rvKeyValue).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvKeyValue).adapter = adapter
        findViewById<RecyclerView>(R.id.rvKeyValue).addItemDecoration(SpaceDecorator(16.px(), LinearLayoutManager.VERTICAL,
                24.px(), 24.px(), 24.px()))

        findViewById<TextView>(R.id.tvToolbarTitle).text = "Detail ${intent.getStringExtra("CICO_NAME")}"
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { finish() }
        findViewById<CustomButton>(R.id.btnNext).setOnClickListener {
            inputPin()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, such as a cancelled PIN entry, is ignored and the user
        // stays on this screen.
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                1003 -> {
                    if (data != null) {
                        val rsa = RSAEncryption()
                        // Needs a "pincode" extra from the PIN screen and an inquiry holding
                        // amount and reference_number; each !! throws if its value is null. Only
                        // the encrypted PIN is passed to the commit request.
                        val passwordEncrypted = rsa.encryptData(data.getStringExtra("pincode")!!)
                        callCashInInquiry(
                                inquiryData?.amount!!.toLong(),
                                inquiryData?.reference_number!!,
                                passwordEncrypted
                        )
                    }
                }
            }

        }
    }

    private fun inputPin() {
        val intent = Intent(this, RegisterPinResetActivity::class.java)
        intent.putExtra("payment", true)
        // 1003 must match the request code checked in onActivityResult, or the PIN result is
        // dropped.
        startActivityForResult(intent, 1003)
    }

    private fun callCashInInquiry(amount: Long, referenceNumber: String, pin: String) {
        // Both callbacks dismiss this dialog first, before showing an error or navigating away.
        showProgressDialog(getString(R.string.loading_message))
        OttofinAPI.cashInCommit(this, CashInCommitRequest(amount, referenceNumber, pin), object: ApiCallback<BasePaymentResponseModel>() {
            override fun onApiServiceFailed(throwable: Throwable) {
                dismissProgressDialog()
                // A transport failure is handled by onApiResponseError from the base class, not by
                // a dialog built here.
                onApiResponseError()
            }

            override fun onResponseSuccess(body: BasePaymentResponseModel?) {
                dismissProgressDialog()

                // isSuccess200 and responseMessage come from the ApiCallback base; a non-success
                // reply shows responseMessage in an error dialog.
                if(isSuccess200) {
                    // uimsg is compared ignoring case, so "PENDING" also matches. A pending commit
                    // shows the in-progress dialog and stays here. A null body yields false here,
                    // and the let in the else branch then skips navigation.
                    if (body?.data?.uimsg.equals("Pending", true)) {
                        ErrorDialog(this@QRPaymentConfirmationActivity, this@QRPaymentConfirmationActivity,
                            false, false, "Transaksi dalam proses",
                            "Periksa riwayat transaksi atau pelanggan secara berkala. Jika dalam 1x24 jam transaksi belum tercatat, harap hubungi Customer Service")
                    } else {
                        run {
                            body?.let { handlePayment(it) }
                        }
                    }
                } else {
                    ErrorDialog(this@QRPaymentConfirmationActivity, this@QRPaymentConfirmationActivity,
                            false, false, responseMessage, "")
                }
            }
        })
    }

    private fun handlePayment(basePaymentResponseModel: BasePaymentResponseModel)
    {
        // Builds the objects the success screen is given. The commit's keyValueList is wrapped in
        // a PpobOttoagPaymentResponseModel and serialized with Gson. The amount is set both as a
        // raw Long total and as formatted currency text inside a PpobInquiryResponse.
        var ppobOttoagPaymentResponseModel = PpobOttoagPaymentResponseModel()
        ppobOttoagPaymentResponseModel.data = PaymentData()
        ppobOttoagPaymentResponseModel.data?.keyValueList = basePaymentResponseModel.data?.keyValueList
        var ppobPayment = PpobPayment()

        ppobPayment.totalPayment = inquiryData?.amount?.toLong()

        var ppobInquiryResponse: PpobInquiryResponse = PpobInquiryResponse()
        var ppobInquiryResponseData = PpobInquiryResponse.Data()
        ppobInquiryResponseData.total = DataUtil.convertCurrency(inquiryData?.amount?.toLong())
        ppobInquiryResponse.data = ppobInquiryResponseData

        val successIntent = Intent(this, PpobPaymentSuccessActivity::class.java).apply {
            // The as? cast puts null into the extra when keyValueList is null or is not an
            // ArrayList, instead of throwing.
            putExtra("data", basePaymentResponseModel.data?.keyValueList as? ArrayList<*>)
            putExtra("isBogasari", true)
            putExtra("isCashIn",true)
            putExtra("ppob_payment_success_data", Gson().toJson(ppobOttoagPaymentResponseModel))
            putExtra("ppob_payment_data",ppobPayment)
            putExtra("ppob_inquiry_data", Gson().toJson(ppobInquiryResponse))
        }
        startActivity(successIntent)
        // Finishing removes this screen from the back stack, so back from the success screen does
        // not return to the confirmation.
        finish()
    }

    private fun setValue() {
        // If no inquiry was received, no rows are built and the list keeps its current contents.
        inquiryData?.let {
            // Six rows are built in a fixed order: date, type, CPAN, owner name, issuer and
            // amount.
            val arrayKeyValue = arrayListOf<WidgetBuilderModel>()
            val dateTime = WidgetBuilderModel().apply {
                key = "Tanggal"
                // The date shown is the device clock at the time onStart runs, not a time taken
                // from the inquiry.
                value = DataUtil.getDateString(Calendar.getInstance().timeInMillis, "dd MMM yyyy, HH:mm")
            }
            arrayKeyValue.add(dateTime)

            val type = WidgetBuilderModel().apply {
                key = "Type"
                value = it.type
            }
            arrayKeyValue.add(type)

            val targetCpan = WidgetBuilderModel().apply {
                key = "CPAN"
                value = it.beneficiaryPan
            }
            arrayKeyValue.add(targetCpan)

            val targetAccountOwner = WidgetBuilderModel().apply {
                key = getString(R.string.label_bank_account_owner_name)
                value = it.beneficiaryName
            }
            arrayKeyValue.add(targetAccountOwner)

            val issuer = WidgetBuilderModel().apply {
                key = getString(R.string.text_issuer)
                value = it.beneficiaryIssuerName
            }
            arrayKeyValue.add(issuer)

            val amount = WidgetBuilderModel().apply {
                key = getString(R.string.label_amount)
                // Shows the amount set on the input screen, formatted by DataUtil.convertCurrency.
                value = DataUtil.convertCurrency(it.amount)
            }
            arrayKeyValue.add(amount)

            adapter.replaceModel(arrayKeyValue)
        }
    }
}
