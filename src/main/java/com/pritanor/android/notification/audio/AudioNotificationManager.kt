/*
 * Posts and drives an audio push notification. It decides whether the media must be downloaded
 * first, then builds custom RemoteViews with play/pause and close buttons. Each button's
 * PendingIntent carries the notification parcel and the clicked action back to
 * SMTPNActionReceiver, and handleAction turns those returned clicks into play, pause, close or
 * open steps, sending commands to SMTMusicService as intents. The same SMTNotificationData object
 * is mutated along the way (its isPlaying, action and mMediaLocalPath fields). buildNotification
 * stores the builder in a field that finalizeNotification later reads.
 */
package com.pritanor.android.notification.audio

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.pritanor.android.R
import com.pritanor.android.SMTDeeplinkActivity
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.event.EventTracker
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.BaseNotification
import com.pritanor.android.notification.CarouselViewBuilder
import com.pritanor.android.notification.NotificationType
import com.pritanor.android.notification.SMTPNActionReceiver
import com.pritanor.android.notification.SimpleNotificationDispatcher
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

/**
 * Builds and manages the audio push notification.
 * Downloads the media with [MediaDownloader], renders the play/pause and close controls with [RemoteViews]
 * and drives playback through [SMTMusicService].
 */
class AudioNotificationManager private constructor() : BaseNotification() {

    /**
     * Lazily created single shared instance, reached only through obtainInstance because the
     * constructor is private.
     */
    companion object {
        /**
         * Volatile makes the write inside the lock visible to other threads, so the unsynchronized
         * first read in obtainInstance never sees a stale null after creation.
         */
        @Volatile
        private var INSTANCE: AudioNotificationManager? = null

        private fun createInstance(): AudioNotificationManager {
            return AudioNotificationManager()
        }

        fun obtainInstance(): AudioNotificationManager {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from creating two instances.
            return INSTANCE ?: synchronized(AudioNotificationManager::class.java) {
                INSTANCE ?: createInstance().also { INSTANCE = it }
            }
        }
    }

    private val logTag = AudioNotificationManager::class.java.simpleName

    /**
     * Assigned only in buildNotification and read by finalizeNotification. Calling
     * finalizeNotification before any build throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Shows the audio notification for [notifModel].
     * Scheduled, non-snoozed notifications whose media path is not an empty string are shown directly;
     * all others download the media first.
     */
    fun sendAudioNotification(context: Context, notifModel: SMTNotificationData, source: Int) {
        // Zero is treated as "no id yet": a generated request code replaces it, and the model is
        // passed to updateNotificationId with the new value.
        if (notifModel.notificationId == 0) {
            notifModel.notificationId = NotificationUtils.generateRequestCode()
            updateNotificationId(context, notifModel)
        }
        // The media is downloaded unless all three hold: the notification is scheduled (1), it is
        // not snoozed, and the path is not an empty string. A null path makes isEmpty() == true
        // false, so scheduled=1, snoozed=0, path=null is shown directly, while path="" is
        // downloaded.
        if (notifModel.mMediaLocalPath?.isEmpty() == true
            || notifModel.mIsScheduledPN != 1
            || notifModel.mIsSnoozedNotification == 1
        ) {
            val downloader = MediaDownloader()
            downloader.download(context, notifModel, object : MediaDownloader.DownloadCallback {
                override fun onDownloadSuccess(notification: SMTNotificationData) {
                    // On success the original notifModel is posted, not the callback's argument.
                    setupAudioNotification(context, notifModel)
                }

                override fun onDownloadFailure(notification: SMTNotificationData) {
                    // Inside this block, isPlaying and action refer to notifModel. The type change
                    // and the dispatch below use the callback's notification object.
                    with(notifModel) {

                        isPlaying = false
                        action = "ACTION_NO_MUSIC"

                        // empty the audio file path, so that notification with action play button is not created
                        notifModel.mMediaLocalPath = ""
                        // Switching the type to SIMPLE makes the dispatcher render a plain
                        // notification without audio controls.
                        notification.mNotificationType = NotificationType.SIMPLE.type
                        SimpleNotificationDispatcher().dispatch(context, notification)
                    }
                }
            })
        } else {
            setupAudioNotification(context, notifModel)
        }
    }

    /**
     * Resets [audioParcel] to its initial, paused state and posts the notification.
     */
    private fun setupAudioNotification(context: Context, audioParcel: SMTNotificationData) {
        // Every fresh post starts paused, so buildRemoteViews shows the play icon and wires the
        // button to ACTION_PLAY.
        audioParcel.isPlaying = false
        audioParcel.action = "ACTION_INIT"

        val bundle = Bundle()
        bundle.putParcelable("notificationParcel", audioParcel)

        // Build errors are logged and swallowed, so in that case nothing is posted and no
        // exception reaches the caller.
        try {
            buildNotification(context, audioParcel, true)
        } catch (e: Exception) {
            SMTLogger.e(logTag, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Cancels the current notification for [audioParcel] and posts it again.
     */
    fun refreshAudioNotification(context: Context, audioParcel: SMTNotificationData) {
        // The inherited notificationManager field is refreshed before cancelling.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is cancelled and then rebuilt with the same id, so the views pick up
        // the current isPlaying state (pause or play icon) and get fresh button intents.
        notificationManager?.cancel(audioParcel.notificationId)
        try {
            buildNotification(context, audioParcel, true)
        } catch (e: Exception) {
            SMTLogger.e(logTag, e.message.toString())
            e.printStackTrace();
        }
    }

    /**
     * Stops playback and deletes the cached audio file without cancelling the notification.
     */
    override fun onNotificationReceived(context: Context?, extras: Bundle) {
        // Passing false keeps the notification on screen and skips the dismiss event.
        if (context != null && extras.containsKey("notificationParcel")) {
            dismissAudioNotification(extras, context, false)
        }
    }


    /**
     * Builds the [Notification] from [audioParcel] by adding title, message, PendingIntent etc.
     * Calls [NotificationManager.notify] to display it when [showImmediately] is true.
     */
    fun buildNotification(
        context: Context,
        audioParcel: SMTNotificationData,
        showImmediately: Boolean
    ): Notification {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Null title, message and subtitle become empty strings before they reach the builder.
        val collapsedTitle = audioParcel.mTitle ?: ""
        val collapsedMessage = audioParcel.mMessage ?: ""
        val title = audioParcel.mSubtitle ?: ""
        // The content view is built first, while isPlaying still selects the icon and the play or
        // pause action. buildClickPendingIntent then overwrites audioParcel.action with
        // "audio_other_region_clicked".
        val customContentView = buildRemoteViews(context, audioParcel)
        val clickPendingIntent = buildClickPendingIntent(context, audioParcel)
        notificationBuilder =
            createNotificationBuilder(
                context,
                collapsedTitle,
                collapsedMessage,
                title,
                clickPendingIntent,
                audioParcel
            )
        // Further setup is applied to the same builder before finalizeNotification attaches the
        // views.
        configureBuilder(context, audioParcel, notificationBuilder)
        val notificationOptions = NotificationUtils.getNotificationOptions(context)
        val packageName = context.packageName
        // This view, built from the title and message, becomes the collapsed content. The audio
        // controls go in the expanded view.
        val collapsedView = CarouselViewBuilder().buildExpandedView(
            notificationOptions,
            packageName,
            collapsedTitle,
            collapsedMessage,
            context
        )
        val notification = finalizeNotification(customContentView, collapsedView).let {
            // On Android 12 and above, a platform builder is recovered so
            // FOREGROUND_SERVICE_IMMEDIATE can be set. This stops the system from deferring
            // display when the notification backs a foreground service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) it
            else Notification.Builder.recoverBuilder(context, it)
                .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build()
        }

        // With false, callers receive the Notification object without it being posted.
        if (showImmediately) {
            notificationManager?.notify(
                audioParcel.notificationId,
                notification
            )
        }
        return notification
    }

    /**
     * Stops the music service and deletes the cached audio file of the notification in [extras].
     * When [isCallFromAction] is true, also cancels the notification and tracks the dismiss event.
     */
    fun dismissAudioNotification(extras: Bundle, context: Context, isCallFromAction: Boolean) {
        // If the extras hold no parcel, nothing is stopped, deleted or cancelled.
        val audioPayload =
            extras.getParcelable<SMTNotificationData>("notificationParcel")
        audioPayload?.let {
            // Playback is stopped before the cached file is deleted.
            stopMusicService(context, audioPayload)
            clearMediaFile(audioPayload)
            if (isCallFromAction) {
                // cancel the notification only when action button X (Close) is clicked

                cancelNotification(context, audioPayload)

                // 14: notification dismissed
                trackEvent(context, 14, null, audioPayload)
            }
        }
    }

    /**
     * Responds to clicks on [R.id.audio_icon_play], [R.id.audio_icon_close] and the rest of the notification
     * by playing, pausing, closing or opening the notification respectively.
     *
     * @param context , Application context
     * @param extras , Contains the notification parcel and the clicked action
     */
    fun handleAction(context: Context, extras: Bundle) {

        // The method returns silently when the parcel is missing or is not an SMTNotificationData.
        val audioPayload: SMTNotificationData = (if (extras.containsKey("notificationParcel")) {
            extras.get("notificationParcel")
        } else {
            null
        }) as? SMTNotificationData ?: return

        // A missing action key is treated as a pause. Values that match no branch below do
        // nothing.
        val action = if (extras.containsKey("audio_clicked_key")) {
            extras.get("audio_clicked_key")
        } else {
            "ACTION_PAUSE"
        }

        when (action) {
            "ACTION_PLAY" -> {
                // isPlaying is set to the requested state before the parcel is sent to the service
                // in togglePlayPause.
                audioPayload.isPlaying = true
                togglePlayPause(context, audioPayload)
            }
            "ACTION_PAUSE" -> {
                audioPayload.isPlaying = false
                togglePlayPause(context, audioPayload)
            }
            "ACTION_CLOSE" -> {
                // CLOSE Button should dismiss the notification
                audioPayload.isPlaying = false
                // This works on the parcel read again from extras, with isCallFromAction true, so
                // it also cancels the notification and tracks event 14.
                dismissAudioNotification(extras, context, true)
            }
            "audio_other_region_clicked" -> {
                // This branch handles a tap on the notification body, set by
                // buildClickPendingIntent.
                dispatchNotificationClick(context, audioPayload)
            }

        }
    }

    private fun finalizeNotification(expandedView: RemoteViews, collapsedView: RemoteViews?): Notification {
        // On N and above, the custom views go through DecoratedCustomViewStyle, and the large icon
        // is removed from both the expanded layout and the builder. Older versions set
        // bigContentView on the built Notification directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            expandedView.setViewVisibility(R.id.audio_large_icon, View.GONE)
            // When no collapsed view was built, the builder's default collapsed content is kept.
            collapsedView?.let { notificationBuilder.setCustomContentView(it) }
            notificationBuilder.setCustomBigContentView(expandedView)
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            notificationBuilder.setLargeIcon(null as Bitmap?)
            notificationBuilder.build()
        } else {
            val n = notificationBuilder.build()
            n.bigContentView = expandedView
            n
        }
    }

    private fun buildRemoteViews(
        context: Context,
        audioData: SMTNotificationData
    ): RemoteViews {
        val packageName = context.packageName
        val nOptions = NotificationUtils.getNotificationOptions(context)
        val rv = RemoteViews(packageName, R.layout.notification_audio_layout)
        // A null isPlaying counts as not playing. For example, true gives the pause icon, while
        // false or null gives the play icon.
        if (audioData.isPlaying == true) {
            rv.setImageViewResource(R.id.audio_icon_play, R.drawable.ic_audio_pause)
        } else {
            rv.setImageViewResource(R.id.audio_icon_play, R.drawable.ic_audio_play)
        }
        rv.setImageViewResource(R.id.audio_icon_close, R.drawable.ic_audio_close)
        // The brand logo is set only when notification options define one. Otherwise the layout's
        // default is left.
        nOptions.brandLogo?.let {
            rv.setImageViewResource(
                R.id.audio_icon_brand_logo,
                NotificationUtils.resolveIconResource(
                    it,
                    context
                )
            )
        }
        rv.setImageViewResource(
            R.id.audio_large_icon,
            NotificationUtils.resolveIconResource(
                nOptions.largeIcon,
                context
            )
        )
        // Only an empty path hides the play button, as the download-failure path sets. A null path
        // keeps it visible.
        if (audioData.mMediaLocalPath?.isEmpty() == true) {// Hide play button
            rv.setViewVisibility(R.id.audio_icon_play, View.GONE)
        }

        rv.setViewVisibility(R.id.audio_icon_close, View.VISIBLE)
        rv.setTextViewText(
            R.id.audio_title,
            NotificationUtils.formatText(
                audioData.mTitle
            )
        )
        rv.setTextViewText(
            R.id.audio_message,
            NotificationUtils.formatText(
                audioData.mMessage
            )
        )
        // Wires the play/pause and close buttons to broadcast intents that match the current
        // isPlaying state.
        audioData.let { setClickIntents(rv, context, audioData) }
        return rv
    }


    /**
     * Creates the intent for a tap outside the buttons. On Android 12 and above it targets
     * SMTDeeplinkActivity directly, since notification trampolines through receivers can no longer
     * start activities. Older versions broadcast to SMTPNActionReceiver.
     */
    private fun buildClickPendingIntent(
        context: Context,
        audioData: SMTNotificationData
    ): PendingIntent {
        val clickPendingIntent: PendingIntent
        // PendingIntents are matched by request code and intent, ignoring extras. A newly
        // generated code is used each time, so an earlier intent with different extras is not
        // reused.
        val randomNumber = NotificationUtils.generateRequestCode()

        audioData.action = "audio_other_region_clicked"

        val bundle = Bundle()
        bundle.putString("type", NotificationType.AUDIO.type)
        bundle.putString("audio_clicked_key", "audio_other_region_clicked")

        bundle.putParcelable("notificationParcel", audioData)
        // The sticky flag lets dispatchNotificationClick choose between dismissing and only
        // pausing.
        bundle.putBoolean("stickyEnabled", audioData.mStickyEnabled)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(context, SMTDeeplinkActivity::class.java)
            intent.putExtras(bundle)
            clickPendingIntent = PendingIntent.getActivity(
                context,
                randomNumber,
                intent,
                NotificationUtils.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        } else {
            val intent = Intent(context, SMTPNActionReceiver::class.java)
            intent.putExtras(bundle)
            clickPendingIntent = PendingIntent.getBroadcast(
                context,
                randomNumber,
                intent,
                NotificationUtils.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        return clickPendingIntent
    }

    private fun setClickIntents(
        rv: RemoteViews,
        ctx: Context,
        audioData: SMTNotificationData
    ) {

        // The button does the opposite of the current state. For example, playing gives
        // ACTION_PAUSE with the pause icon, and paused gives ACTION_PLAY.
        if (audioData.isPlaying == true) {
            audioData.let {
                val pendingIntent =
                    createActionPendingIntent(ctx, "ACTION_PAUSE", audioData)
                rv.setOnClickPendingIntent(R.id.audio_icon_play, pendingIntent)
            }
        } else {
            audioData.let {
                val pendingIntent =
                    createActionPendingIntent(ctx, "ACTION_PLAY", audioData)
                rv.setOnClickPendingIntent(R.id.audio_icon_play, pendingIntent)
            }
        }
        audioData.let {
            val closePendingIntent =
                createActionPendingIntent(ctx, "ACTION_CLOSE", audioData)
            rv.setOnClickPendingIntent(R.id.audio_icon_close, closePendingIntent)
        }
    }

    /**
     * Builds a broadcast to SMTPNActionReceiver carrying the type, the action under
     * "audio_clicked_key" and the parcel. FLAG_ONE_SHOT lets each intent fire once, and a rebuilt
     * notification supplies new ones.
     */
    private fun createActionPendingIntent(
        context: Context,
        actionType: String,
        audioData: SMTNotificationData
    ): PendingIntent {
        val intent = Intent(context, SMTPNActionReceiver::class.java)
        val bundle = Bundle()
        bundle.putString("type", NotificationType.AUDIO.type)
        bundle.putString("audio_clicked_key", actionType)
        bundle.putParcelable("notificationParcel", audioData)
        // The close intent omits stickyEnabled. Every other action carries it.
        if (actionType != "ACTION_CLOSE")
            bundle.putBoolean("stickyEnabled", audioData.mStickyEnabled)

        intent.putExtras(bundle)
        val randomNumber = NotificationUtils.generateRequestCode()
        return PendingIntent.getBroadcast(
            context,
            randomNumber,
            intent,
            NotificationUtils.pendingFlags(PendingIntent.FLAG_ONE_SHOT)
        )
    }

    private fun cancelNotification(context: Context, audioPayload: SMTNotificationData) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels by notificationId, the same id that buildNotification posted with.
        notificationManager.cancel(audioPayload.notificationId)
    }

    // Opens the deep link, then either dismisses the notification or just pauses playback when it is sticky
    private fun dispatchNotificationClick(context: Context, audioPayload: SMTNotificationData?) {
        try {
            if (audioPayload == null) {
                return
            } else {
                // A null deep link path is passed as an empty string.
                NotificationUtils.handleDeepLinkPayload(context, audioPayload.mDeepLinkPath ?: "", audioPayload.mCustomPayload)
                // A non-sticky notification is stopped, its file deleted and the notification
                // removed. A sticky one is only paused and stays visible.
                if (audioPayload.mStickyEnabled.not()) {
                    stopMusicService(context, audioPayload) // stop music service
                    clearMediaFile(audioPayload)
                    cancelNotification(context, audioPayload) // dismiss
                } else {
                    audioPayload.isPlaying = false
                    togglePlayPause(context, audioPayload)
                }
                // 13: notification clicked
                trackEvent(
                    context,
                    13,
                    audioPayload.mDeepLinkPath,
                    audioPayload
                )
            }
        } catch (e: Throwable) {
            // Any Throwable is logged. If it is thrown before trackEvent, the click is not
            // tracked.
            SMTLogger.printStackTrace(e)
            SMTLogger.e(logTag, "Unable to send notification's pendingIntent")
        }
    }

    private fun togglePlayPause(context: Context, audioPayload: SMTNotificationData) {
        try {
            val intent = Intent(context, SMTMusicService::class.java)
            // The command is set both as the intent action and on the parcel's action field.
            intent.action = "ACTION_PLAY_PAUSE"
            audioPayload.action = "ACTION_PLAY_PAUSE"
            val bundle = Bundle()
            bundle.putParcelable("notificationParcel", audioPayload)
            intent.putExtras(bundle)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and above the service is started as a foreground service, which requires it
                // to call startForeground shortly after starting.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun stopMusicService(context: Context, audioPayload: SMTNotificationData?) {

        audioPayload?.let {
            val intent = Intent(context, SMTMusicService::class.java)

            // The stop command travels only in the parcel's action field. The intent's own action
            // is left unset.
            audioPayload.action = "ACTION_STOP"

            val bundle = Bundle()
            bundle.putParcelable("notificationParcel", it)
            intent.putExtras(bundle)
            context.startService(intent)
        }
    }

    private fun clearMediaFile(audioPayload: SMTNotificationData) {
        // A null path deletes nothing. An empty path is passed through to deleteMediaFile.
        audioPayload.mMediaLocalPath?.let { NotificationUtils.deleteMediaFile(it) }

    }

    private fun trackEvent(
        context: Context,
        eventId: Int,
        deepLinkPath: String?,
        notificationData: SMTNotificationData
    ) {
        notificationData.let {
            // Only event 13 (clicked) and event 14 (dismissed) are tracked. Any other id is
            // ignored.
            when (eventId) {
                // notification clicked
                13 -> {
                    // A null deep link becomes an empty string, and a null attribute payload
                    // becomes an empty map.
                    EventTracker.getInstance(context)
                        .trackNotificationClicked(
                            it.mTrid,
                            it.mPNMeta,
                            deepLinkPath ?: "",
                            it.mSource,
                            it.mSmtAttributePayload ?: HashMap(),
                            it.mIsScheduledPN
                        )
                }

                // notification dismissed
                14 -> {
                    // The dismiss event carries no deep link or attribute payload.
                    EventTracker.getInstance(context)
                        .trackNotificationDismissed(
                            it.mTrid,
                            it.mPNMeta,
                            it.mSource,
                            it.mIsScheduledPN
                        )
                }
            }
        }
    }
}
