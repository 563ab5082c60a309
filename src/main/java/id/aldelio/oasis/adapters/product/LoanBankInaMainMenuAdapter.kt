/*
 * Shows a list of MenuLoanBankIna entries as rows showing each entry's name, and reports taps on a
 * row back to the caller. RecyclerView inflates rows in onCreateViewHolder, fills them by position
 * in onBindViewHolder and sizes the list from mDataset in getItemCount.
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
import com.dorvomex.mart.model.localmodel.loan.MenuLoanBankIna

class LoanBankInaMainMenuAdapter(
        private val mContext: Context,
        var mDataset: List<MenuLoanBankIna>) :
        RecyclerView.Adapter<LoanBankInaMainMenuAdapter.ViewHolder>() {

    /**
     * Assigned by the caller. Until it is set, taps on rows are ignored, because the click
     * listener checks isInitialized before invoking it.
     */
    lateinit var itemSelected: (MenuLoanBankIna, position: Int) -> Unit

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loan_bank_ina_main_menu, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d = mDataset[position]

        holder.v.findViewById<TextView>(R.id.tvMenuName).text = d.name


        // The listener captures the entry and position from this bind, so a tap reports the values
        // the row held when it was last bound.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener {
            if (::itemSelected.isInitialized) {
                itemSelected.invoke(d, position)
            }
        }

    }

    override fun getItemCount(): Int {
        return mDataset.size
    }
}
