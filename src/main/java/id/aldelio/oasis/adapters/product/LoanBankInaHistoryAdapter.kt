/*
 * Lists loan history entries, each with a status label, account id, due date and total amount.
 * Card taps go to itemSelected, and pay-button taps go to actionPayment. onCreateViewHolder stores
 * the layout's default status text colors and background in view tags. onBindViewHolder reads them
 * back for unrecognised statuses, so creation must run before binding, which RecyclerView
 * guarantees. Because holders are recycled, every bind resets the pay button and status styling,
 * so no earlier row's look carries over.
 */
package id.aldelio.oasis.adapters.product

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.loan.LoanBankInaHistoryResponse
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.DateUtil
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.loan.LoanBankInaHistoryActivity

class LoanBankInaHistoryAdapter(private val mContext: Context, var mDataset: List<LoanBankInaHistoryResponse.History>) : RecyclerView.Adapter<LoanBankInaHistoryAdapter.ViewHolder>() {
    /**
     * Either callback may be left unset. Each click handler checks isInitialized before invoking
     * it.
     */
    lateinit var itemSelected: (data: LoanBankInaHistoryResponse.History, position: Int) -> Unit
    lateinit var actionPayment: (data: LoanBankInaHistoryResponse.History, position: Int) -> Unit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_loan_bank_ina_history, parent, false)
        // Saves the inflated ColorStateList before any bind recolors the text. The fallback branch
        // below casts this tag back.
        view.findViewById<TextView>(R.id.tvStatus).let { it.tag = it.textColors }
        // The saved background may be null, which is why the fallback casts it to the nullable
        // Drawable?.
        view.findViewById<LinearLayout>(R.id.statusContainer).let { it.tag = it.background }
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataset[position]


        val btnPay = holder.v.findViewById<Button>(R.id.btnPay)
        // Shown again on every bind because a recycled holder may still have the button hidden by
        // an earlier LUNAS or GAGAL row.
        btnPay.visible()
        holder.v.findViewById<TextView>(R.id.tvStatus).text = data.internal_status

        // Statuses are compared ignoring case. A null status fails every "== true" check, so only
        // the last branch runs. Only LUNAS and GAGAL hide the pay button; TUNGGAKAN, JATUH_TEMPO
        // and AKTIF keep it.
        if (data.internal_status?.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_LUNAS, true) == true){
            holder.v.findViewById<Button>(R.id.btnPay).gone()
            holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, R.color.green_new))
            holder.v.findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(mContext, R.drawable.bg_green_round_4)

        }else if (data.internal_status?.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_GAGAL, true) == true){
            holder.v.findViewById<Button>(R.id.btnPay).gone()
            holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, R.color.red_error))
            holder.v.findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(mContext, R.drawable.bg_red_round_4)
        }else if (data.internal_status?.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_TUNGGAKAN, true) == true){
            // TUNGGAKAN shares GAGAL's red styling but keeps the pay button visible.
            holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, R.color.red_error))
            holder.v.findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(mContext, R.drawable.bg_red_round_4)
        }else if (data.internal_status?.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_JATUH_TEMPO, true) == true){
            holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, R.color.orange))
            holder.v.findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(mContext, R.drawable.bg_orange_round_4)
        }else if (data.internal_status?.equals(LoanBankInaHistoryActivity.KEY_HISTORY_STATUS_AKTIF, true) == true){
            holder.v.findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(mContext, R.color.blue_new))
            holder.v.findViewById<LinearLayout>(R.id.statusContainer).background = ContextCompat.getDrawable(mContext, R.drawable.bg_blue_round_4)
        }else{
            // Restores the defaults saved at creation, so an unknown or null status does not keep
            // a color set for a previous row in this holder.
            holder.v.findViewById<TextView>(R.id.tvStatus).let { it.setTextColor(it.tag as ColorStateList) }
            holder.v.findViewById<LinearLayout>(R.id.statusContainer).let { it.background = it.tag as Drawable? }
        }
        // Keeps only the text before the first "T", turning a value shaped like
        // "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd". A null due_date becomes the literal string
        // "null" through the nullable toString.
        var dueDateBackend = data.due_date?.split("T")?.get(0).toString()
        holder.v.findViewById<TextView>(R.id.tvNoRekening).text = data.loan_account_id
        holder.v.findViewById<TextView>(R.id.tvDueDate).text = DateUtil.formatDate(dueDateBackend,"dd MMM yyyy", "yyyy-MM-dd")
        holder.v.findViewById<TextView>(R.id.tvAmount).text = DataUtil.convertCurrency(data.total_amount)

        // Both listeners are rebound each time, capturing this row's data and its bind-time
        // position.
        holder.v.findViewById<CardView>(R.id.itemSupplierLayout).setOnClickListener {
            if (this::itemSelected.isInitialized) itemSelected.invoke(data, position)
        }

        holder.v.findViewById<Button>(R.id.btnPay).setOnClickListener {
            if (this::actionPayment.isInitialized) actionPayment.invoke(data, position)
        }

    }


    override fun getItemCount() = mDataset.size

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)


}
