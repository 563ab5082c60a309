/*
 * Shows the tracking history of one wholesale order. onCreate reads the order from the "data"
 * extra as JSON, shows its payment reference, prepares the list and requests tracking as "mitra"
 * or "distributor" depending on the supplier type. The request is tagged 11 through BaseDao, and
 * the reply arrives in onApiResponseCallback. There the receipt number is replaced, and a
 * non-empty trackOrders list is turned into rows by setList.
 */
package id.aldelio.oasis.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Request.grosir.ListTagihanRequestModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.model.APIModel.Response.grosir.LacakPesananResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.TrackOrdersItem
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import id.aldelio.oasis.Model.LacakPesananModel
import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.LacakPesananAdapter

import retrofit2.Response

class GrosirLacakPesananActivity : AppActivity() {
    /**
     * Stays null when the extra is missing; then no request is sent and the receipt field stays
     * empty.
     */
    var data: HistoryOasisOrderItem? = null

    /**
     * Rows are only appended and never cleared, so each successful response adds its rows after
     * those already shown.
     */
    var lacakList: MutableList<LacakPesananModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_lacak_pesanan)
        findViewById<TextView>(R.id.tvToolbarTitle)
            .text = getString(com.dorvomex.mart.R.string.track_order)
        findViewById<LinearLayout>(R.id.btnToolbarBack)
            .setOnClickListener { onBackPressed() }

        // Must run before initView, which reads data to fill the receipt field.
        if (intent.hasExtra("data")) {
            this.data = Gson().fromJson(
                intent.getStringExtra("data"),
                HistoryOasisOrderItem::class.java
            )
        }

        initView()
        initRecyclerview()

        this.data?.let {
            // The comparison ignores case; a missing supplier_type or name counts as not mitra, so
            // the request goes out as "distributor".
            val isMitra = it.supplier_type?.name?.equals("mitra grosir", true) ?: false
            if (isMitra) {
                // A missing order number is sent as an empty string.
                callLacakPesanan(it.order_no ?: "", "mitra")
            } else {
                callLacakPesanan(it.order_no ?: "", "distributor")
            }
        }
    }

    fun initView(){
        // The payment reference shows only until a successful response overwrites the field with
        // resiNo.
        findViewById<TextView>(R.id.no_resi).text = data?.prepaid_payment_ref ?: ""
        findViewById<TextView>(R.id.salinResi).setOnClickListener {
            // Copies whatever the field holds when tapped, so after a response it copies resiNo.
            copyTextToClipBoard(findViewById<TextView>(R.id.no_resi).text.toString())
        }
    }

    private fun copyTextToClipBoard(value: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Copied to clipboard", value)
        clipboard?.setPrimaryClip(clip)
        showToast("Berhasil disalin ke clipboard", this)
    }

    private fun initRecyclerview(){
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Only the layout manager is set here; the adapter is attached in setList once rows exist.
        findViewById<RecyclerView>(R.id.rvLacakPesanan)
        .run {
            layoutManager = manager
        }
    }

    fun setList(list: List<TrackOrdersItem>) {
        val date = DatePickerDialog()
        for (i in 0 until list.size) {
            val model = LacakPesananModel()
            model.title = list[i].name
            model.desc = list[i].description
            // The first ten characters of a timestamp shaped like yyyy-MM-ddTHH:mm:ssZ are the
            // date part; a null dates becomes the text "null" before conversion.
            model.tanggal = date.convertToStringIndoTrim(list[i].dates?.subSequence(0, 10).toString())
            // From index 10, "THH:mm:ssZ" splits on ":" into "THH", "mm" and "ssZ". The first two
            // parts, with T and Z removed, give "HH:mm", so seconds are dropped.
            model.jam = "${list[i].dates?.substring(10).toString().split(":")[0].replace(
                "T",
                ""
            ).replace(
                "Z",
                ""
            )
            }:${list[i].dates?.substring(10).toString().split(":")[1].replace(
                "T",
                ""
            ).replace(
                "Z",
                ""
            )
            }"
            // A status other than 0 or 1 leaves isDone at the model's default.
            if (list[i].status == 0) {
                model.isDone = false
            }
            if (list[i].status == 1) {
                model.isDone = true
            }
            lacakList.add(model)
        }
        // A new adapter is built over the whole accumulated lacakList on every call.
        findViewById<RecyclerView>(R.id.rvLacakPesanan)
            .run {
                adapter =
                    LacakPesananAdapter(list = lacakList, ctx = this@GrosirLacakPesananActivity)
            }
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)

        when (responseCode) {
            // 11 matches the id given to BaseDao.getInstance in callLacakPesanan.
            11 -> {
                if (response!!.isSuccessful) {
                    val lacakPesananResponse = br as LacakPesananResponse
                    // Any meta code other than 200 shows the server's meta message in an
                    // ErrorDialog.
                    if ((lacakPesananResponse.meta != null) && (lacakPesananResponse.meta?.code == 200)) {
                        lacakPesananResponse.data?.let { dataResponse ->
                            findViewById<TextView>(R.id.no_resi).text = dataResponse.resiNo.toString()
                            // An empty or missing trackOrders changes only the receipt number and
                            // leaves the list without an adapter.
                            if (dataResponse.trackOrders != null && (dataResponse.trackOrders?.size ?: 0) > 0) {
                                dataResponse.trackOrders?.let {
                                    setList(it)
                                }
                            }
                        }
                    } else { // failed
                        ErrorDialog(
                            this@GrosirLacakPesananActivity,
                            this@GrosirLacakPesananActivity,
                            true,
                            false,
                            lacakPesananResponse.meta!!.message,
                            ""
                        )
                    }
                }
            }
        }
    }

    fun callLacakPesanan(order_no: String, type: String) {
        val params = ListTagihanRequestModel()
        params.order_no = order_no
        // Status, page and count are fixed, so only the first page of up to 10 entries is
        // requested.
        params.status = "0"
        params.page = 1
        params.count = 10
        ProgressDialogComponent.showProgressDialog(this, getString(com.dorvomex.mart.R.string.loading_message), false).show()

        // The id 11 is what routes this reply to the matching branch in onApiResponseCallback.
        val baseDao = BaseDao.getInstance(this, 11)
        GrosirDao(this).getLacakPasanan(params, type, baseDao.callback)
    }
}
