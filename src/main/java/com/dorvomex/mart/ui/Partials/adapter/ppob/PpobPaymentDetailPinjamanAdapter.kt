/*
 * Binds a list of key/value WidgetBuilderModel rows into a RecyclerView, using one of two row
 * layouts chosen by orientation. In horizontal mode, reference-number rows may be decrypted with
 * AesEncryption depending on the dataset's "nama bank" row, and rows with empty values are hidden.
 * Receipt-number rows are handed to displayBarcode when the caller has assigned it. Tapping any
 * row forwards the model and its position to the registered OnViewClickListener.
 */
package com.dorvomex.mart.ui.Partials.adapter.ppob

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.encryption.AesEncryption

class PpobPaymentDetailPinjamanAdapter(private val mContext: Context, var mDataset: List<WidgetBuilderModel>) : RecyclerView.Adapter<PpobPaymentDetailPinjamanAdapter.ViewHolder>() {

    var mOnViewClickListener: OnViewClickListener? = null

    /**
     * onCreateViewHolder replaces this when orientation is VERTICAL and never resets it, so every
     * holder created afterwards also uses the vertical layout.
     */
    var layout = R.layout.item_ppob_payment_detail
    var orientation = HORIZONTAL
    /**
     * Optional; onBindViewHolder checks isInitialized before calling it, so leaving it unassigned
     * only skips the barcode.
     */
    lateinit var displayBarcode: (barcode: String) -> Unit
    companion object {
        val VERTICAL = 1
        val HORIZONTAL = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PpobPaymentDetailPinjamanAdapter.ViewHolder {
        // Both this method and onBindViewHolder read orientation, so set it before the list first
        // lays out its rows.
        if (orientation == VERTICAL) {
            layout = R.layout.item_ppob_payment_detail_vertical
        }
        val v = LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model : WidgetBuilderModel?= mDataset[position]

        if (orientation == HORIZONTAL) {
            var value = model?.value!!.trim()
            // Reference numbers are decrypted unless the bank is Mandiri
            if (model?.key.equals("no. ref",true) || model?.key.equals("no. ref pencairan",true)) {
                // The whole dataset is scanned for the bank row. value is decrypted once for each
                // matching row whose value lacks the bank name.
                for(x in 0..mDataset.size-1) {
                    if (mDataset[x]?.key.equals("nama bank",true)) {
                        if(!mDataset[x]?.value!!.contains("mandiri", true)) {
                            value = AesEncryption.decrypt(value)
                        }
                    }
                }
            }
            holder.v.findViewById<TextView>(R.id.tvKey).text = model?.key
            holder.v.findViewById<TextView>(R.id.tvValue).text = value
            holder.v.findViewById<LinearLayout>(R.id.verticalLayout).gone()
            if (model?.value != null && model.value.isNotEmpty()) {
                holder.v.findViewById<View>(R.id.horizontalLayout).visible()
            } else {
                holder.v.findViewById<View>(R.id.horizontalLayout).gone()
            }
            // Dots and spaces are removed before matching, so "No. Resi" becomes "NoResi", which
            // equals "noresi" when case is ignored.
            val key = model?.key!!.replace(".", "").replace(" ", "")
            if (key.equals("noresi", true) || key.equals("nomorresi", true)) {
                if (::displayBarcode.isInitialized) {
                    // The barcode receives the raw value, not the trimmed or decrypted text shown
                    // in tvValue.
                    displayBarcode(model?.value!!)
                }
            }

        } else {
            holder.v.findViewById<TextView>(R.id.tvKey).text = model?.key
            // Vertical rows show the trimmed value as is, with no decryption and no hiding when
            // the value is empty.
            holder.v.findViewById<TextView>(R.id.tvValue).text = model?.value!!.trim()
        }
        // mOnViewClickListener is read at tap time, so assigning it after binding still takes
        // effect.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener{ mOnViewClickListener?.onViewClickListener(model,position)}
    }

    private fun copyTextToClipBoard(value: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Copied to clipboard", value)
        clipboard?.setPrimaryClip(clip)
        showToast("Berhasil disalin ke clipboard",mContext)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    interface OnViewClickListener {
        fun onViewClickListener(widgetBuilderModel: WidgetBuilderModel?, position: Int)
    }

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
