/*
 * Binds a list of balance sources into payment-method rows, each showing a logo, name and amount.
 * A row whose balance string is empty shows a shimmer loading layout in place of its details. A
 * loaded row is styled by comparing its parsed balance with mTotalPayment. Assigning content
 * redraws every row. The selected row's index lives in mSelectedItem: binding sets it from
 * selectedObject's code, a tap sets it directly before calling sofListener, and getSelected reads
 * it back.
 */
package com.dorvomex.mart.ui.Partials.adapter.paymentMethod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.dorvomex.binaplug.api.model.component.BalanceValueComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

class PaymentMethodAdapter(private val mContext: Context, sofListener: FromadapterSofListener, val mTotalPayment: Long) :
    RecyclerView.Adapter<PayselVH>() {

    /**
     * Replacing the list calls notifyDataSetChanged, so every visible row is rebound against the
     * new items.
     */
    var content: List<BalanceValueComponent> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Rows are matched to this object by code, not by reference.
     */
    var selectedObject: BalanceValueComponent? = null

    /**
     * A value of -1 means nothing is selected. Binding a row whose code matches selectedObject
     * sets it, and so does a tap on a row whose balance is enough.
     */
    var mSelectedItem = -1

    var sofListener: FromadapterSofListener = sofListener

    /**
     * Call this only after a selection exists, because index -1 throws IndexOutOfBoundsException.
     */
    fun getSelected(): BalanceValueComponent {
        return content[mSelectedItem]
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayselVH {
        return PayselVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return content.size
    }

    override fun onBindViewHolder(holder: PayselVH, position: Int) {
        // This stays 0 while the balance is still loading, so the tap check below passes only if
        // mTotalPayment is 0 or less.
        var balance :Long = 0

        if(content[position].balance==""){
            holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).showShimmer(true)
            holder.itemView.findViewById<View>(R.id.loadingLayout).visible()
            holder.itemView.findViewById<ConstraintLayout>(R.id.paysel_view).gone()
        }else{
            balance= content[position].balance.toLong()
            content[position].formattedBalance
            holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).hideShimmer()
            holder.itemView.findViewById<View>(R.id.loadingLayout).gone()
            holder.itemView.findViewById<ConstraintLayout>(R.id.paysel_view).visible()

            // For example, with mTotalPayment 50000, a balance of "75000" gets the plain
            // background, while "20000" gets the selected-style grey background and its taps are
            // ignored.
            if(balance>=mTotalPayment) {
                holder.itemView.findViewById<LinearLayout>(R.id.itemLayout).background =
                    ContextCompat.getDrawable(mContext, R.drawable.button_white_grey_bg)
                holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isClickable=true
                holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isChecked=false


            }else{
                holder.itemView.findViewById<LinearLayout>(R.id.itemLayout).background =
                    ContextCompat.getDrawable(mContext, R.drawable.button_white_grey_selected_bg)
                holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isClickable=false
            }
        }

        loadImage(content[position].logo, holder.itemView.findViewById(R.id.paysel_iv))
        holder.itemView.findViewById<TextView>(R.id.paysel_host).text =
            content[position].name
        holder.itemView.findViewById<TextView>(R.id.paysel_amount).text =
            DataUtil.convertCurrency(content[position].balance)
        holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isClickable = false


        // An "N/A" formatted balance overrides the earlier styling: the row is greyed, unchecked
        // and shows "N/A" as its amount.
        if (content[position].formattedBalance.equals("N/A",ignoreCase = true)) {
            holder.itemView.findViewById<LinearLayout>(R.id.itemLayout).background =
                ContextCompat.getDrawable(mContext, R.drawable.button_white_grey_selected_bg)
            holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isChecked=false
            holder.itemView.findViewById<TextView>(R.id.paysel_amount).text ="N/A"
        } else {
            holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isChecked =
                content[position].code == selectedObject?.code

            if (holder.itemView.findViewById<RadioButton>(R.id.paysel_radio).isChecked) {
                mSelectedItem = position
            }
        }

        // Only items whose balance covers the total payment can be selected
        holder.itemView.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {

            if (balance>=mTotalPayment) {
                mSelectedItem = position
                sofListener.onClick(content[position], position)
            }

        }
        // Once a selection exists, the checked state follows the stored index and overrides the
        // code match above.
        if (mSelectedItem >= 0) {
            holder.itemView.findViewById<RadioButton>(R.id.paysel_radio)
                .setChecked(position == mSelectedItem)
        }

    }

    /**
     * The placeholder is shown both while the image loads and when loading fails.
     */
    private fun loadImage(url: String, view: ImageView) {
        val options = RequestOptions()
        options.placeholder(R.drawable.ic_oasis_placeholder)
        options.error(R.drawable.ic_oasis_placeholder)

        Glide.with(mContext)
            .load(url)
            .apply(options)
            .into(view)
    }


}
