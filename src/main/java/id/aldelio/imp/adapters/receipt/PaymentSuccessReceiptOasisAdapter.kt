/*
 * Displays KeyValue pairs as key/value text rows using the Oasis module's layout and ids. Binding
 * copies key and value straight into the two text views with no substitution for missing values.
 * Row count follows mDataset, which can be replaced through the public var. Rows have no click
 * handling.
 */
package id.aldelio.imp.adapters.receipt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.model.localmodel.loan.KeyValue

import id.aldelio.oasis.R

/**
 * Takes its layout and view ids from the id.aldelio.oasis R class, so they must exist in that
 * module's resources.
 */
class PaymentSuccessReceiptOasisAdapter(private val mContext: Context, var mDataset: List<KeyValue>) :
    RecyclerView.Adapter<PaymentSuccessReceiptOasisAdapter.ViewHolder>() {

    /**
     * Keeps only the row's root view, so each bind looks up tvKey and tvValue again with
     * findViewById.
     */
    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    lateinit var itemSelected: (receipt: KeyValue, index: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_success_receipt_oasis, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val keyValue: KeyValue = mDataset.get(position)

        holder.v.findViewById<TextView>(R.id.tvKey).text = keyValue.key

        // A null value clears the text view rather than leaving the previous row's text.
        holder.v.findViewById<TextView>(R.id.tvValue).text = keyValue.value
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
