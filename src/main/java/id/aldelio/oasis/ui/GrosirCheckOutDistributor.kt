package id.aldelio.oasis.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.activity.AppActivity
import id.aldelio.oasis.R

/**
 * The checkout of a distributor's cart, opened by CartActivity with the cart's total
 * ("totalPrice"): it shows the order payment, and with a chosen courier (GrosirCourierDialog
 * reporting to GrosirCheckOutDistributorCourierSelected) the courier's cost and the sum of both.
 */
open class GrosirCheckOutDistributor : AppActivity() {
    var cost: Long = 0
    var payment: Long = 0
    var mShipment: ServiceCostShipment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grosir_check_out)
        payment = DataUtil.getDigit2(intent.getStringExtra("totalPrice") ?: "0").toLong()
        cost = payment
        findViewById<TextView>(R.id.total_payment).text = DataUtil.convertCurrency(payment)
        findViewById<TextView>(R.id.totalPayment).text = DataUtil.convertCurrency(cost)
    }

    /** Takes the screen's content out of use. */
    fun setDisable() {
        disableAll(findViewById<View>(android.R.id.content))
    }

    private fun disableAll(view: View) {
        view.isEnabled = false
        if (view is ViewGroup) for (i in 0 until view.childCount) disableAll(view.getChildAt(i))
    }
}
