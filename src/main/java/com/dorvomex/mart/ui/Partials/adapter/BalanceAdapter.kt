/*
 * Shows a list of balance items as RecyclerView rows, each either a shimmer placeholder while its
 * item is not loaded or the item's name, logo and balance once loaded. onBindViewHolder passes
 * each row to showContent, which picks how the row is drawn and then switches between the content
 * and loading layouts. A name matching "ottopoint" in any case gets a bundled logo and point
 * formatting, while other items load their logo URL through Glide. Row taps go to itemSelected,
 * which callers assign after construction.
 */
package com.dorvomex.mart.ui.Partials.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.balance.BalancesItem
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

class BalanceAdapter(
    private val mContext: Context,
    var mDataset: List<BalancesItem>
) :
    RecyclerView.Adapter<BalanceAdapter.ViewHolder>() {
    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    /**
     * Reading this lateinit property before it is assigned throws, so the click handler checks it
     * first.
     */
    lateinit var itemSelected: (itemData: BalancesItem, position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_balance,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rootVieww = holder.v
        val item = mDataset[position]

        showContent(rootVieww, item, position)

        // The listener is set again on every bind and captures this bind's item and position, so a
        // recycled row reports what it currently shows.
        rootVieww.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            // Clicks are ignored until a selection callback has been assigned
            if (::itemSelected.isInitialized) {
                itemSelected(item, position)
            }
        }
    }

    override fun getItemCount() = mDataset.size

    private fun showContent(rootVieww: View, item: BalancesItem, pos: Int) {
        // Both branches set the visibility of both layouts, because a recycled row may still be in
        // the other state.
        if (item.loaded) {
            rootVieww.findViewById<TextView>(R.id.tvBalanceName).text = item.name

            // The match ignores case, so "OttoPoint" also takes this branch, and the item's logo
            // field is not used here.
            if (item.name.equals("ottopoint", true)) {
                val formatted = item.formattedBalance.toString()
                displayOttoPoint(formatted,
                    rootVieww.findViewById(R.id.tvBalanceValue),
                    rootVieww.findViewById(R.id.ivSofLogo)
                )
            } else {
                loadImage(item.logo.toString(), rootVieww.findViewById(R.id.ivSofLogo))
                // "n/a" in any case is shown as it is; any other value shows the numeric balance
                // formatted by DataUtil.convertCurrency rather than formattedBalance.
                if (item.formattedBalance.equals("n/a", true)) {
                    rootVieww.findViewById<TextView>(R.id.tvBalanceValue).text =
                        item.formattedBalance
                } else {
                    rootVieww.findViewById<TextView>(R.id.tvBalanceValue).text =
                        DataUtil.convertCurrency(item.balance)
                }
            }

            visible(rootVieww.findViewById<LinearLayout>(R.id.itemLayout))
            gone(rootVieww.findViewById(R.id.loadingLayout))
            rootVieww.findViewById<ShimmerFrameLayout>(R.id.shimmer).hideShimmer()
        } else {
            // While the item is loading, itemLayout is gone, so the row takes no taps.
            rootVieww.findViewById<ShimmerFrameLayout>(R.id.shimmer).showShimmer(true)
            gone(rootVieww.findViewById<LinearLayout>(R.id.itemLayout))
            visible(rootVieww.findViewById(R.id.loadingLayout))
        }
    }

    private fun displayOttoPoint(
        formattedBalance: String,
        tvBalanceValue: TextView,
        ivSofLogo: ImageView
    ) {
        ivSofLogo.setImageDrawable(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.vector_logo_ottopoint
            )
        )
        // A balance of exactly "-" is shown unchanged; otherwise a closing ".0" becomes a space and
        // "pt" is appended, so "250.0" shows as "250 pt" and "1.05" as "1.05pt".
        if (formattedBalance == "-") {
            tvBalanceValue.text = formattedBalance
        } else {
            tvBalanceValue.text =
                formattedBalance.replace(Regex("\\.0$"), " ") + "pt"
        }
    }

    private fun loadImage(url: String, imageView: ImageView) {
        // Glide shows the placeholder drawable while loading and the same drawable if the load
        // fails. Only a NullPointerException is caught and printed; other exceptions propagate to
        // the caller.
        try {
            val optionGlide = RequestOptions()
            optionGlide.placeholder(R.drawable.ic_oasis_placeholder)
            optionGlide.error(R.drawable.ic_oasis_placeholder)

            Glide.with(mContext)
                .load(url)
                .apply(optionGlide)
                .into(imageView)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }
}
