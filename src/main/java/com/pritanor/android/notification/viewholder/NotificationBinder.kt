/*
 * Gives every holder in this package one call that binds a notification's data to its view.
 */
package com.pritanor.android.notification.viewholder

import com.pritanor.android.notification.models.SMTNotificationData

interface NotificationBinder {

    fun bindNotification(notificationData: SMTNotificationData)
}
