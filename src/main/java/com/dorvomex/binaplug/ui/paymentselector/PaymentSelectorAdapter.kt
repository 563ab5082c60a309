/*
 * Lists balance sources as radio rows, each with a name and a balance, and keeps one row checked
 * at a time through mSelectedItem. Checking a row makes it mSelectedItem, rebinds the row checked
 * before so it clears, and tells sofListener the position; getSelected then returns that row.
 * Until a choice is made, the row whose name matches selectedObject is checked when it is bound.
 */
package com.dorvomex.binaplug.ui.paymentselector

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.binaplug.R
import com.dorvomex.binaplug.api.model.component.BalanceValueComponent

class PaymentSelectorAdapter(sofListener : FromadapterSofListener): RecyclerView.Adapter<PayselVH>(){

    var selectedObject : BalanceValueComponent? = null
    /**
     * -1 means no row is chosen; any other value is an index into content.
     */
    var mSelectedItem = -1

    var content: MutableList<BalanceValueComponent> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var sofListener = sofListener

    fun getPos(i:Int): BalanceValueComponent { return content[i] }

    /**
     * Call this only once a row is chosen, because at -1 the index is out of range.
     */
    fun getSelected(): BalanceValueComponent { return content[mSelectedItem] }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayselVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_paymentselector, parent, false)
        return PayselVH(view)
    }

    override fun getItemCount(): Int {
        return content.size
    }

    override fun onBindViewHolder(holder: PayselVH, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.paysel_host).text = content[position].name
        holder.itemView.findViewById<TextView>(R.id.paysel_amount).text = content[position].balance

        val view = holder.itemView.findViewById<ImageView>(R.id.paysel_iv)


        val listener = CompoundButton.OnCheckedChangeListener{buttonView, isChecked ->
            if (isChecked){
                val previous = mSelectedItem
                mSelectedItem = holder.adapterPosition
                // The row checked before is rebound so that its radio clears.
                if (previous >= 0 && previous != mSelectedItem) notifyItemChanged(previous)
                sofListener.onClick(position)
            }
        }

        // The listener is set before isChecked, so any callback that fires uses this binding's
        // holder rather than one left on the recycled view.
        holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).setOnCheckedChangeListener(listener)

        // The source given before is checked until a row is chosen.
        if(mSelectedItem == -1 && content[position].name.equals(selectedObject?.name)){ mSelectedItem = position }

        // Every bind sets the check from mSelectedItem, so a recycled view never keeps another
        // row's state. For example, with selectedObject named A and rows B, A, row 1 is checked.
        holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isChecked = position == mSelectedItem

    }
}
