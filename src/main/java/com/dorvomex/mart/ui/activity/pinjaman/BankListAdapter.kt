/*
 * Shows a caller-supplied list of LoanBankListWhitelist items as bank_list_item rows and reports
 * the tapped item through the backClick callback.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist

class BankListAdapter(
    private val bankList: List<LoanBankListWhitelist>,
    private val ctx: Context,
    var backClick: (LoanBankListWhitelist) -> Unit
) : RecyclerView.Adapter<BankListAdapter.MyViewHolder>() {

    /**
     * Looks up the three child views once when the holder is created, so each bind only sets text
     * and a listener.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bankName : TextView
        var bankDesc : TextView
        var lnBankList : LinearLayout

        init {
            bankName = view.findViewById(R.id.tvBankName)
            bankDesc = view.findViewById(R.id.tvBankDesc)
            lnBankList = view.findViewById(R.id.lnBankList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.bank_list_item, parent, false)
        return MyViewHolder(
            itemView
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bank =  bankList[position]

        // The product name goes into the tvBankName view, and the bank name goes into the
        // tvBankDesc view.
        holder.bankName.text = bank.loanProductName
        holder.bankDesc.text = bank.bankName

        // The listener captures this position's item, and each rebind replaces it, so a recycled
        // row always reports the item it currently shows.
        holder.lnBankList.setOnClickListener {
            backClick(bank)
        }
    }

    override fun getItemCount(): Int {
        return bankList.size

    }
}
