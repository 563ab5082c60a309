/*
 * Shows the merchant's order history in a vertical list, loaded once when the view is created.
 * callApiCheck asks for the orders of the phone number held by SessionManager, and its reply comes
 * back tagged 700 in onApiResponseCallback. That method passes the orders to handleList, which
 * sets up a new adapter and sends a tapped order to one of two detail screens based on its payment
 * type. The class is open, so a subclass can override statusOrder to ask for a different status.
 */
package id.aldelio.oasis.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.model.APIModel.Request.grosir.HistoryOasisOrderRequestModel
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderItem
import com.dorvomex.mart.model.APIModel.Response.grosir.HistoryOasisOrderResponseModel
import com.dorvomex.mart.presenter.dao.olshop.GrosirDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.ui.fragment.AppFragment

import id.aldelio.oasis.R
import id.aldelio.oasis.adapters.HistoryOasisFragmentAdapter
import id.aldelio.oasis.ui.BayarPesananDetailActivity
import id.aldelio.oasis.ui.GrosirDetailHistoryActivity

import kotlinx.android.synthetic.main.oasis_history_fragment.*

import retrofit2.Response

open class HistoryBatal : AppFragment() {

    /** The status of the orders listed; this tab asks for none. */
    open val statusOrder: String? = null

    var mContext: Context? = null
    var mView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        callApiCheck()
    }

    private fun initRecyclerView () {

        // The list uses a vertical, non-reversed linear layout.
        recycler_view!!.setHasFixedSize(true)

        // use a linear layout manager
        val mLayoutManager: RecyclerView.LayoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false)

        recycler_view!!.layoutManager = mLayoutManager

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = context
        mView = inflater.inflate(R.layout.oasis_history_fragment, container, false)
        return mView
    }

    override fun onApiResponseCallback(baseResponse: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(baseResponse, responseCode, response)
        // Only a successful reply whose meta code is 200 and that holds an order list changes the
        // screen, and any other reply leaves the list as it is.
        if (response!!.isSuccessful && baseResponse != null) {
            if (responseCode == 700) {
                val br: HistoryOasisOrderResponseModel = baseResponse as HistoryOasisOrderResponseModel
                if (br.baseMeta != null && br.baseMeta.code == 200) {

                    var listHistoy = br.data?.order

                    if (listHistoy != null) {
                        handleList(listHistoy)
                    }

                }

            }

        }

    }

    /**
     * Every reply gets a new adapter over the full list, since there is no paging here.
     */
    fun handleList(listHistoy: List<HistoryOasisOrderItem>) {

        activity?.let {
            val adapter = HistoryOasisFragmentAdapter(it, listHistoy)
            recycler_view.adapter = adapter

            adapter.setmOnViewClickListener(object : HistoryOasisFragmentAdapter.OnViewClickListener {
                override fun onViewClickListener(item: HistoryOasisOrderItem, position: Int) {
                    // The payment type name is compared with case ignored, so "pay at delivery"
                    // also opens the payment detail screen; a missing payment type gives a null
                    // name, which does not match and opens the history detail screen.
                    if (item.payment_type?.name.equals("Pay at Delivery", true)) {
                        val intent = Intent(mContext, BayarPesananDetailActivity::class.java)
                        // Either screen gets the whole order as JSON under "data" with "isUpdated"
                        // false.
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("isUpdated", false)
                        startActivity(intent)
                    } else {
                        val intent = Intent(mContext, GrosirDetailHistoryActivity::class.java)
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("isUpdated", false)
                        startActivity(intent)
                    }

                }

            })

        }

    }

    /**
     * A failure only passes on to the base class; the list keeps whatever it showed before.
     */
    override fun onApiFailureCallback(message: String) {
        super.onApiFailureCallback(message)
    }

    /**
     * Asks for orders by merchant phone from the session, with an empty order number and
     * statusOrder as the status filter.
     */
    fun callApiCheck () {
        val grosirDao = GrosirDao(this)
        val request =
            HistoryOasisOrderRequestModel()
        request.setMerchant_phone(SessionManager.getPhone())
        request.setOrder_no("")
        request.setStatus_order(statusOrder)

        ProgressDialogComponent.showProgressDialog(
            activity,
            getString(com.dorvomex.mart.R.string.loading_message),
            false
        ).show()

        // The 700 given here comes back as responseCode in onApiResponseCallback.
        grosirDao.orderHistoryList(request, BaseDao.getInstance(this,
            700).callback)

    }

}
