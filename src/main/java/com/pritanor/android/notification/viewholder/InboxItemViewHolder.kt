/*
 * Holds a NotificationItemView as the row's itemView and binds by forwarding the data to that
 * view's setNotificationData, which each concrete subclass implements to fill its own layout.
 */
package com.pritanor.android.notification.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.android.inbox.view.NotificationItemView
import com.pritanor.android.notification.models.SMTNotificationData

internal class InboxItemViewHolder(
    private val notificationView: NotificationItemView,
    context: Context
) : RecyclerView.ViewHolder(notificationView), NotificationBinder {

    override fun bindNotification(notificationData: SMTNotificationData) {
        notificationView.setNotificationData(notificationData)
    }

}
