/*
 * Background job that shows one notification passed in its input data and then sets that
 * notification's status to "r" by its trid.
 */
package com.pritanor.android.workmgr

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pritanor.android.notification.NotificationDisplayer
import com.pritanor.android.notification.NotificationProcessor
import com.pritanor.android.notification.NotificationRenderer

class SMTScheduledPNWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val className = SMTScheduledPNWorker::class.simpleName

    override fun doWork(): Result {
        val notificationProcessor = NotificationProcessor()
        val payload = inputData.getString("notification_data")
        // The source type is 0 when the input has none.
        val sourceType = inputData.getInt("source_type",0)
        if(payload != null) {
            // Parsing only checks the payload and supplies the trid; the raw payload string is
            // what gets displayed.
            val notificationData = notificationProcessor.parseNotification(payload,sourceType)
            if(notificationData != null) {
                val notificationDisplayer = NotificationDisplayer(NotificationRenderer())
                notificationDisplayer.display(applicationContext, payload, sourceType, false)
                notificationProcessor.updateStatus(applicationContext,notificationData.mTrid,"r")
            }
        }
        // Success is returned even when the payload is missing or does not parse, so such work
        // ends without a retry.
        return Result.success()
    }
}
