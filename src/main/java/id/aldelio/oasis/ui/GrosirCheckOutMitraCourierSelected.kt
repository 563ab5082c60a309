/*
 * Handles a courier choice for a GrosirCheckOutMitra screen. It shows the courier's label and
 * cost, sets the mitra's cost to payment plus shipping, and keeps the chosen shipment in
 * mShipment. It then loads the courier image, using the truck drawable when the image is empty.
 */
package id.aldelio.oasis.ui

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorvomex.mart.model.APIModel.Response.grosir.ServiceCostShipment
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.oasis.R

class GrosirCheckOutMitraCourierSelected internal constructor(
    private val mitra: GrosirCheckOutMitra
) : GrosirCourierDialog.OnCourierMethodSelected {
    override fun onCourierMethodSelected(item: ServiceCostShipment, position: Int) {
        mitra.findViewById<TextView>(R.id.kurir_name).text = item.label
        mitra.findViewById<TextView>(R.id.kurir_price).text = DataUtil.convertCurrency(item.cost)
        mitra.findViewById<TextView>(R.id.cost_kurir).text = DataUtil.convertCurrency(item.cost)

        // Recomputed from payment each time, so a new choice replaces the old fee. With payment
        // 50000 and a 12000 courier, cost becomes 62000.
        mitra.cost = mitra.payment + item.cost
        // total_payment keeps the pre-shipping amount, while totalPayment shows the sum.
        mitra.findViewById<TextView>(R.id.total_payment).text = DataUtil.convertCurrency(mitra.payment)
        mitra.findViewById<TextView>(R.id.totalPayment).text = DataUtil.convertCurrency(mitra.cost)

        mitra.mShipment = item

        if(item.image.length > 0){
            Glide.with(mitra).load(item.image).into(mitra.findViewById<ImageView>(R.id.image_kurir))
        } else {
            Glide.with(mitra).load(mitra.resources.getDrawable(com.dorvomex.mart.R.drawable.truck_1)).into(mitra.findViewById<ImageView>(R.id.image_kurir))
        }
    }
}
