/*
 * Shows the key/value rows of a payment detail in one of two orientations. In HORIZONTAL mode,
 * "petunjuk penggunaan" rows go to a vertical sub-layout. Other rows use the horizontal key/value
 * layout, which can show a copy button, decrypts a voucher code in some cases, and passes a
 * receipt number to the displayBarcode callback. VERTICAL mode inflates a separate layout and sets
 * only the key and the value. The orientation should be set before holders are created, because
 * inflation reads it. Row taps go to the optional OnViewClickListener.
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

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.support.util.encryption.AesEncryption
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible

class PpobPaymentDetailAdapter(
        private val mContext: Context,
        var mDataset: List<WidgetBuilderModel>
) : RecyclerView.Adapter<PpobPaymentDetailAdapter.ViewHolder>() {

    /**
     * These are compared against orientation, which defaults to HORIZONTAL.
     */
    companion object {
        val VERTICAL = 1
        val HORIZONTAL = 2
    }

    var mOnViewClickListener: OnViewClickListener? = null

    fun setmOnViewClickListener(mOnViewClickListener: OnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener
    }

    /**
     * This is read when a view is inflated; setting orientation to VERTICAL overwrites it here,
     * and no code sets it back.
     */
    var layout = R.layout.item_ppob_payment_detail
    var orientation = HORIZONTAL

    /**
     * This is optional; it is called only when it has been assigned, once per bind of a
     * receipt-number row.
     */
    lateinit var displayBarcode : ((String) -> Unit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (orientation == VERTICAL) {
            layout = R.layout.item_ppob_payment_detail_vertical
        }
        val view =
                LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]

        if (orientation == HORIZONTAL) {
            // The match ignores case. Only this spelling goes to the vertical sub-layout; a
            // "petunjuk pemakaian" row falls through to the horizontal branch below.
            if (data.key.equals("petunjuk penggunaan", true)) {
                holder.v.findViewById<TextView>(R.id.tvKeyVertical).text = data.key
                holder.v.findViewById<TextView>(R.id.tvValueVertical).text = data.value.trim()

                holder.v.findViewById<View>(R.id.horizontalLayout).gone()

                // The instruction block is shown only when it has a non-empty value.
                if (!data.value.equals("") && data.value != null) {
                    holder.v.findViewById<LinearLayout>(R.id.verticalLayout).visible()
                } else {
                    holder.v.findViewById<LinearLayout>(R.id.verticalLayout).gone()
                }
            } else {
                // This trimmed text may be replaced by its decrypted form below, and that result
                // is both displayed and copied.
                var value = data.value.trim()

                // The voucher code is decrypted only if an instruction entry, under either
                // spelling, mentions "vidio". Rows are scanned until one matches, so their order
                // does not matter.
                if (data.key.equals("kode voucher", true)) {
                    for (i in 0 until mDataset.size) {
                        if (this.mDataset[i].key.equals("petunjuk penggunaan", true) || this.mDataset[i].key.equals("petunjuk pemakaian", true)) {
                            if (this.mDataset[i].value.contains("vidio",true)) {
                                value = AesEncryption.decrypt(value)
                                break
                            }
                        }
                    }
                    holder.v.findViewById<TextView>(R.id.tvCopy).visible()
                    holder.v.findViewById<TextView>(R.id.tvCopy).setOnClickListener {
                        copyTextToClipBoard(value)
                    }
                } else {
                    holder.v.findViewById<TextView>(R.id.tvCopy).gone()
                }
                // Keys are matched by substring, ignoring case. "Kode Voucher" contains "kode", so
                // this keeps its copy button visible and rebinds it with the same decrypted value.
                // A key such as "Nomor Token" also gets a button, and any non-matching key has the
                // button hidden here whatever the branch above did.
                if (data.key.contains("token", true) || data.key.contains("serial", true) || data.key.contains("kode", true) || data.key.contains("no. va keluarga", true)) {
                    holder.v.findViewById<TextView>(R.id.tvCopy).visible()
                    holder.v.findViewById<TextView>(R.id.tvCopy).setOnClickListener {
                        copyTextToClipBoard(value)
                    }
                } else {
                    holder.v.findViewById<TextView>(R.id.tvCopy).gone()
                }
                // Only the key is parsed as HTML, in legacy mode; the value stays plain text.
                holder.v.findViewById<TextView>(R.id.tvKey).text =
                        HtmlCompat.fromHtml(data.key, HtmlCompat.FROM_HTML_MODE_LEGACY)

                holder.v.findViewById<TextView>(R.id.tvValue).text = value

                // The other sub-layout is hidden so that a recycled holder never shows both.
                holder.v.findViewById<LinearLayout>(R.id.verticalLayout).gone()
                if (data.value != null && data.value.isNotEmpty()) {
                    holder.v.findViewById<View>(R.id.horizontalLayout).visible()
                } else {
                    holder.v.findViewById<View>(R.id.horizontalLayout).gone()
                }

                // Removing dots and spaces lets "No. Resi" become "NoResi" and "Nomor Resi" become
                // "NomorResi", and both match when case is ignored.
                val keyCheck = data.key.replace(".", "").replace(" ", "")
                if ((keyCheck.equals("noresi", true) || keyCheck.equals("nomorresi", true)) && ::displayBarcode.isInitialized) {
                    // This passes the raw data.value, not the trimmed or decrypted text, and it
                    // runs again each time the row is rebound.
                    displayBarcode(data.value)
                }
            }
        } else {
            // Vertical mode does no HTML parsing, copy button, decryption or barcode handling.
            holder.v.findViewById<TextView>(R.id.tvKey).text = data.key
            if (data.value != null) {
                holder.v.findViewById<TextView>(R.id.tvValue).text = data.value.trim()
            }
        }

        // The listener gets the bound model and the position captured at bind time.
        holder.v.findViewById<LinearLayout>(R.id.itemSupplierLayout).setOnClickListener {
            mOnViewClickListener?.onViewClickListener(data, position)
        }

    }

    /**
     * The clip label is fixed text; the cast accepts null, and setPrimaryClip is skipped if no
     * clipboard service is returned.
     */
    private fun copyTextToClipBoard(value: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("Copied to clipboard", value)
        clipboard?.setPrimaryClip(clip)
        "Berhasil disalin ke clipboard".showToast(mContext)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    interface OnViewClickListener {
        fun onViewClickListener(widgetBuilderModel: WidgetBuilderModel, position: Int)
    }
}
