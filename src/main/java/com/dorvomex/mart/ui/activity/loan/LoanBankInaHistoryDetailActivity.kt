/*
 * Shows the detail of one loan history entry. onCreate reads a Gson-serialized history record and
 * a cif string from intent extras, attaches layout managers to three lists, then asks the server
 * for the detail. When the reply succeeds, the same data object feeds four display methods: one
 * sets the status text and colour, and the others fill the info, payment and bill lists with
 * label/value rows. The request is built from mHistory and mCif, so both must be read before
 * callApiHistoryDetail runs. A progress dialog covers the request and is dismissed on both the
 * success and the failure path.
 */
package com.dorvomex.mart.ui.activity.loan

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.api.LoanAPI
import com.dorvomex.mart.model.APIModel.Request.loan.LoanBankInaHistoryDetailRequest
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryDetailResponse
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryResponse
import com.dorvomex.mart.model.localmodel.loan.KeyValue
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.ui.activity.AppActivity
import id.aldelio.oasis.adapters.product.LoanBankInaKeyValueHorizontalAdapter

class LoanBankInaHistoryDetailActivity : AppActivity() {

    /**
     * Decoded from the KEY_HISTORY_DATA extra and stays null when that extra is absent; in that
     * case the request goes out with a null loan_account_id.
     */
    var mHistory: LoanBankInaHistoryResponse.History? = null
    /**
     * Taken as-is from the KEY_CIF_DATA extra and stays null when that extra is missing.
     */
    var mCif: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_bank_ina_history_detail)

        if (intent.hasExtra(LoanBankInaHistoryActivity.KEY_HISTORY_DATA)) {
            val str = intent.getStringExtra(LoanBankInaHistoryActivity.KEY_HISTORY_DATA)
            mHistory = Gson().fromJson(str, LoanBankInaHistoryResponse.History::class.java)
        }
        if (intent.hasExtra(LoanBankInaHistoryActivity.KEY_CIF_DATA)) {
            mCif = intent.getStringExtra(LoanBankInaHistoryActivity.KEY_CIF_DATA)
        }

        // The order matters: layout managers are attached before the reply assigns adapters, and
        // the request reads the fields set above.
        initView()
        initRecyclerview()
        callApiHistoryDetail()

    }

    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = "Detail Pinjaman"
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
    }

    private fun initRecyclerview() {
        // A LayoutManager can be attached to only one RecyclerView, so each of the three lists
        // gets a fresh instance.
        var layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = layoutManager

        layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rvDetailPayment).layoutManager = layoutManager

        layoutManager = LinearLayoutManager(applicationContext)
        findViewById<RecyclerView>(R.id.rvDetailTagihan).layoutManager = layoutManager
    }

    private fun callApiHistoryDetail() {
        showProgressDialog(R.string.loading_message)

        val param = LoanBankInaHistoryDetailRequest()
        param.cif = mCif
        param.loan_account_id = mHistory?.loan_account_id

        LoanAPI.historyDetailLoanBanakIna(param, object : ApiCallback<LoanBankInaHistoryDetailResponse>() {
            override fun onResponseSuccess(response: LoanBankInaHistoryDetailResponse?) {
                dismissProgressDialog()
                // Rows are filled only when isSuccess200 holds; otherwise the dialog closes, the
                // lists stay empty and this callback shows no message.
                if (isSuccess200) {
                    // Each display method is given data that may be null and builds its rows from
                    // optional fields.
                    displayStatus(response?.data)
                    displayInfo(response?.data)
                    displayDetailPembayaran(response?.data)
                    displayDetailTagihan(response?.data)
                }
            }

            // Runs on a transport failure: the dialog is dismissed first and error handling is
            // left to onApiResponseError.
            override fun onApiServiceFailed(t: Throwable?) {
                dismissProgressDialog()
                onApiResponseError()
            }
        })
    }

    private fun displayStatus(data: LoanBankInaHistoryDetailResponse.Data?) {
        findViewById<TextView>(R.id.tvStatus).text = data?.internal_status

        //set color
        val status = data?.internal_status
        // The match ignores case. LUNAS is green, GAGAL and TUNGGAKAN are both red, JATUH_TEMPO is
        // orange and AKTIF is blue; a null or unmatched status keeps the layout's default text
        // colour.
        if (status!=null && status.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_LUNAS, true)) {
            findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this@LoanBankInaHistoryDetailActivity, R.color.green_new))
        }
        else if (status!=null && status.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_GAGAL, true)) {
            findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this@LoanBankInaHistoryDetailActivity, R.color.red_error))
        }
        else if (status!=null && status.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_TUNGGAKAN, true)) {
            findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this@LoanBankInaHistoryDetailActivity, R.color.red_error))
        }
        else if (status!=null && status.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_JATUH_TEMPO, true)) {
            findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this@LoanBankInaHistoryDetailActivity, R.color.orange))
        }
        else if (status!=null && status.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_AKTIF, true)) {
            findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(this@LoanBankInaHistoryDetailActivity, R.color.blue_new))
        }
    }

    private fun displayInfo(data: LoanBankInaHistoryDetailResponse.Data?) {
        val items = ArrayList<KeyValue>()

        //Tanggal Pencairan
        var date = data?.disbursement_date?.split("T")?.get(0).toString()
        // Reformats the yyyy-MM-dd date into the dd MMM yyyy display pattern, and the result is
        // passed through validateNullOrEmpty before display.
        date = DateUtil.formatDate(date, "dd MMM yyyy","yyyy-MM-dd")
        items.add(KeyValue("Tanggal Pencairan", DataUtil.validateNullOrEmpty(date)))

        //No. Ref Penarikan
        items.add(KeyValue("No. Ref Penarikan", "-"))

        //Jatuh Tempo
        date = data?.due_date?.split("T")?.get(0).toString()
        date = DateUtil.formatDate(date, "dd MMM yyyy","yyyy-MM-dd")
        items.add(KeyValue("Jatuh Tempo", DataUtil.validateNullOrEmpty(date)))

        //Jumlah Pinjaman
        items.add(KeyValue("Jumlah Pinjaman", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.loan_amount))))

        //Tenor Talangan
        items.add(KeyValue("Tenor Talangan", DataUtil.validateNullOrEmpty(data?.tenor)))

        //Biaya Layanan
        items.add(KeyValue("Biaya Layanan", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.service_fee))))

        //Jumlah Yang Diterima
        items.add(KeyValue("Jumlah Yang Diterima", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.received_amount))))

        //Rekening Pencairan
        items.add(KeyValue("Rekening Pencairan", DataUtil.validateNullOrEmpty(data?.disbursement_account_number)))

        // Rows appear in the order they were added, and a new adapter replaces any previous one.
        val adapter = LoanBankInaKeyValueHorizontalAdapter(this, items)
        findViewById<RecyclerView>(R.id.rvInfo).adapter = adapter

    }

    private fun displayDetailPembayaran(data: LoanBankInaHistoryDetailResponse.Data?) {
        val items = ArrayList<KeyValue>()

        //No. Ref Pembayaran
        items.add(KeyValue("No. Ref Pembayaran", DataUtil.validateNullOrEmpty(data?.payment_reference_number ?: "-")))

        //Tanggal Pembayaran
        var date = data?.payment_date?.split("T")?.get(0).toString()
        date = DateUtil.formatDate(date, "dd MMM yyyy","yyyy-MM-dd")
        items.add(KeyValue("Tanggal Pembayaran", DataUtil.validateNullOrEmpty(date)))

        //Metode Pembayaran
        items.add(KeyValue("Metode Pembayaran", DataUtil.validateNullOrEmpty(data?.payment_metode ?: "-")))

        val adapter = LoanBankInaKeyValueHorizontalAdapter(this, items)
        findViewById<RecyclerView>(R.id.rvDetailPayment).adapter = adapter

    }

    /**
     * Builds the bill breakdown. loan_amount is repeated from the info list, and Total Tagihan
     * shows total_paid from the server rather than a sum of the rows above.
     */
    private fun displayDetailTagihan(data: LoanBankInaHistoryDetailResponse.Data?) {
        val items = ArrayList<KeyValue>()

        //Jumlah Pinjaman
        items.add(KeyValue("Jumlah Pinjaman", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.loan_amount))))

        //Total Bunga
        items.add(KeyValue("Total Bunga", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.interest_amount))))

        //Denda
        items.add(KeyValue("Denda", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.penalty))))

        //Biaya Admin
        items.add(KeyValue("Biaya Admin", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.admin_fee))))

        //Total Tagihan
        items.add(KeyValue("Total Tagihan", DataUtil.validateNullOrEmpty(DataUtil.convertCurrency(data?.total_paid))))

        val adapter = LoanBankInaKeyValueHorizontalAdapter(this, items)
        findViewById<RecyclerView>(R.id.rvDetailTagihan).adapter = adapter
    }


}
