/*
 * Groups a notification's body, target, title and nested NotifData payload.
 */
package com.dorvomex.mart.Room

data class PushNotificationModel (
    var body : String? = null,
    var target : String? = null,
    var title : String? = null,
    var notification_data : NotifData? = null
)
