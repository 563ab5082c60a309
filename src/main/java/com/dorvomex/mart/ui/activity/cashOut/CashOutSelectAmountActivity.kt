/*
 * Lets the merchant choose a cash-out amount, either by typing it or by tapping one of ten preset
 * amounts. It then asks for a PIN and requests a QR from the API. The typed field and the presets
 * share selectedAmount, and the visibility of amountLayout decides which source counts. A tap on a
 * preset hides the field, and nothing shown here makes it visible again. Every change goes through
 * isValidInput, which turns btnNext on or off. btnNext opens the PIN screen, and its RESULT_OK
 * leads to callCashOutGenerateQr. A successful response is passed as JSON to
 * CashOutDetailActivity.
 */
package com.dorvomex.mart.ui.activity.cashOut

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.cashOut.CashOutGenerateQrRequest
import com.dorvomex.mart.model.APIModel.Response.cashOut.CashOutAmount
import com.dorvomex.mart.model.APIModel.Response.cashOut.CashOutInputResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.encryption.RSAEncryption
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.ui.Partials.adapter.cashOut.CashOutAmountAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import kotlinx.android.synthetic.main.activity_cash_out_select_amount.*

class CashOutSelectAmountActivity : AppActivity() {

    companion object {
        val KEY_REQUEST_BANK = 100
        val KEY_BANK_DATA = "bank_data"
        /**
         * CashOutDetailActivity reads the serialized CashOutInputResponse from the intent under
         * this key.
         */
        val KEY_CASH_OUT_INPUT_DATA = "cash_input_data"
        val KEY_CASH_OUT_AMOUNT = "cash_input_amount"
    }

    val KEY_API_CASH_OUT_INPUT = 200

    // Holds the numeric amount. This field is not read here; the loop variable in amountSelected
    // has the same name but is a separate local.
    var mAmount: Long = 0

    var mTextWatcher: TextWatcher? = null
    // Stays false until the user types or taps, so the first check leaves btnNext disabled.
    private var mIsValidationEnable = false
    var selectedAmount: CashOutAmount? = null
    // Filled by displayAmountOption, and the adapter is handed this same list, so the selection
    // flags that amountSelected changes are what notifyDataSetChanged redraws.
    val mAmountList = mutableListOf<CashOutAmount>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_out_select_amount)
        initView()
        initRecyclerview()
        displayAmountOption()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1003 is the request code used by inputPin. The QR is requested only after the PIN screen
        // returns RESULT_OK, with the PIN it returns.
        if (resultCode == RESULT_OK && requestCode== 1003){
            callCashOutGenerateQr(data?.getStringExtra(RegisterPinResetActivity.KEY_PIN_CODE))
        }
    }

    private fun initView() {
        intent?.extras?.let {
            tvToolbarTitle.text = it.getString("CICO_NAME").toString()
            tvTitle.text = it.getString("CICO_NAME").toString()
            tvTulisNominalCashOut.text = "Tulis Nominal ${it.getString("CICO_NAME").toString()}"
        }

        mTextWatcher = object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                val amountText = etAmount.text.toString()
                // Removes the currency text before turning the input into a number. The number is
                // then formatted again as currency.
                val cleanString = DataUtil.getLong(amountText.replace(getString(R.string.text_currency), ""))
                val formatted = DataUtil.convertCurrency(cleanString)

                // Detach while reformatting so setText does not re-trigger this watcher
                etAmount.removeTextChangedListener(mTextWatcher)
                // A zero amount clears the field instead of showing "Rp 0".
                if (formatted == "Rp 0") {
                    etAmount.setText("")
                } else {
                    etAmount.setText(formatted)
                    etAmount.setSelection(etAmount.length())
                }
                etAmount.addTextChangedListener(mTextWatcher)

                // Any edit turns validation on, so errors appear from the first keystroke.
                mIsValidationEnable = true
                isValidInput()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
            }
        }

        etAmount.addTextChangedListener(mTextWatcher)

        imgToolbarLeft.setOnClickListener {
            onBackPressed()
        }

        btnNext.setOnClickListener {
            mIsValidationEnable = true
            if (isValidInput()) {
                inputPin()
            }
        }
    }

    private fun inputPin() {
        val intent = Intent(this, RegisterPinResetActivity::class.java)
        intent.putExtra("payment", true)
        startActivityForResult(intent, 1003)
    }

    private fun initRecyclerview() {
        // Shows the presets three to a row, so the ten options fill four rows.
        val mLayoutManager = GridLayoutManager(this, 3)
        recyclerview.layoutManager = mLayoutManager
    }

    private fun isValidInput(): Boolean {
        if (!mIsValidationEnable) {
            btnNext.isEnabled = false
            return false
        }

        // Reads the amount from the same source that callCashOutGenerateQr will later send.
        val mDataAmount: Long = if (amountLayout.visibility == View.VISIBLE) {
            DataUtil.getLong(etAmount.text.toString())
        } else {
            DataUtil.getLong(selectedAmount?.amount)
        }

        var valid = false
        tvAmountError.gone()

        // A typed amount is checked while amountLayout shows; after a tap a preset must be
        // selected. With none, a toast is shown instead. The CICO_NAME extra must be present here,
        // or !! throws.
        if (selectedAmount != null || amountLayout.visibility == View.VISIBLE) {
            if (amountLayout.visibility == View.VISIBLE) {
                if (!FormValidation(this).isRequired(
                        mDataAmount.toString()
                    )
                ) {
                    tvAmountError.text = getString(R.string.transfer_bank_msg_amount_is_required)
                    tvAmountError.visible()
                } else if (mDataAmount < 10000) {
                    tvAmountError.text = "Minimal nominal sebesar Rp 10.000"
                    tvAmountError.visible()
                } else if (mDataAmount % 10000 != 0L) {
                    tvAmountError.text = "Nominal harus kelipatan Rp 10.000"
                    tvAmountError.visible()
                } else {
                    valid = true
                }
            } else {
                // No range check is needed on this path, because every preset runs from 50,000 to
                // 500,000 in steps of 50,000 and so is a multiple of 10,000.
                valid = true
            }
        } else {
            showToast(intent?.getStringExtra("CICO_NAME")!!, this).toString()
        }

        if (valid) {
            btnNext.isEnabled = true
        } else {
            btnNext.isEnabled = false
        }
        return valid
    }

    private fun displayAmountOption() {
        mAmountList.add(CashOutAmount("50000", false))
        mAmountList.add(CashOutAmount("100000", false))
        mAmountList.add(CashOutAmount("150000", false))
        mAmountList.add(CashOutAmount("200000", false))
        mAmountList.add(CashOutAmount("250000", false))
        mAmountList.add(CashOutAmount("300000", false))
        mAmountList.add(CashOutAmount("350000", false))
        mAmountList.add(CashOutAmount("400000", false))
        mAmountList.add(CashOutAmount("450000", false))
        mAmountList.add(CashOutAmount("500000", false))

        val cashOutAmountAdapter =
            CashOutAmountAdapter(
                this,
                mAmountList
            )

        recyclerview.adapter = cashOutAmountAdapter

        cashOutAmountAdapter.setmOnViewClickListener(object :
            CashOutAmountAdapter.OnViewClickListener {
            override fun onViewClickListener(data: CashOutAmount, position: Int) {
                amountSelected(data, position)
            }

        })
    }

    private fun amountSelected(data: CashOutAmount, position: Int) {
        selectedAmount = data
        amountLayout.gone()
        // Tapping the preset that is already selected toggles it off and sets selectedAmount back
        // to null. Tapping a different one selects it and clears every other flag. The layout
        // stays hidden either way, so once the selection is cleared the else branch in
        // isValidInput shows a toast.
        for ((i, mAmount) in mAmountList.withIndex()) {
            if (i == position) {
                data.isSelected?.let {
                    mAmountList[i].isSelected = !it
                    mAmountList[i].isSelected?.let {
                        if (it) {
                            selectedAmount = data
                        } else {
                            selectedAmount = null
                        }
                    }
                }
            } else {
                mAmountList[i].isSelected = false
            }
        }
        recyclerview.adapter?.notifyDataSetChanged()
        mIsValidationEnable = true
        isValidInput()
    }

    // The amount shown on the next screen is the formatted field text when the field is in use,
    // and otherwise the raw preset string.
    private fun cashOutGenerateQrSuccess(cashOutInputResponse: CashOutInputResponse) {
        val intent = Intent(this@CashOutSelectAmountActivity, CashOutDetailActivity::class.java)
        intent.putExtra(KEY_CASH_OUT_INPUT_DATA, Gson().toJson(cashOutInputResponse))
        if (amountLayout.visibility == View.VISIBLE) {
            intent.putExtra(KEY_CASH_OUT_AMOUNT, etAmount.text.toString())
        } else {
            intent.putExtra(KEY_CASH_OUT_AMOUNT, selectedAmount?.amount)
        }
        startActivity(intent)
    }

    private fun callCashOutGenerateQr(pin: String?) {
        showProgressDialog(getString(R.string.loading_message))

        // The amount is worked out the same way as in isValidInput, so the request matches the
        // value that was validated.
        val mDataAmount = if (amountLayout.visibility == View.VISIBLE) {
            DataUtil.getLong(etAmount.text.toString())
        } else {
            DataUtil.getLong(selectedAmount?.amount)
        }

        // The PIN is RSA-encrypted before it goes into the request. A null PIN is sent as null.
        val generateQrRequest: CashOutGenerateQrRequest? = CashOutGenerateQrRequest(
            mDataAmount,
            pin?.let { RSAEncryption().encryptData(it) }
        )
        OttofinAPI.cashOutGenerateQr(
            this,
            generateQrRequest,
            object : ApiCallback<CashOutInputResponse>() {
                override fun onResponseSuccess(body: CashOutInputResponse?) {
                    // The progress dialog is dismissed on both success and failure, so it never
                    // stays open once the call ends.
                    dismissProgressDialog()
                    // Moves to the QR screen only on a 200 with a body. Any other status shows an
                    // ErrorDialog with the server message.
                    if (isSuccess200) {
                        body?.let { cashOutGenerateQrSuccess(it) }
                    } else {
                        ErrorDialog(
                            this@CashOutSelectAmountActivity,
                            this@CashOutSelectAmountActivity,
                            false,
                            false,
                            responseMessage,
                            ""
                        )
                    }
                }

                override fun onApiServiceFailed(throwable: Throwable) {
                    dismissProgressDialog()
                    onApiResponseError()
                }
            })
    }
}
