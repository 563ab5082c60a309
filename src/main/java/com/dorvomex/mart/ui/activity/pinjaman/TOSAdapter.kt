/*
 * Lists Pinjaman entries in rows built from bank_list_item, showing each entry's bankName and
 * calling backClick with that entry when its row is tapped.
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
import com.dorvomex.mart.model.APIModel.Response.pinjaman.Pinjaman

class TOSAdapter(private val bankList : List<Pinjaman>, private val ctx: Context, var backClick: (Pinjaman) -> Unit) : RecyclerView.Adapter<TOSAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView : View = LayoutInflater.from(parent.context).inflate(R.layout.bank_list_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bank = bankList[position]
        holder.bankName.text = bank.bankName
        // The listener is set again on every bind, so a recycled row reports the entry it
        // currently shows.
        holder.lnBankList.setOnClickListener {
            backClick(bank)
        }
    }

    override fun getItemCount(): Int {
        // The row count always matches the size of the list passed to the constructor.
        return bankList.size
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bankName : TextView = view.findViewById(com.dorvomex.mart.R.id.tvBankName)
        var bankDesc : TextView = view.findViewById(R.id.tvBankDesc)
        var lnBankList : LinearLayout = view.findViewById(R.id.lnBankList)
    }

}
