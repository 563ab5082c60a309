/*
 * Displays Receipt entries as key/value text rows in the payment success receipt layout. Unlike
 * PaymentReceiptAdapter, it shows the value exactly as given, so a null or empty value leaves that
 * text view empty. Rows have no click handling.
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

class PaymentSuccessReceiptAdapter(private val mContext: Context, var mDataset: List<Receipt>) :
    RecyclerView.Adapter<PaymentSuccessReceiptAdapter.ViewHolder>() {

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    lateinit var itemSelected: (receipt: Receipt, index: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_success_receipt, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position comes from RecyclerView and is below getItemCount, which is mDataset.size.
        val receipt: Receipt = mDataset.get(position)

        holder.v.findViewById<TextView>(R.id.tvKey).text = receipt.key

        holder.v.findViewById<TextView>(R.id.tvValue).text = receipt.value
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
