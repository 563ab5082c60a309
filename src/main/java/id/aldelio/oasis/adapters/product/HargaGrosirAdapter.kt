/*
 * Shows each DiscountProductResponse.Data as a row with its price formatted by
 * DataUtil.convertCurrency and a minimum-purchase label, and reports taps on the row's submit
 * button through itemSelected. Each row binds straight from mDataset at its position, so the list
 * and getItemCount stay in step.
 */
package id.aldelio.oasis.adapters.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Response.grosir.DiscountProductResponse
import com.dorvomex.mart.support.util.DataUtil
import id.aldelio.oasis.R

/**
 * mDataset is a public var that onBindViewHolder and getItemCount read directly. Nothing here
 * calls a notify method when it is reassigned, so the caller must do that.
 */
class HargaGrosirAdapter(private val mContext: Context, var mDataset: List<DiscountProductResponse.Data>) :
    RecyclerView.Adapter<HargaGrosirAdapter.ViewHolder>() {
    /**
     * Set after construction. It receives the bound row's data and the position it had when that
     * row was bound.
     */
    lateinit var itemSelected: (data: DiscountProductResponse.Data, position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still gives it the right layout params.
        val view = inflater.inflate(R.layout.item_harga_grosir, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: DiscountProductResponse.Data = mDataset[position]
        holder.v.findViewById<TextView>(R.id.tvPrice).text = DataUtil.convertCurrency(data.price)
        // The quantity is appended as text, so a qty of 10 shows "Min. Pembelian 10".
        holder.v.findViewById<TextView>(R.id.tvMinOrder).text = "Min. Pembelian "+data.qty
        // The listener is replaced on every bind, so a recycled holder only reports the row it
        // currently shows.
        holder.v.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // the callback is optional; skip it when it was never set
            if (this::itemSelected.isInitialized) itemSelected.invoke(data, position)
        }

    }


    override fun getItemCount() = mDataset.size

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)


}
