/*
 * Shows in-app notifications in a RecyclerView as title and description rows. Tapping a row opens
 * its deeplink, and the close icon hides that notification. contentNotify reloads the list from
 * InappnotifProvider, and the setter on content redraws the whole list. Closing a row marks it
 * hidden in SessionManager, removes it from the local list, animates the removal, then passes the
 * shortened list back to the provider.
 */
package com.dorvomex.mart.ui.Partials.adapter.inAppNotif

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.binaplug.api.backendProvider.inmoduleRepo.InappnotifProvider
import com.dorvomex.binaplug.api.model.component.InappnotifComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.presenter.sessionManager.SessionManager

class InAppNotifAdapter(var mctx: Context) : RecyclerView.Adapter<InappNotifVH>() {



    var content = mutableListOf<InappnotifComponent>()

        /**
         * Only assigning a whole new list triggers a full redraw; in-place edits such as removeAt
         * in the close handler send their own notifications.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun  contentNotify() {
        // Assigning to content, rather than adding to it, goes through the setter so the list
        // redraws.
        content = InappnotifProvider().getInappData(mctx).toMutableList()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): InappNotifVH {
        
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_in_app_notif, parent, false)

        return InappNotifVH(adapterLayout)
    }

    override fun getItemCount(): Int {

        return content.size

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: InappNotifVH, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.inapptitle).text = content[position].title

        holder.itemView.findViewById<TextView>(R.id.inappcont).text = content[position].description

        holder.itemView.setOnClickListener{

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(content[position].deeplink)
            try {
                mctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app can open this deeplink; the tap does nothing.
            }

        }
        holder.itemView.findViewById<ImageView>(R.id.inappclose).setOnClickListener {

            SessionManager.updateInAppNotifHideStatus(mctx,content[position].inAppId, true)
            content.removeAt(position)
            notifyItemRemoved(position)
            // Click handlers read content[position] using the position from bind time, so the rows
            // after the removed one are rebound to update it. Example: with 5 items, closing index
            // 1 leaves itemCount 4, so rows 1 to 3 are rebound.
            notifyItemRangeChanged(position,itemCount - position)
            InappnotifProvider().fillInappFromitem(content,mctx)
        }
    }

}
