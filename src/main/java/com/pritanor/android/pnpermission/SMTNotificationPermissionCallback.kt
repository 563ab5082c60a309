/*
 * Receives a notification permission result: 1 when granted, 0 when denied.
 */
package com.pritanor.android.pnpermission

interface SMTNotificationPermissionCallback {
    fun notificationPermissionStatus(status: Int)
}
