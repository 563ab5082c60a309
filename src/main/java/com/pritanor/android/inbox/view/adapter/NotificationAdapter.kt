/*
 * Shows the inbox messages as RecyclerView rows, with one item view for each message type. The
 * adapter owns a private list that updateNotifications replaces as a whole, while updateStatus and
 * removeItem change single rows and tell RecyclerView only about that position. A row's view type
 * is the index of its message type among the NotificationType values, and onCreateViewHolder maps
 * it back to the view.
 */
package com.pritanor.android.inbox.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.android.inbox.view.InboxAudioView
import com.pritanor.android.inbox.view.InboxCarouselView
import com.pritanor.android.inbox.view.InboxGifView
import com.pritanor.android.inbox.view.InboxImageMessageView
import com.pritanor.android.inbox.view.SimpleInboxMessageView
import com.pritanor.android.notification.NotificationType
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.notification.viewholder.NotificationBinder
import com.pritanor.android.notification.viewholder.NotificationViewHolder

/** The inbox's rows: each message in the item view of its type. */
internal class NotificationAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The single list that every read, count and binding uses.
     */
    private val notifications = ArrayList<SMTNotificationData>()
    /**
     * The order of the enum values fixes the view-type numbers.
     */
    private val types = NotificationType.values()

    /**
     * Returns null for any position outside the list instead of throwing.
     */
    fun getItem(position: Int) = notifications.getOrNull(position)

    /**
     * Returns the adapter's own list, not a copy, so later changes show through it.
     */
    fun getNotifications(): List<SMTNotificationData> = notifications

    fun updateNotifications(messages: List<SMTNotificationData>) {
        notifications.clear()
        notifications.addAll(messages)
        notifyDataSetChanged()
    }

    /**
     * An unknown position does nothing and sends no change notice.
     */
    fun updateStatus(position: Int, status: String) {
        getItem(position)?.let {
            it.mStatus = status
            notifyItemChanged(position)
        }
    }

    /**
     * Out-of-range positions such as -1 are ignored.
     */
    fun removeItem(position: Int) {
        if (position in notifications.indices) {
            notifications.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount() = notifications.size

    /**
     * Gives -1 when no enum value matches the message type.
     */
    override fun getItemViewType(position: Int) =
        types.indexOfFirst { it.type == notifications[position].mNotificationType }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getOrNull(-1) is null, so an unknown type falls through to the simple message view.
        val view = when (types.getOrNull(viewType)) {
            NotificationType.BIG_IMAGE -> InboxImageMessageView(context, null)
            NotificationType.GIF -> InboxGifView(context, null)
            NotificationType.AUDIO -> InboxAudioView(context, null)
            // Both carousel orientations share one inbox view.
            NotificationType.CAROUSEL_PORTRAIT, NotificationType.CAROUSEL_LANDSCAPE -> InboxCarouselView(context, null)
            else -> SimpleInboxMessageView(context, null)
        }
        return NotificationViewHolder(view, context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NotificationBinder).bindNotification(notifications[position])
    }
}
