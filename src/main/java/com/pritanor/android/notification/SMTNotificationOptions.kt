/*
 * Holds icon names and a transparent icon background colour for notifications, built with a
 * context; the colour defaults to white.
 */
package com.pritanor.android.notification

import android.content.Context

class SMTNotificationOptions(
    val context: Context
) {

    var smallIcon: String? = null
    var largeIcon: String? = null
    var smallIconTransparent: String? = null
    var placeHolderIcon: String? = null
    var brandLogo: String? = null
    var transparentIconBgColor: String = "#FFFFFF"
}
