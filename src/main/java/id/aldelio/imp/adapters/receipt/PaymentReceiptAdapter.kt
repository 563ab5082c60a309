/*
 * Lists Receipt entries as key/value text rows, one per item in mDataset, in the payment receipt
 * layout. Empty values are replaced with a dash so the value column is never blank. No click
 * handling is attached to the rows.
 */
package id.aldelio.imp.adapters.receipt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import id.aldelio.imp.Model.Receipt
import id.aldelio.imp.R

class PaymentReceiptAdapter(private val mContext: Context, var mDataset: List<Receipt>) :
    RecyclerView.Adapter<PaymentReceiptAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    lateinit var itemSelected: (receipt: Receipt, index: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_receipt, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val receipt: Receipt = mDataset.get(position)

        holder.v.findViewById<TextView>(R.id.tvKey).text = receipt.key

        var value: String? = receipt.value
        // A null or zero-length value is shown as "-"; any other value, such as "Rp 10.000", is
        // shown unchanged.
        if (value == null || value.length == 0) {
            value = "-"
        } else {
            value = receipt.value
        }

        holder.v.findViewById<TextView>(R.id.tvValue).text = value
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
