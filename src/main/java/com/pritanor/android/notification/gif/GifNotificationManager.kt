/*
 * Shows a push notification whose expanded view plays an animated GIF frame by frame, and handles
 * taps on it. A call to display() first downloads the media. On success, loadGif() starts a
 * GifPlayer, and each decoded frame is pushed through updateGifViews() as a fresh RemoteViews
 * under the same notification id. If the notification is no longer current, buildGifViews() posts
 * a placeholder with a play button instead. If there is no media, it falls back to a simple
 * notification. The builder, the active player, the last frame and the current notification are
 * shared fields guarded by one lock, and the transaction id (mTrid) decides which notification
 * owns the running player.
 */
package com.pritanor.android.notification.gif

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
import com.pritanor.android.download.FileStore
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.event.EventTracker
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.BaseNotification
import com.pritanor.android.notification.CarouselViewBuilder
import com.pritanor.android.notification.NotificationActionHelper
import com.pritanor.android.notification.NotificationType
import com.pritanor.android.notification.SMTNotificationOptions
import com.pritanor.android.notification.SMTPNActionReceiver
import com.pritanor.android.notification.SimpleNotificationDispatcher
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Process-wide singleton that keeps only a weak reference to a Context, which clearGifLoader()
 * dereferences when it repaints the final frame.
 */
class GifNotificationManager private constructor(
    private val contextRef: WeakReference<Context>
) : BaseNotification() {

    companion object {
        /**
         * Volatile so the unlocked read in getInstance() sees an instance fully published by
         * another thread.
         */
        @Volatile private var instance: GifNotificationManager? = null

        private fun create(ref: WeakReference<Context>): GifNotificationManager {
            return GifNotificationManager(ref)
        }

        /**
         * Double-checked locking: only the first caller's context is stored, and the context
         * passed on later calls is ignored.
         */
        fun getInstance(context: WeakReference<Context>): GifNotificationManager {
            return instance ?: synchronized(GifNotificationManager::class.java) {
                instance ?: create(context).also { instance = it }
            }
        }
    }

    // Stateful gif state
    private var gifLoader: GifPlayer? = null
    /**
     * Last frame handed to the views, kept so clearGifLoader() can repaint it with the play button
     * when playback is stopped early.
     */
    private var gifBitmap: Bitmap? = null
    /**
     * Rebuilt by every setupNotification() call and shared by all posting paths, so callers must
     * run setupNotification() before calling build() on it.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Notification that owns the running GifPlayer; clearGifLoader() and the download callback
     * compare its mTrid to decide whether an event still applies.
     */
    private var currentNotification: SMTNotificationData? = null

    // Constants
    private val tag = "f"

    // Thread lock
    private val lock = Any()

    /**
     * Builds the body-tap intent, which carries click id 6 so handleClick() treats it as an
     * open-and-track action.
     */
    private fun createPendingIntent(context: Context, data: SMTNotificationData): PendingIntent {
        // The millisecond clock truncated to Int gives each call its own request code, so
        // FLAG_UPDATE_CURRENT does not overwrite the intent of another notification created at a
        // different moment.
        val requestCode = System.currentTimeMillis().toInt()
        val extras = Bundle().apply {
            putString("type", data.mNotificationType)
            putInt("gifItemClickedKey", 6)
            putParcelable("notificationParcel", data)
        }

        // From API 31 the tap starts the deeplink activity directly; older versions route it
        // through the broadcast receiver, because newer platforms do not let a notification
        // receiver start an activity as a trampoline.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val activityIntent = Intent(context, SMTDeeplinkActivity::class.java).apply {
                putExtras(extras)
            }
            PendingIntent.getActivity(
                context, requestCode, activityIntent, NotificationUtils.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        } else {
            val broadcastIntent = Intent(context, SMTPNActionReceiver::class.java).apply {
                putExtras(extras)
            }
            PendingIntent.getBroadcast(
                context, requestCode, broadcastIntent, NotificationUtils.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
    }

    /**
     * Stops any GIF still playing for the previous notification before this one takes over the
     * shared state.
     */
    fun display(context: Context, notif: SMTNotificationData, source: Int) {
        synchronized(lock) {
            currentNotification?.let { clearGifLoader(it) }
        }

        // An id of 0 means none was assigned yet, so a new id is taken and the builder is prepared
        // before any later post uses that id.
        if (notif.notificationId == 0) {
            notif.notificationId = NotificationUtils.newNotificationId()
            setupNotification(context, notif)
        }

        // Set before processing so the scheduled check and the download callback's mTrid
        // comparison see this notification as current.
        currentNotification = notif

        notif.let { processNotification(context, it, source) }
    }

    private fun processNotification(
        context: Context,
        notif: SMTNotificationData,
        source: Int
    ) {
        val notifOption = NotificationUtils.getNotificationOptions(context)

        // Scheduled, non-snoozed notifications skip the download and play straight from
        // mMediaLocalPath. The base notification is posted right away and then replaced as frames
        // arrive.
        if (currentNotification?.mIsScheduledPN == 1 && currentNotification?.mIsSnoozedNotification != 1) {
            currentNotification = notif
            try {
                setupNotification(context, notif)
                loadGif(notif, context, notifOption)
            } catch (e: Exception) {
                SMTLogger.e(tag, e.message.toString())
                SMTLogger.printStackTrace(e)
            }
            val notification = notificationBuilder!!.build()
            postToManager(notification, notif.notificationId)
            return
        }

        // Every other case downloads the media first, and the callbacks choose between playing, a
        // placeholder and a simple notification.
        val mediaDownloader = MediaDownloader()
        mediaDownloader.download(context, notif, object : MediaDownloader.DownloadCallback {
            override fun onSuccess(data: SMTNotificationData) {
                try {
                    // A success with no local path (null or empty) is treated like a failure and
                    // downgrades to a simple notification.
                    if (data.mMediaLocalPath == null || data.mMediaLocalPath.equals("", ignoreCase = true)) {
                        buildGifViews(context, notifOption, data, false)

                    } else {
                        synchronized(lock) {
                            // Plays only if this download still belongs to the current
                            // notification. For example, if display() was called for trid B while
                            // A was downloading, A falls to the placeholder branch and B's player
                            // is left untouched.
                            if (currentNotification?.mTrid == data.mTrid) {
                                currentNotification = data
                                try {
                                    setupNotification(context, data)
                                    loadGif(data, context, notifOption)
                                } catch (e: Exception) {
                                    SMTLogger.e(tag, e.message.toString())
                                    SMTLogger.printStackTrace(e)
                                }
                                val notification = notificationBuilder!!.build()
                                postToManager(notification, data.notificationId)
                            } else {
                                buildGifViews(context, notifOption, data, true)
                            }
                        }
                    }
                } catch (e: Exception) {
                    SMTLogger.printStackTrace(e)
                    SMTLogger.e(tag, e.message.toString())
                }
            }

            // Download failure always falls back to the simple notification path.
            override fun onFailure(data: SMTNotificationData) {
                buildGifViews(context, notifOption, data, false)
            }
        })
    }

    /**
     * When showGif is true, posts a still placeholder whose play button (click id 7) starts
     * playback later; when false, hands the data to the simple dispatcher.
     */
    private fun buildGifViews(
        context: Context,
        notifOption: SMTNotificationOptions,
        data: SMTNotificationData,
        showGif: Boolean
    ) {
        val gifRemoteView = RemoteViews(context.packageName, R.layout.notification_gif_layout)

        if (showGif) {
            gifRemoteView.setImageViewBitmap(
                R.id.gif_image,
                NotificationUtils.getBitmapFromResource(
                    context,
                    NotificationUtils.getResourceId(notifOption.placeHolderIcon, context)
                )
            )

            // Click id 7 reaches handleClick(), which restarts playback from the downloaded file.
            gifRemoteView.setViewVisibility(R.id.gif_icon_play, View.VISIBLE)
            var pendingIntent =
                NotificationActionHelper.getInstance().buildActionIntent(
                    context,
                    data,
                    "gifItemClickedKey",
                    7
                )
            gifRemoteView.setOnClickPendingIntent(R.id.gif_icon_play, pendingIntent)

            notifOption.brandLogo?.let {
                gifRemoteView.setImageViewResource(
                    R.id.gif_icon_brand_logo,
                    NotificationUtils.getResourceId(it, context)
                )
            }

            // Sticky notifications swap the brand logo for a close button (click id 8), since they
            // would otherwise stay on screen after a tap.
            if (data.mStickyEnabled) {
                gifRemoteView.setViewVisibility(R.id.gif_icon_close, View.VISIBLE)
                gifRemoteView.setViewVisibility(R.id.gif_icon_brand_logo, View.GONE)
                pendingIntent = NotificationActionHelper.getInstance().buildActionIntent(
                    context,
                    data,
                    "gifItemClickedKey",
                    8
                )
                gifRemoteView.setOnClickPendingIntent(R.id.gif_icon_close, pendingIntent)
            } else {
                gifRemoteView.setViewVisibility(R.id.gif_icon_close, View.GONE)
                gifRemoteView.setViewVisibility(R.id.gif_icon_brand_logo, View.VISIBLE)
            }

            setTexts(gifRemoteView, data)

            // Must run before setting custom views, because it replaces notificationBuilder with a
            // new instance.
            setupNotification(context, data)

            val contentView = createContentView(notifOption, context, data)
            if (contentView != null) {
                notificationBuilder?.setCustomContentView(contentView)
            }

            notificationBuilder?.setCustomBigContentView(gifRemoteView)

            applyCustomStyle(gifRemoteView)
            val notification = notificationBuilder!!.build()

            postToManager(notification, data.notificationId)
        } else {

            gifRemoteView.setViewVisibility(R.id.gif_icon_play, View.GONE)
            // Retyping to SIMPLE before dispatch makes the simple dispatcher treat the data as an
            // ordinary text notification.
            data.mNotificationType = NotificationType.SIMPLE.type
            val simpleNotificationDispatcher = SimpleNotificationDispatcher()
            simpleNotificationDispatcher.dispatch(context, data)
        }
    }

    /**
     * Recreates the builder with a fresh content intent. Any Throwable is logged and swallowed,
     * which leaves notificationBuilder holding whatever value it had before.
     */
    private fun setupNotification(context: Context, data: SMTNotificationData) {
        try {
            setNotificationManager(
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            )
            val pendingIntent = createPendingIntent(context, data)

            val title = data.mTitle ?: ""
            val message = data.mMessage ?: ""
            val subtitle = data.mSubtitle ?: ""

            notificationBuilder = createBuilder(context, title, message, subtitle, pendingIntent, data)
            if (notificationBuilder != null) {
                configureBuilder(context, data, notificationBuilder!!)
            }
        } catch (e: Throwable) {
            SMTLogger.e(tag, e.message.toString())
            SMTLogger.printStackTrace(e)
        }
    }

    private fun clearGifLoader(data: SMTNotificationData) {
        // Ignores requests for a notification that does not own the player, so clearing an old
        // notification cannot stop a newer one's GIF.
        if (currentNotification?.mTrid != data.mTrid) return

        val wasRunning = gifLoader?.isRunning() ?: false
        gifLoader?.stop()

        // If playback was cut short, the last shown frame is reposted with isLastFrame set, so the
        // notification ends on a still image with the play button rather than mid-animation.
        if (wasRunning && gifBitmap != null) {
            updateGifViews(
                gifBitmap!!,
                contextRef.get()!!, true,
                NotificationUtils.getNotificationOptions(contextRef.get()!!),
                data
            )
        }
        // Clearing both fields means a later clearGifLoader() for the same trid does nothing
        // visible.
        gifLoader = null
        gifBitmap = null
    }

    private fun setTexts(gifRemoteView: RemoteViews, data: SMTNotificationData) {
        gifRemoteView.setTextViewText(R.id.gif_title, NotificationUtils.sanitizeText(data.mTitle))
        gifRemoteView.setTextViewText(R.id.gif_message, NotificationUtils.sanitizeText(data.mMessage))
    }

    private fun loadGif(
        data: SMTNotificationData,
        context: Context,
        notifOption: SMTNotificationOptions
    ) {
        // A new player is created on each load, and the field is replaced so clearGifLoader() and
        // the frame callback both refer to this one.
        val player = GifPlayer()
        gifLoader = player
        // Runs once per decoded frame, and a null bitmap is skipped; the lock keeps frame updates
        // and clicks from interleaving on the shared fields.
        player.setOnGifLoaded { bitmap ->
            bitmap?.let {
                synchronized(lock) {
                    // Zero-based frame index: with 10 frames, index 9 is the last. A missing
                    // player counts as not last.
                    val isLastFrame =
                        gifLoader?.let { it.getCurrentFrame() == it.getFrameCount() - 1 } ?: false
                    // The lock is reentrant, so this nested call works. It stops the player and,
                    // if it was running, reposts the previous frame before the last one below.
                    if (isLastFrame) clearGifLoader(data)

                    gifBitmap = it
                    updateGifViews(it, context, isLastFrame, notifOption, data)
                }
            }
        }
        // Plays from the file the download stored at mMediaLocalPath.
        gifLoader?.setSource(FileStore.resolveFile(data.mMediaLocalPath))
        gifLoader?.start()
    }

    /**
     * Receives intent extras and releases the player and media file for the notification in them.
     */
    override fun handleNotificationParcel(context: Context?, extras: Bundle) {
        if (extras.containsKey("notificationParcel")) {
            extras.getParcelable<SMTNotificationData>("notificationParcel")?.let {
                clearMedia(it)
            }
        }
    }

    /**
     * Renders one frame. A new RemoteViews and a new builder are made on every call, and each post
     * uses the same notification id, so the system replaces the shown notification in place.
     */
    private fun updateGifViews(
        bitmap: Bitmap,
        context: Context,
        isLastFrame: Boolean,
        notifOption: SMTNotificationOptions,
        data: SMTNotificationData
    ) {
        RemoteViews(context.packageName, R.layout.notification_gif_layout).apply {

            setImageViewBitmap(R.id.gif_image, bitmap)

            // The play button is hidden during playback and shown only on the final frame, where
            // it replays via click id 7.
            if (!isLastFrame) {
                setViewVisibility(R.id.gif_icon_play, View.GONE)
            } else {
                setViewVisibility(R.id.gif_icon_play, View.VISIBLE)

                val pendingIntent =
                    NotificationActionHelper.getInstance().buildActionIntent(
                        context,
                        data,
                        "gifItemClickedKey",
                        7
                    )
                setOnClickPendingIntent(R.id.gif_icon_play, pendingIntent)
            }


            notifOption.brandLogo?.let {
                setImageViewResource(R.id.gif_icon_brand_logo, NotificationUtils.getResourceId(it, context))
            }


            if (data.mStickyEnabled) {
                setViewVisibility(R.id.gif_icon_close, View.VISIBLE)
                setViewVisibility(R.id.gif_icon_brand_logo, View.GONE)
                val pendingIntent =
                    NotificationActionHelper.getInstance().buildActionIntent(
                        context,
                        data,
                        "gifItemClickedKey",
                        8
                    )
                setOnClickPendingIntent(R.id.gif_icon_close, pendingIntent)
            } else {
                setViewVisibility(R.id.gif_icon_close, View.GONE)
                setViewVisibility(R.id.gif_icon_brand_logo, View.VISIBLE)
            }
            val largeIcon = NotificationUtils.getBitmapFromResource(
                context,
                NotificationUtils.getResourceId(notifOption.largeIcon, context)
            )
            setImageViewBitmap(R.id.gif_large_icon, largeIcon)
            setTexts(this, data)

            // Rebuilding here also creates a new content intent for every frame, each with its own
            // clock-based request code.
            setupNotification(context, data)

            val contentView = createContentView(notifOption, context, data)
            if (contentView != null) {
                notificationBuilder?.setCustomContentView(contentView)
            }

            notificationBuilder?.setCustomBigContentView(this)
            applyCustomStyle(this)
            val notification = notificationBuilder!!.build()

            postToManager(notification, data.notificationId)
        }
    }

    /**
     * Collapsed view for the notification, built by the carousel builder from the options and the
     * title and message, with null texts passed as empty strings.
     */
    fun createContentView(
        notifOption: SMTNotificationOptions,
        context: Context,
        objNotification: SMTNotificationData
    ): RemoteViews? {
        val carouselViewBuilder = CarouselViewBuilder()

        return carouselViewBuilder.build(
            notifOption,
            context.packageName, objNotification.mTitle ?: "", objNotification.mMessage ?: "",
            context
        )
    }

    /**
     * Posting is serialized with frame updates. If setupNotification() never set a manager,
     * nothing is posted.
     */
    private fun postToManager(notification: Notification, id: Int) {
        synchronized(lock) {
            getNotificationManager()?.notify(id, notification)
        }
    }

    /**
     * Stops the player (only if this notification owns it) and deletes the downloaded file when a
     * non-empty path is recorded.
     */
    private fun clearMedia(data: SMTNotificationData) {
        clearGifLoader(data)
        data.mMediaLocalPath
            ?.takeIf { it.isNotEmpty() }
            ?.let { NotificationUtils.deleteMediaFile(it) }
    }

    /**
     * Dispatches on the click id placed in the intents: 6 is the body tap, 7 is play or replay,
     * and 8 is close.
     */
    fun handleClick(context: Context, extras: Bundle) {
        if (extras.containsKey("gifItemClickedKey")) {
            val data = extras.getParcelable<SMTNotificationData>("notificationParcel")
            val clickId = extras.getInt("gifItemClickedKey")
            when (clickId) {
                // Tracks the click, then opens the deep link. Non-sticky notifications are also
                // removed along with their media, while sticky ones stay up.
                6 -> {
                    data?.let {
                        synchronized(lock) {


                            EventTracker.getInstance(context).trackPushClick(
                                it.mTrid,
                                it.mPNMeta,
                                it.mDeepLinkPath ?: "",
                                it.mSource,
                                it.mSmtAttributePayload ?: HashMap(),
                                it.mIsScheduledPN
                            )
                            NotificationUtils.openDeepLink(context, it.mDeepLinkPath ?: "", it.mCustomPayload)
                            if (!it.mStickyEnabled) {
                                clearMedia(it)
                                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                    .cancel(it.notificationId)
                            }
                        }
                    }
                }

                // Stops whatever is playing, makes the tapped notification current and plays its
                // file again from the first frame.
                7 -> data?.let {
                    synchronized(lock) {
                        currentNotification?.let { clearGifLoader(it) }
                        setupNotification(context, it)
                        currentNotification = it
                        loadGif(it, context, NotificationUtils.getNotificationOptions(context))
                    }
                }

                // Close button: releases the player and file, then removes the notification.
                8 -> data?.let {
                    synchronized(lock) {
                        clearMedia(it)
                        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(it.notificationId)
                    }
                }
            }
        }
    }

    /**
     * From API 24 the system decoration draws the header and icon, so the layout's own large icon
     * view and the builder's large icon are both cleared. Below that, the layout's large icon
     * remains visible.
     */
    private fun applyCustomStyle(gifRemoteView: RemoteViews) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gifRemoteView.setViewVisibility(R.id.gif_large_icon, View.GONE)
            notificationBuilder?.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            notificationBuilder?.setLargeIcon(null as Bitmap?)
        }
    }
}
