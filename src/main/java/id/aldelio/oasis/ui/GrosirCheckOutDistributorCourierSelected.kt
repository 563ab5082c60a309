/*
 * Applies a courier picked in GrosirCourierDialog to a GrosirCheckOutDistributor screen. It writes
 * the courier's label and cost into the labels and recomputes the grand total from
 * distributor.payment plus the shipping cost. It then stores the chosen ServiceCostShipment in
 * mShipment and loads the courier's image.
 */
package id.aldelio.oasis.ui

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.oasis.R

class GrosirCheckOutDistributorCourierSelected internal constructor(
    private val distributor: GrosirCheckOutDistributor
) : GrosirCourierDialog.OnCourierMethodSelected {
    override fun onCourierMethodSelected(item: ServiceCostShipment, position: Int) {
        distributor.findViewById<TextView>(R.id.kurir_name).text = item.label
        distributor.findViewById<TextView>(R.id.kurir_price).text = DataUtil.convertCurrency(item.cost)
        distributor.findViewById<TextView>(R.id.cost_kurir).text = DataUtil.convertCurrency(item.cost)

        // Replaces the total rather than adding to it. On a 100000 payment, picking a 10000
        // courier and then a 15000 one leaves cost at 115000.
        distributor.cost = distributor.payment + item.cost
        distributor.findViewById<TextView>(R.id.total_payment).text = DataUtil.convertCurrency(distributor.payment)
        distributor.findViewById<TextView>(R.id.totalPayment).text = DataUtil.convertCurrency(distributor.cost)

        distributor.mShipment = item
        // An empty image string falls back to the bundled truck drawable.
        if(item.image.length > 0){
            Glide.with(distributor).load(item.image).into(distributor.findViewById<ImageView>(R.id.image_kurir))
        } else {
            Glide.with(distributor).load(distributor.resources.getDrawable(com.dorvomex.mart.R.drawable.truck_1)).into(
                distributor.findViewById<ImageView>(R.id.image_kurir)
            )
        }
    }
}
