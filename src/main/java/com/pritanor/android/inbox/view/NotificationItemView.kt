package com.pritanor.android.inbox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Toast
import com.pritanor.android.R
import com.pritanor.android.database.AppInboxTable
import com.pritanor.android.event.EventTracker
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

internal abstract class NotificationItemView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Abstract method to be implemented by subclasses to set the notification data.
     *
     * @param notificationData The data of the notification to be displayed.
     */
    abstract fun setNotificationData(notificationData: SMTNotificationData)

    /**
     * Set through setData. Reading it earlier, as updateBackground and handleClick do, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mNotificationData: SMTNotificationData

    /**
     * Updates the background of the item view based on the notification status.
     * Uses the grey background when the status is the delivered one, the white one otherwise.
     */
    protected fun updateBackground() {
        if (mNotificationData.getMStatus() == AppInboxTable.NotificationStatus.getStatusDelivered()) {
            setBackgroundResource(R.drawable.grey_rounded_color)
        } else {
            setBackgroundResource(R.drawable.white_rounded_corner)
        }
    }

    /**
     * Displays an error message to the user.
     *
     * @param message The error message to be shown.
     */
    protected fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Stores the notification data.
     *
     * @param notificationData The data of the notification to be displayed.
     */
    protected fun setData(notificationData: SMTNotificationData) {
        this.mNotificationData = notificationData
    }

    /**
     * Handles click events on the notification item.
     *
     * @param deeplinkUrl The link passed on with the click, if any.
     */
    protected fun handleClick(deeplinkUrl: String?) {

        // The status is set to clicked before the redraw, so the item drops the grey delivered
        // background at once.
        mNotificationData.setMStatus(AppInboxTable.NotificationStatus.getStatusClicked())
        updateBackground()
        // A missing link reaches the click handler as an empty string but reaches the tracked
        // event as null.
        handleCustomPayload(deeplinkUrl ?: "")
        sendNotificationEvent(deeplinkUrl)
    }

    /**
     * Sends a notification event to track user interaction.
     *
     * @param deeplinkUrl The link passed on with the click, if any.
     */
    private fun sendNotificationEvent(deeplinkUrl: String?) {
        // Recorded with event code 3 under the message's trid, after the click has been handled.
        EventTracker.getInstance(context).recordInboxEvent(mNotificationData.getMTrid(), deeplinkUrl, 3)
    }

    /**
     * Passes the link and the custom payload of the notification on for handling.
     *
     * @param deeplinkUrl The link passed on with the click.
     */
    private fun handleCustomPayload(deeplinkUrl: String) {
        NotificationUtils.handleNotificationClick(
            context,
            deeplinkUrl,
            mNotificationData.getMCustomPayload()
        )
    }
}
