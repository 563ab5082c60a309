/*
 * Polls the push amplification endpoint and shows pushes the device has not yet displayed. doWork
 * checks the stored enabled flag, fetches synchronously and hands a successful response to
 * processPushAmpResponse. That method stores the returned flag and interval, then, only with
 * notification permission and opt-in, advances the stored request time, shows queued payloads
 * through displayPushAmpNotifications and passes scheduled payloads, sorted by publish time, to
 * NotificationProcessor. The request time saved by one run is sent as requestTime by the next, and
 * payloads DataStore already records as displayed are skipped.
 */
package com.pritanor.android.workmgr

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pritanor.android.Smartech
import com.pritanor.android.database.DataStore
import com.pritanor.android.event.DeviceInfoProvider
import com.pritanor.android.event.EventTracker
import com.pritanor.android.frequencycap.GuidStore
import com.pritanor.android.frequencycap.SdkInstanceHolder
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.HttpMethod
import com.pritanor.android.network.NetworkClient
import com.pritanor.android.network.models.NetworkResponse
import com.pritanor.android.network.models.PushAmpResponse
import com.pritanor.android.network.models.RequestBuilder2
import com.pritanor.android.notification.NotificationDataParser
import com.pritanor.android.notification.NotificationDisplayer
import com.pritanor.android.notification.NotificationProcessor
import com.pritanor.android.notification.NotificationRenderer
import com.pritanor.android.utility.NotificationUtils
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.TimeUnit

class SMTPushAmpWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Orders payloads by published time, earliest first. Equal dates compare as 0; missing dates sort last.
     */
    class NotificationDateComparator : Comparator<String> {
        /**
         * One parser serves every comparison a sort makes; each compare parses both payloads again
         * with source type 3.
         */
        private val parser = NotificationDataParser()
        override fun compare(first: String, second: String): Int {
            val notificationData1 = parser.parse(first, 3)
            val notificationData2 = parser.parse(second, 3)
            // Through the safe call, a payload that fails to parse or has no timestamp becomes the
            // text "null", not a null value, so its position depends on what parseDate returns for
            // that text.
            val date1 = NotificationUtils.parseDate(notificationData1?.mPublishedTimeStamp.toString())
            val date2 = NotificationUtils.parseDate(notificationData2?.mPublishedTimeStamp.toString())
            // If only the first date is missing, 1 moves it after the second: (missing, D) gives 1
            // and (D, missing) gives -1.
            return when {
                date1 == null && date2 == null -> 0
                date1 == null -> 1
                date2 == null -> -1
                else -> date1.compareTo(date2)
            }
        }
    }

    private val logTag = "SMTPushAmpWorker"

    /*
        builds the pushamp endpoint with device params, guid and request time
     */
    private fun buildPushAmpUrl(context: Context): String {

        // Falls back to the current time in epoch seconds until a run has stored one; after that,
        // the time saved by the last run that passed the permission and opt-in checks is sent.
        val requestTime = SdkInstanceHolder.getInstance(context, null).getString(
            "smt_pa_request_time",
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
        )
        val guid = GuidStore.getInstance(context, null).getString("smt_guid")
        val deviceInfoProvider = DeviceInfoProvider(context)
        // Yields a relative endpoint such as app/v1/pushamp?<device
        // params>&guid=<guid>&requestTime=<seconds>&osName=android&appBundleId=<id>, which is set
        // next to the stored base URL.
        return ("app/v1/pushamp?" + deviceInfoProvider.getQueryParams() + "&guid=" + guid
                + "&requestTime=" + requestTime + "&osName=android"
                + "&appBundleId=" + deviceInfoProvider.appBundleId)
    }

    @Throws(IOException::class)
    private fun fetchPushAmpResponse(context: Context): NetworkResponse? {
        // Runs the GET on the worker's own thread and returns the response as is; IO errors reach
        // the catch in doWork.
        return NetworkClient(
            RequestBuilder2.RequestBuilderBuilder()
                .setMethod(HttpMethod.GET)
                .setUrl(SdkInstanceHolder.getInstance(context, null).getString("SMT_BASE_URL_PUSHAMP"))
                .setEndpoint(buildPushAmpUrl(context))
                .setRequestType(RequestBuilder2.RequestType.PUSH_AMPLIFICATION)
                .build()
        ).execute()
    }

    override fun doWork(): Result {
        val appContext = applicationContext
        try {
            val isPAEnabled = WorkManagerHolder.getPushAmpStatus().isEnabled(appContext)
            /*
                If push amp is disabled, stop the push amp scheduler and return failure.
             */
            if (!isPAEnabled) {
                SMTLogger.i(logTag, "Pushamp is disabled : $isPAEnabled")
                WorkManagerHolder.getPushAmpStatus().disable(appContext)
                return Result.failure()
            }
            SMTLogger.v(logTag, "PushAmp is running")
            val responsePA = fetchPushAmpResponse(appContext)
            // A stop requested by WorkManager while the request was running drops the response
            // unprocessed, as does a null or unsuccessful response.
            val isSuccess = !isStopped && responsePA != null && responsePA.isSuccessful
            if (isSuccess) {
                processPushAmpResponse(appContext, responsePA)
                return Result.success()
            } else if (!isSuccess) {
                return Result.failure()
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
        // Reached only when something above threw; the error is logged and the run still counts as
        // a success.
        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()
        SMTLogger.v(logTag, "PushAmp worker is stopped.")
    }

    /**
     * Config values are written before the permission check, so a run without permission still
     * updates the enabled flag and the interval, which default to true and 15 when the config is
     * missing.
     */
    private fun processPushAmpResponse(context: Context, responsePA: NetworkResponse?) {
        try {
            val sdkPrefInstance = SdkInstanceHolder.getInstance(context, null)
            // A response of any other type throws here, and the catch below leaves every setting
            // unchanged.
            val pushAmpResponse = responsePA as PushAmpResponse
            SMTLogger.i(logTag, "PushAmp: ${pushAmpResponse.config}")
            // Scheduling is disabled only on an explicit false from the server; a missing config
            // leaves it running.
            if (pushAmpResponse.config != null && !pushAmpResponse.config!!.isEnabled) {
                WorkManagerHolder.getPushAmpStatus().disable(context)
            }
            sdkPrefInstance.putBoolean(
                "paEnabled",
                pushAmpResponse.config?.isEnabled ?: true
            )
            sdkPrefInstance.putInt(
                "paInterval",
                pushAmpResponse.config?.interval ?: 15
            )
            val isPushNotificationPermissionGranted =
                NotificationUtils.isNotificationPermissionGranted(context)
            // Opt-in defaults to true, and the listener flag defaults to 0, which keeps the
            // listener from being called.
            val optStatus = sdkPrefInstance.getBoolean("opt_in_out_pn", true)
            val listenerEnabled = sdkPrefInstance.getInt("is_notification_listener_enabled", 0)
            // Without both permission and opt-in, nothing is shown and the request time is not
            // advanced, so the next run sends the same time again.
            if (isPushNotificationPermissionGranted && optStatus) {
                //Put request time.
                SdkInstanceHolder.getInstance(context, null)
                    .putString(
                        "smt_pa_request_time",
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
                    )
                // The queued pushes are shown before the scheduled ones below are processed.
                val payloads = pushAmpResponse.config?.payloads
                if (payloads != null && payloads.isNotEmpty()) {
                    displayPushAmpNotifications(context, payloads, listenerEnabled)
                }
                val notificationPayloads = pushAmpResponse.config?.scheduledPayloads
                if (notificationPayloads != null && notificationPayloads.isNotEmpty()) {
                    //sorting on the basis of published date.
                    Collections.sort(
                        notificationPayloads,
                        NotificationDateComparator()
                    )
                    notificationPayloads?.let {
                        NotificationProcessor().processNotifications(
                            context,
                            it,
                            3,
                            false
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun displayPushAmpNotifications(
        context: Context,
        payloads: ArrayList<String>,
        listenerEnabled: Int
    ) {
        try {
            val parser = NotificationDataParser()
            val dataStore: DataStore = DataStore.getInstance(WeakReference<Context>(context))
            // Gathers the collapse keys of payloads saved on the collapse path; showing them waits
            // until after the loop.
            val collapseKeySet = HashSet<String?>()
            for (payload in payloads) {
                val notificationData = parser.parse(payload, 3)
                val trId: String? = notificationData?.mTrid
                // Payloads that fail to parse or carry no trid are skipped without a log entry.
                if (trId == null || notificationData == null) continue
                // Duplicates are found through DataStore by trid and source type, so a push
                // recorded as displayed earlier is not shown again.
                val alreadyDisplayed = dataStore
                    .isDisplayed(notificationData.mTrid, notificationData.mSourceType)
                // The app's listener receives every parsed payload with a trid, whether or not it
                // was already displayed.
                if (listenerEnabled == 1) {
                    Smartech.getInstance(WeakReference<Context>(context)).getSMTNotificationListener()?.getSmartechNotifications(payload, 3)
                }
                if (alreadyDisplayed) {
                    SMTLogger.i(
                        logTag,
                        "Notification already displayed to user for trId : $trId"
                    )
                } else {
                    SMTLogger.i(
                        logTag,
                        "Notification already not displayed to the user, " +
                                "so processing notification via pushamp for trid : $trId"
                    )
                    val collapseKey = notificationData.mCollapse
                    val timeStamp = notificationData.mPublishedTimeStamp
                    val collapseEmpty =
                        collapseKey == null || collapseKey.isEmpty()
                    //Save collapse data into db.
                    val isSaved: Boolean
                    // Without a collapse key or a timestamp, the payload is shown right away, but
                    // only if the insert reports success.
                    if (collapseEmpty || timeStamp == null) {
                        isSaved = dataStore.insertNotification(
                            notificationData.mTrid, payload, 3
                        )
                        SMTLogger.v(
                            logTag,
                            "Notification inserted into database - $isSaved"
                        )
                        if (isSaved) {
                            NotificationDisplayer(NotificationRenderer())
                                .display(context, payload, 3)
                        }
                    } else {
                        // With both present, the notification id is taken from the collapse key
                        // and stored with the row, and nothing is displayed yet.
                        notificationData.notificationId =
                            NotificationUtils.getNotificationId(context, collapseKey)
                        isSaved = dataStore.insertNotification(
                            notificationData.mTrid,
                            payload,
                            3,
                            notificationData
                        )
                        SMTLogger.v(
                            logTag, "Collapase Notification inserted into database - $isSaved"
                        )
                        if (isSaved) {
                            collapseKeySet.add(collapseKey)
                        }
                    }
                    //track event only if saved in DB
                    if(isSaved) {
                        // Covers both paths, so a collapse payload is tracked when it is inserted,
                        // before it is displayed after the loop.
                        EventTracker.getInstance(context).trackNotification(
                            notificationData.mTrid,
                            payload,
                            3,
                            notificationData
                        )
                    }
                }
            }
            // Collapse payloads are shown in one pass, from the rows DataStore returns for all
            // gathered keys rather than from the raw payloads.
            if (collapseKeySet.size > 0) {
                val collapseKeys: List<String?> = NotificationUtils.toStringList(collapseKeySet)
                //fetch the stored notifications for the collapse keys and display them
                val notificationDataList = dataStore.getCollapsedNotifications(collapseKeys)
                if (notificationDataList != null) {
                    for (data in notificationDataList) {
                        // A row with a null payload throws at the !!, and the outer catch then
                        // ends the remaining displays.
                        NotificationDisplayer(NotificationRenderer()).display(
                            context,
                            data.mPayload!!, 3
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors are only logged, and processPushAmpResponse goes on to the scheduled
            // payloads.
            SMTLogger.printStackTrace(e)
        }
    }

}
