/*
 * Shows loan history rows, each with a reference number, status badge, due date and payment amount
 * taken from a DataItem. onBindViewHolder fills one row and relies on statusLoan, which both
 * recolours the status view and returns the display label for a status code. Tapping a row hands
 * the item and that same label to backClick, and updateData swaps the backing list and redraws
 * every row.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.pinjaman.DataItem
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog

/**
 * backClick receives the tapped item plus the label statusLoan gave it, such as "Lunas" for code
 * "F".
 */
class HistoryJatuhTempoAdapter(
    private var historyList: MutableList<DataItem>,
    private val ctx: Context,
    var backClick: (dataItem: DataItem, status: String) -> Unit
) : RecyclerView.Adapter<HistoryJatuhTempoAdapter.MyViewHolder>() {
    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var status: TextView = view.findViewById(R.id.tvStatus)
        var noRefPenarikan: TextView = view.findViewById(R.id.tvNoRefPenarikan)
        var tanggalJatuhTempo: TextView = view.findViewById(R.id.tvTanggalJatuhTempo)
        var jumlahPembayaran: TextView = view.findViewById(R.id.tvJumlahPembayaran)
        var lnHistory: LinearLayout = view.findViewById(R.id.lnHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_pinjaman_list_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = historyList[position]
        holder.noRefPenarikan.text = item.invoiceNo
        if (item.loanStatus.equals("D")) {
            // A null status is passed as "", which matches no case and gives an empty label.
            holder.status.text = statusLoan(item.loanStatus ?: "", holder.status)

        } else {

            holder.status.text = statusLoan(item.loanStatus ?: "", holder.status)

        }

        val dialog = DatePickerDialog()
        // Only an exact "T00:00:00Z" suffix is stripped, so "yyyy-MM-ddT00:00:00Z" reaches
        // convertToStringIndo as "yyyy-MM-dd"; a due date with any other time keeps its time part.
        holder.tanggalJatuhTempo.text =
            dialog.convertToStringIndo(item.dueDate.toString().replace("T00:00:00Z", ""))
        // The R.string.text_currency text and every space are removed from the formatted amount
        // before "Rp" is prepended, so no gap is left between "Rp" and the digits.
        holder.jumlahPembayaran.text = "Rp" + DataUtil.convertCurrency(item.amount)
            .replace(ctx.getString(R.string.text_currency), "")
            .replace(" ", "")

        // The label is recomputed at tap time from the captured item, which also reapplies the
        // status colours to this holder's status view.
        holder.lnHistory.setOnClickListener {
            backClick.invoke(item, statusLoan(item.loanStatus ?: "", holder.status))
        }


    }

    /**
     * For codes O, C, F, D and DD it sets the background and text colour of textView and returns
     * their label; D and DD share the red pair. Any other code returns "" and leaves the colours a
     * previous binding set, since recycled rows keep them.
     */
    fun statusLoan(status: String, textView: TextView): String =
        when (status) {
            "O" -> {
                //Aktif
                val colorBg =
                    ctx.resources?.getColor(R.color.blue_soft_oasis)
                val colorText = ctx.resources?.getColor(R.color.blue_dark_oasis)
                if (colorBg != null) {
                    textView.setBackgroundColor(colorBg)
                }
                if (colorText != null) {
                    textView.setTextColor(colorText)
                }

                "Aktif"


            }
            "C" -> {
                //Penarikan Diproses
                val colorBg =
                    ctx.resources?.getColor(R.color.orange_soft_oasis)
                val colorText = ctx.resources?.getColor(R.color.orange_dark_oasis)
                if (colorBg != null) {
                    textView.setBackgroundColor(colorBg)
                }
                if (colorText != null) {
                    textView.setTextColor(colorText)
                }

                "Penarikan Diproses"
            }
            "F" -> {
                //lunas
                val colorBg =
                    ctx.resources?.getColor(R.color.green_soft_oasis)
                val colorText = ctx.resources?.getColor(R.color.green_dark_oasis)
                if (colorBg != null) {
                    textView.setBackgroundColor(colorBg)
                }
                if (colorText != null) {
                    textView.setTextColor(colorText)
                }

                "Lunas"
            }
            "D" -> {
                //jatuh tempo
                val colorBg =
                    ctx.resources?.getColor(R.color.red_soft_oasis)
                val colorText = ctx.resources?.getColor(R.color.red_dark_oasis)
                if (colorBg != null) {
                    textView.setBackgroundColor(colorBg)
                }
                if (colorText != null) {
                    textView.setTextColor(colorText)
                }

                "Jatuh Tempo"
            }
            "DD" -> {
                //jatuh tempo tunggakan

                val colorBg =
                    ctx.resources?.getColor(R.color.red_soft_oasis)
                val colorText = ctx.resources?.getColor(R.color.red_dark_oasis)
                if (colorBg != null) {
                    textView.setBackgroundColor(colorBg)
                }
                if (colorText != null) {
                    textView.setTextColor(colorText)
                }
                "Tunggakan"
            }
            else -> {
                ""
            }
        }


    override fun getItemCount(): Int {
        return historyList.size
    }

    /**
     * The old list is cleared before historyList points at data, so a caller still holding the old
     * list sees it emptied; notifyDataSetChanged then rebinds all rows.
     */
    fun updateData(data: MutableList<DataItem>) {
        historyList.clear()
        historyList = data
        notifyDataSetChanged()
    }


}
