/*
 * Shows a list of KeyValue pairs as rows, with the key in one label and the value in another. Rows
 * are inflated in onCreateViewHolder, filled from mDataset by position in onBindViewHolder, and
 * counted by the dataset's size.
 */
package id.aldelio.oasis.adapters.receipt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.localmodel.loan.KeyValue
import id.aldelio.oasis.R

class PaymentReceiptOasisAdapter(
        private val mContext: Context,
        var mDataset: List<KeyValue>) :
        RecyclerView.Adapter<PaymentReceiptOasisAdapter.ViewHolder>() {

    lateinit var itemSelected: (KeyValue, position: Int) -> Unit

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payment_receipt_oasis, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d = mDataset[position]

        holder.v.findViewById<TextView>(R.id.tvKey).text = d.key
        // Null and empty values both show "-". For example, a value of "" displays as "-", while
        // "0" displays as "0".
        holder.v.findViewById<TextView>(R.id.tvValue).text = if(!d.value.isNullOrEmpty()) d.value!! else "-"
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
