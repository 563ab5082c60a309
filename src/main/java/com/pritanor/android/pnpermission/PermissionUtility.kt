package com.pritanor.android.pnpermission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import com.pritanor.android.event.EventCatalog
import com.pritanor.android.event.EventTracker
import com.pritanor.android.frequencycap.SdkInstanceHolder
import com.pritanor.android.inapp.ActivityTracker
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.utility.NotificationUtils

class PermissionUtility {
    companion object {

        internal const val REPORT_GRANTED = 1
        internal const val REPORT_DENIED = 0

        private val className = PermissionUtility::class.java.name

        /**
         * Holds only the latest caller's callback. Each request replaces it, and it is cleared
         * once a status has been reported.
         */
        var callback: SMTNotificationPermissionCallback? = null
            //set callback
            set(value) {
                field = value
            }
            //get callback
            get() = field

        private val TAG = getTag()

        /*
            Request notification permission
         */
        fun requestNotificationPermission(
            callback: SMTNotificationPermissionCallback?,
            context: Context
        ) {
            try {
                this.callback = callback
                // Below API 33 nothing is done and the callback is never invoked, because
                // POST_NOTIFICATIONS is only a runtime permission from that level on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    SMTLogger.d(
                        TAG,
                        "Current Notification PermissionStatus :: " + NotificationUtils.isNotificationPermissionGranted(
                            context
                        )
                    )
                    if (NotificationUtils.isNotificationPermissionGranted(context)) {
                        //save permission status
                        NotificationUtils.savePermissionStatus(context)
                        notifyPermissionStatus(REPORT_GRANTED)
                    } else {
                        // With no tracked activity no dialog can be shown, so no status is
                        // reported for this request.
                        val currentActivity = ActivityTracker.currentActivity

                        currentActivity?.let {
                            val isPNPermissionRequested =
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    it,
                                    Manifest.permission.POST_NOTIFICATIONS
                                )
                            /*
                                 shouldShowRequestPermissionRationale() -  This method tells if you should
                                 show UI with rationale for requesting a permission.

                                    It returns true if the app has requested this permission previously
                                    and the user denied the request.

                                    It returns false if the user has denied this permission and selected the “Never ask again” option or policy disables the permission.

                             */

                            if (isPNPermissionRequested) {
                                //set rational denied for pn permission
                                SdkInstanceHolder.getInstance(context, null)
                                    .putBoolean("smt_requested_rationale_pn_permission", true)
                                // User has denied from runtime permission dialog,but they have not selected the "Never ask again" option.
                                startPermissionActivity()
                            } else {
                                // With the rationale now false, a stored true means the user was
                                // already asked and the system will no longer show the dialog.
                                // Denial is reported instead of launching. Both false means a
                                // first request.
                                val isPNPermissionRequestedBefore =
                                    SdkInstanceHolder.getInstance(context, null)
                                        .getBoolean("smt_requested_rationale_pn_permission", false)

                                if (!isPNPermissionRequestedBefore) {
                                    //First Time this permission is requested to user
                                    startPermissionActivity()
                                } else {
                                    //User denied permission & you can get permission from settings.
                                    SMTLogger.v(
                                        TAG,
                                        "User denied permission, you can get permission from settings. "
                                    )
                                    //save permission status
                                    NotificationUtils.savePermissionStatus(context)
                                    notifyPermissionStatus(REPORT_DENIED)
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Failures are only logged; the callback is not invoked in that case.
                SMTLogger.printStackTrace(e)
            }
        }

        /*

        ------
        SYSTEM_PUSH_NOTIFICATION_PERMISSION_DENIED
        SYSTEM_PUSH_NOTIFICATION_PERMISSION_ACCEPTED

        ------

         */
        fun trackPermissionEvent(status: Int, context: Context) {
            try {
                // Any status other than REPORT_GRANTED, including unknown values, tracks the
                // denied event.
                val event: Int = if (status == REPORT_GRANTED) {
                    //SYSTEM_PUSH_NOTIFICATION_PERMISSION_ACCEPTED
                    84
                } else {
                    //SYSTEM_PUSH_NOTIFICATION_PERMISSION_DENIED
                    85
                }
                val eventName: String = EventCatalog.getEventName(event)
                EventTracker.getInstance(context).trackEvent(
                    event,
                    eventName,
                    null,
                    "system_push_notification"
                )
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }

        /*
            Notify The Permission Status
            0: Denied
            1: Accepted
         */
        fun notifyPermissionStatus(status: Int) {
            // Does nothing when no callback has been set.
            val current = callback
            callback = null
            current?.notificationPermissionStatus(status)
        }

        fun getTag(): String {
            return className
        }

        private fun startPermissionActivity() {
            // The activity is read again at launch time; if none is tracked by then, no dialog
            // opens and no status is sent.
            val currentActivity: Activity? = ActivityTracker.currentActivity
            currentActivity?.let {
                val intent = Intent(it, SMTPNPermissionActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.startActivity(intent)
            }
        }
    }
}
