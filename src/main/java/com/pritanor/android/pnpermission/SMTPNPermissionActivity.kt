/*
 * Shows the system dialog for the post-notifications permission as soon as it is created, turns
 * the answer into a granted or denied status for PermissionUtility's stored callback, saves the
 * permission status and then finishes. It has no layout of its own, and its whole life is one
 * permission round trip started by PermissionUtility.
 */
package com.pritanor.android.pnpermission

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.utility.NotificationUtils

class SMTPNPermissionActivity : AppCompatActivity() {

    companion object {
        /**
         * Ties the result back to this activity's own request; a result with any other code is
         * ignored, and the activity then stays open.
         */
        private const val REQUEST_POST_NOTIFICATION = 999
    }

    @SuppressLint("InlinedApi")
    private fun requestPostNotificationsPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_POST_NOTIFICATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPostNotificationsPermission()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_POST_NOTIFICATION) {
            try {
                // An empty result array means the request was cut short, and nothing is reported.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reporting comes before saving, and notifyPermissionStatus clears the
                    // callback before calling it, so the caller is told at most once.
                    PermissionUtility.notifyPermissionStatus(PermissionUtility.REPORT_GRANTED)
                    //save permission status
                    NotificationUtils.savePermissionStatus(this@SMTPNPermissionActivity)
                } else if (grantResults.isNotEmpty()) {
                    PermissionUtility.notifyPermissionStatus(PermissionUtility.REPORT_DENIED)
                    NotificationUtils.savePermissionStatus(this@SMTPNPermissionActivity)
                }
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            } finally {
                // The caller's callback is not kept once its request has been answered.
                PermissionUtility.callback = null
                // Runs for every result with this request code, including empty or failing ones,
                // so the activity does not outlive its answer.
                finish()
            }
        }
    }
}
