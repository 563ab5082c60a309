/*
 * Schedules an exact wake-up alarm that fires SMTScheduledPNReceiver at a notification's scheduled
 * time, carrying the raw payload, source type and snooze flag. Callers queue work through the
 * companion's enqueue, and onHandleWork reads the intent extras, resolves a notification id and
 * checks whether a broadcast for that id already exists. If one exists, it cancels that alarm,
 * deletes the cached media of the matching stored notifications and saves a record before building
 * a replacement broadcast. Otherwise it creates a new broadcast. Unless the request came from boot
 * or a snooze, it then tracks a received event and schedules background work.
 */
package com.pritanor.android.notification.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService
import com.pritanor.android.database.DataStore
import com.pritanor.android.event.EventTracker
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.NotificationType
import com.pritanor.android.notification.SMTScheduledPNReceiver
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import com.pritanor.android.workmgr.WorkScheduler
import java.lang.ref.WeakReference

class SMTAlarmService : JobIntentService() {

    /**
     * The job id given to enqueueWork ties this work to this service, and it differs from the 1002
     * used by SMTScheduledNotificationService.
     */
    companion object Launcher {
        private const val JOB_ID = 1001

        val jobId: Int
            get() = JOB_ID

        fun enqueue(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, SMTAlarmService::class.java, jobId, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        // If the notif_data extra is missing, notifData stays unassigned, so reading it at the
        // start of the second try throws and that catch ends the call with nothing scheduled or
        // tracked.
        lateinit var notifData: SMTNotificationData
        lateinit var payload: String
        var isFromBootReceiver = false
        var isSnoozedNotification = false
        try {
            intent.getParcelableExtra<SMTNotificationData>("notif_data")?.let { notifData = it }
            // Kotlin's toString on a null String yields the text "null", so a missing payload
            // extra is forwarded as that text.
            payload = intent.getStringExtra("payload").toString()
            isFromBootReceiver = intent.getBooleanExtra("is_from_boot_reciever", false)
            isSnoozedNotification = intent.getBooleanExtra("is_notification_snoozed", false)
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
            SMTLogger.e("SMTAlarmService", throwable.message.toString())
        }

        try {
            val data = notifData
            val trid = data.mTrid
            val collapseId = data.mCollapse

            val scheduledTimeStamp = data.mScheduledDate
            // Without a non-empty trid and a scheduled date, no alarm is set, but the
            // received-event tracking below still runs.
            if (trid.isNotEmpty() && scheduledTimeStamp != null) {
                val notificationId = resolveNotificationId(collapseId, data.notificationId, data.mTrid)
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // A resolved id of zero or less skips scheduling, because the id is the request
                // code that identifies this notification's broadcast.
                if (notificationId > 0) {
                    val receiverIntent = Intent(this, SMTScheduledPNReceiver::class.java)
                    receiverIntent.putExtra("notification_data", payload)
                    receiverIntent.putExtra("source_type", data.mSourceType)
                    receiverIntent.putExtra("is_snoozed_notification", isSnoozedNotification)

                    var pendingIntent: PendingIntent

                    // FLAG_NO_CREATE only looks up a matching broadcast and returns null when
                    // there is none. Matching compares the request code and the target component,
                    // not the extras, so a hit means a broadcast was already built for this id.
                    if (createAlarmIntent(notificationId, PendingIntent.FLAG_NO_CREATE) != null) {
                        SMTLogger.d("SMTAlarm", "CANCEL $notificationId - ${data.mTitle}  ${data.mTrid}")

                        /**
                         * Canceling notification from Alarm manager
                         */
                        alarmManager.cancel(createAlarmIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT))

                        /**
                         * Deleting all media files from storage
                         */
                        cleanupMediaFiles(trid, collapseId)

                        // saveRecord writes a record only when the collapse id is non-empty.
                        saveRecord(trid, collapseId)

                        // FLAG_UPDATE_CURRENT keeps the same broadcast identity but replaces its
                        // extras with this payload, source type and snooze flag.
                        pendingIntent = PendingIntent.getBroadcast(
                            this,
                            notificationId,
                            receiverIntent,
                            NotificationUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                        )

                    } else {
                        SMTLogger.d("SMTAlarm", "CREATE ${notificationId} - ${data.mTitle}  ${data.mTrid}")
                        pendingIntent =
                            PendingIntent.getBroadcast(
                                this,
                                notificationId,
                                receiverIntent,
                                NotificationUtils.getPendingIntentFlag(0)
                            )
                    }
                    // RTC_WAKEUP reads the parsed date's epoch milliseconds as wall-clock time and
                    // wakes the device when the alarm is due.
                    val scheduleDate = NotificationUtils.parseDate(scheduledTimeStamp)
                    // From Android M onward, setExactAndAllowWhileIdle lets the alarm fire on time
                    // during Doze. Older versions use plain set instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        SMTLogger.d("SMTAlarm", "SCHEDULE TIME [$scheduleDate] - [${scheduleDate.time}]")
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            scheduleDate.time,
                            pendingIntent
                        )
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleDate.time, pendingIntent)
                    }
                }
            }
            /*
                   The "received" event is tracked only when the service
                   was not started from the boot receiver or from a snooze
                   */
            if (!isFromBootReceiver && !isSnoozedNotification) {
                val trid = data.mTrid
                EventTracker.getInstance(this)
                    .trackNotificationReceived(trid, payload, data.mSourceType, data)
                WorkScheduler.getInstance().scheduleWork(this)
            }
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
            SMTLogger.e("SMTAlarmService", throwable.message.toString())
        }
    }


    /**
     * The intent carries no extras, but PendingIntent matching ignores extras, so it finds or
     * cancels the broadcast built in onHandleWork for the same request code.
     */
    private fun createAlarmIntent(notificationId: Int, flags: Int): PendingIntent? {
        return PendingIntent.getBroadcast(
            this,
            notificationId,
            Intent(this, SMTScheduledPNReceiver::class.java),
            NotificationUtils.getPendingIntentFlag(flags)
        )
    }


    private fun saveRecord(trid: String?, collapseId: String?) {
        if (collapseId != null && collapseId.isNotEmpty()) {
            DataStore.getInstance(WeakReference(applicationContext)).saveNotificationRecord(trid, collapseId)
        }
    }

    /**
     * With a non-empty collapse id, the notification's own id is kept. With a null or empty
     * collapse id, the id is looked up by trid. For example, collapse "" and trid "t1" return
     * DataStore's id for "t1", while collapse "c1" keeps data.notificationId.
     */
    private fun resolveNotificationId(collapseId: String?, notificationId: Int, trid: String?): Int {
        var resolvedId = notificationId
        if (collapseId != null) {
            if (collapseId.isEmpty()) {
                resolvedId = DataStore.getInstance(WeakReference(this)).getNotificationId(trid)
            }
        } else
            resolvedId = DataStore.getInstance(WeakReference(this)).getNotificationId(trid)

        return resolvedId
    }

    /**
     * For each stored notification matching trid and collapse id, carousel types delete every
     * item's local file, while audio, GIF and big-image types delete their single file. Entries
     * without a path are skipped, and other types are left untouched.
     */
    private fun cleanupMediaFiles(trid: String?, collapseId: String?) {
        val pnList = DataStore.getInstance(WeakReference(this)).getScheduledNotifications(trid, collapseId)
        if (pnList != null && pnList.size > 0) {
            for (pnData in pnList) {
                val notifType = pnData.notificationData.mNotificationType
                if (notifType == NotificationType.CAROUSEL_PORTRAIT.type ||
                    notifType == NotificationType.CAROUSEL_LANDSCAPE.type
                ) {
                    val carouselItemList = pnData.notificationData.mCarouselList ?: continue
                    for (carouselItem in carouselItemList) {
                        val mediaLocalPath = carouselItem.mMediaLocalPath ?: continue
                        SMTLogger.d("CAROUSEL PATH ", mediaLocalPath)
                        NotificationUtils.deleteFile(mediaLocalPath)
                    }
                } else if (notifType == NotificationType.AUDIO.type || notifType == NotificationType.GIF.type
                    || notifType == NotificationType.BIG_IMAGE.type
                ) {
                    val gifImgPath = pnData.notificationData.mMediaLocalPath ?: continue
                    SMTLogger.d("GIF_AUDIO_IMG ", gifImgPath)
                    NotificationUtils.deleteFile(gifImgPath)
                }
            }
        }
    }
}
