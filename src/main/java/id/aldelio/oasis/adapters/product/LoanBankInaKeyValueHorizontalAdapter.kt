/*
 * Shows each KeyValue as a row, with its key and value in two text views from the horizontal item
 * layout. Taps on the row container are reported through itemSelected, together with the position
 * the row had when it was bound.
 */
package id.aldelio.oasis.adapters.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.localmodel.loan.KeyValue

class LoanBankInaKeyValueHorizontalAdapter(private val mContext: Context, var mDataset: List<KeyValue>) : RecyclerView.Adapter<LoanBankInaKeyValueHorizontalAdapter.ViewHolder>() {
    /**
     * Optional. The click handler invokes it only after a caller has assigned it.
     */
    lateinit var itemSelected: (data: KeyValue, position: Int) -> Unit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, since RecyclerView adds the view to parent itself.
        val view = inflater.inflate(R.layout.item_loan_bank_ina_key_value_horizontal, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]
        holder.v.findViewById<TextView>(R.id.tvKey).text = data.key
        holder.v.findViewById<TextView>(R.id.tvValue).text = data.value
        // The listener is replaced on each bind, so a recycled holder reports only the KeyValue it
        // currently shows.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener {
            if (this::itemSelected.isInitialized) itemSelected.invoke(data, position)
        }

    }


    override fun getItemCount() = mDataset.size

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)


}
