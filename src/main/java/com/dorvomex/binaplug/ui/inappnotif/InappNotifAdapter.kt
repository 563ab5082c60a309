/*
 * Shows in-app notification items in a RecyclerView, each row with a title, a description, a tap
 * that opens the item's deeplink and a close button. contentNotify loads the items from
 * InappnotifProvider. Each close removes the item from content and passes the shortened list back
 * to the provider through fillInappFromitem.
 */
package com.dorvomex.binaplug.ui.inappnotif

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.binaplug.R
import com.dorvomex.binaplug.api.backendProvider.inmoduleRepo.InappnotifProvider
import com.dorvomex.binaplug.api.model.component.InappnotifComponent

class InappNotifAdapter(var mctx:Context): RecyclerView.Adapter<InappNotifVH>() {

    /**
     * Assigning a new list rebinds every row. Removing from the list in place does not go through
     * this setter, so the close handler sends its own change notices.
     */
    var content: MutableList<InappnotifComponent> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun contentNotify(){
        // toMutableList gives a mutable copy, so the close handler can remove items from it.
        content = InappnotifProvider().getInappData(mctx).toMutableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InappNotifVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_inappnotif, parent, false)
        return InappNotifVH(view)
    }

    override fun getItemCount(): Int {
        return content.size
    }

    override fun onBindViewHolder(holder: InappNotifVH, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.inapptitle).text = content[position].title
        holder.itemView.findViewById<TextView>(R.id.inappcont).text = content[position].description

        holder.itemView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(content[position].deeplink)
            try {
                mctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app can open this deeplink; the tap does nothing.
            }
        }

        holder.itemView.findViewById<ImageView>(R.id.inappclose).setOnClickListener {
            content.removeAt(position)

            notifyItemRemoved(position)
            // The rows after the removed one are rebound so that each click listener captures its
            // new position. For example, with 5 items and index 1 closed, 4 remain and rows 1 to 3
            // are rebound.
            notifyItemRangeChanged(position, itemCount - position);

            InappnotifProvider().fillInappFromitem(content, mctx)

        }
    }
}
