/*
 * Shows a list of order-tracking entries as rows of a vertical timeline, each with a circle, a
 * connecting line, a title, a description, a time and a date. The view holder records the inflated
 * layout's default colours and backgrounds once. Each bind first restores those defaults and then
 * applies overrides for the row's position and state. Restoring first matters because RecyclerView
 * reuses rows, so styling from an earlier position would otherwise stay on the reused row.
 */
package id.aldelio.oasis.adapters

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.aldelio.oasis.Model.LacakPesananModel
import id.aldelio.oasis.R

/**
 * ctx supplies colours and drawables during binding; the list is used as given, and its size sets
 * the row count.
 */
class LacakPesananAdapter(private var list: List<LacakPesananModel>, private var ctx: Context) :
    RecyclerView.Adapter<LacakPesananAdapter.MyViewHolder>() {

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.title)
        var desc: TextView = view.findViewById(R.id.desc)
        var jam: TextView = view.findViewById(R.id.jam)
        var tanggal: TextView = view.findViewById(R.id.tanggal)
        var imgCircle: ImageView = view.findViewById(R.id.imgCircle)
        var imgLine: View = view.findViewById(R.id.imgLine)
        /**
         * These defaults are captured once, when the row is created from the layout, so that
         * onBindViewHolder can put them back before each rebind.
         */
        val titleColors = title.textColors
        val descColors = desc.textColors
        val circleBackground = imgCircle.background
        val lineBackground = imgLine.background
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        //Inflate the layout, initialize the View Holder
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.track_order_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        val model = list[position]
        holder.title.text = model.title
        holder.jam.text = model.jam
        holder.desc.text = model.desc
        holder.tanggal.text = model.tanggal
        // Visibility and styling go back to the defaults first, because every override below
        // assumes it starts from them.
        holder.imgLine.visibility = View.VISIBLE
        holder.jam.visibility = View.VISIBLE
        holder.tanggal.visibility = View.VISIBLE
        holder.title.setTextColor(holder.titleColors)
        holder.desc.setTextColor(holder.descColors)
        holder.imgCircle.background = holder.circleBackground
        holder.imgLine.background = holder.lineBackground
        // Only the final entry hides its connector line because no entry follows it. With 3
        // entries, that is position 2.
        if (position == list.size - 1) {
            holder.imgLine.visibility = View.GONE
            // The match ignores case. On the last row, a title equal to "Pesanan Selesai" or
            // containing "Ditolak" or "Gagal" is coloured blue_new.
            if (model.title.equals("Pesanan Selesai", true))
                holder.title.setTextColor(ctx.resources.getColor(com.dorvomex.mart.R.color.blue_new))
            else if (model.title?.contains("Ditolak", true) == true || model.title?.contains(
                    "Gagal",
                    true
                ) == true
            )
                holder.title.setTextColor(ctx.resources.getColor(com.dorvomex.mart.R.color.blue_new))
        }
        // This check runs after the last-row check, so an unfinished entry ends up grey even if
        // its title matched above. A null isDone is not equal to false, so such an entry keeps the
        // default styling.
        if (model.isDone == false) {
            // INVISIBLE keeps the space these views take up, so the row's layout does not shift.
            holder.jam.visibility = View.INVISIBLE
            holder.tanggal.visibility = View.INVISIBLE
            holder.title.setTextColor(ctx.resources.getColor(com.dorvomex.mart.R.color.grey))
            holder.desc.setTextColor(ctx.resources.getColor(com.dorvomex.mart.R.color.grey_soft))
            holder.imgCircle.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    ctx,
                    com.dorvomex.mart.R.drawable.circle_light_grey
                )
            )
            // A new drawable, because setBackgroundColor would recolour the kept lineBackground itself.
            holder.imgLine.background = ColorDrawable(ContextCompat.getColor(ctx, com.dorvomex.mart.R.color.grey))
        }
    }

    /**
     * Gives one row per entry; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return list.size
    }

}
