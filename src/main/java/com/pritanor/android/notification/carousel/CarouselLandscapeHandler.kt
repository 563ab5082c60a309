/*
 * Shows a push notification as a landscape image carousel with a custom expanded layout, and
 * handles taps on its arrows, image, close icon and body. show() assigns a notification id if
 * needed and may download images; then showFirstItem() and updateSetUp() build or update the
 * CarouselPayload held in setUp, and postNotification() renders it into RemoteViews. Each control
 * carries a PendingIntent with a parcelled snapshot of setUp. When a tap comes back through
 * onAction(), the handler rebuilds setUp, carouselIndex and showImage from that snapshot before it
 * moves, opens a deeplink or clears. Navigation re-posts under the same notification id, and
 * clearCarousel() deletes downloaded media, cancels the notification and resets state.
 */
package com.pritanor.android.notification.carousel

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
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
import com.pritanor.android.notification.SMTNotificationOptions
import com.pritanor.android.notification.SMTPNActionReceiver
import com.pritanor.android.notification.SimpleNotificationDispatcher
import com.pritanor.android.notification.models.SMTCarouselItemData
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import java.lang.ref.WeakReference

/**
 * Holds the context only weakly, so most steps check contextRef.get() and skip their work when the
 * context has been collected.
 */
class CarouselLandscapeHandler(val contextRef: WeakReference<Context>) :
    BaseNotification() {

    private val tag: String = CarouselLandscapeHandler::class.java.simpleName
    /**
     * Payload of the carousel being shown. It is null after show() starts and after
     * clearCarousel(). updateSetUp() creates it only while it is null and otherwise updates it in
     * place.
     */
    private var setUp: CarouselPayload? = null
    /**
     * Index into carouselItems of the item shown as leftItem. It is written back to the payload's
     * currentStartIndex so it survives the round trip through PendingIntents.
     */
    private var carouselIndex = 0
    /**
     * Whether the carousel image view is visible. It is set false when no item has an image URL,
     * copied from isImagesInCarousel on taps, and reset to true by clearCarousel().
     */
    private var showImage = true

    /**
     * Advances one item and wraps from the last to the first: with 3 items, index 0 becomes 1 and
     * index 2 becomes 0. Only the left item is set; the right item is passed as null.
     */
    private fun showNextItem() {
        val currentSetUp = setUp
        val carouselItems = currentSetUp?.carouselItems ?: return

        // An index at or past the item count, as a snapshot could carry, leaves the carousel
        // untouched.
        if (carouselItems.size <= carouselIndex) {
            return
        }

        carouselIndex = if (carouselIndex == carouselItems.size - 1) 0 else carouselIndex+1
        updateSetUp(carouselItems[carouselIndex], null, null, currentSetUp)
    }

    /**
     * Adopts a payload's image flag, start index and the payload itself only when no payload is
     * held.
     */
    private fun applySetUp(setUp: CarouselPayload) {
        if (this.setUp == null) {
            showImage = setUp.isImagesInCarousel
            carouselIndex = setUp.currentStartIndex
            this.setUp = setUp
        }
    }

    /**
     * Steps back one item and wraps from the first to the last: with 4 items, index 0 becomes 3
     * and index 2 becomes 1. As in showNextItem(), the right item is cleared.
     */
    private fun showPreviousItem() {
        val currentSetUp = setUp
        val carouselItems = currentSetUp?.carouselItems ?: return
        carouselIndex = if (carouselIndex  == 0) carouselItems.size - 1 else carouselIndex -1
        updateSetUp(carouselItems[carouselIndex], null, null, currentSetUp)
    }

    /**
     * Starts at index 0 with item 0 on the left and, when there are at least two items, item 1 on
     * the right. A null list does nothing. An empty list still reaches updateSetUp() so
     * postNotification() can fall back to a simple notification.
     */
    private fun showFirstItem(notification: SMTNotificationData) {
        carouselIndex = 0
        notification.mCarouselList?.let {
            if (it.isNotEmpty()) {
                if (it.size == 1) {
                    updateSetUp(it[carouselIndex], null, notification, setUp)
                } else {
                    updateSetUp(
                        it[carouselIndex],
                        it[carouselIndex + 1],
                        notification,
                        setUp
                    )
                }
            } else {
                updateSetUp(null, null, notification, this.setUp)
            }
        }
    }

    /**
     * Reads any parcelled payload from the extras and then clears it. The restored payload only
     * supplies the media files to delete and the notification id to cancel, and setUp always ends
     * up null.
     */
    override fun restoreState(context: Context?, extras: Bundle) {
        if (extras.containsKey("notificationParcel")) {
            val parcelable = extras.getParcelable<Parcelable>("notificationParcel")
            setUp = parcelable as? CarouselPayload
        }

        clearCarousel()
    }

    /**
     * Entry point for taps; setUp is the snapshot parcelled into the tapped PendingIntent. Nulling
     * this.setUp first makes applySetUp() take that snapshot even if an older payload is still
     * held. The body's content intent sends 5, which lands in the else branch.
     */
    fun onAction(clickedItem: Int, setUp: CarouselPayload) {
        this.setUp = null
        applySetUp(setUp)
        // 2: next, 1: previous, 3: image, 8: close, anything else: content click
        when (clickedItem) {
            2 -> showNextItem()
            1 -> showPreviousItem()
            3 -> openImageDeeplink(setUp)
            8 -> clearCarousel()
            else -> trackClick(setUp)
        }
    }

    /**
     * Starts a new carousel from a notification model. Any previous payload is dropped so
     * updateSetUp() builds a fresh one.
     */
    fun show(notifModel: SMTNotificationData, source: Int) {
        setUp = null

        // An id of 0 means none was assigned, so a random id is generated and a channel is created
        // for it. Models that arrive with an id skip channel creation here.
        if (notifModel.notificationId == 0) {
            notifModel.notificationId = NotificationUtils.generateRandomId()
            createBasicChannel(contextRef.get()!!, notifModel)
        }

        setNotificationManager(contextRef.get()?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
        prepareImages(notifModel, source)
    }

    /**
     * Makes the titles non-null before binding. An empty or null title becomes the app name while
     * the context is alive, and anything still null becomes an empty string, so the title
     * visibility check sees the app name.
     */
    private fun fillDefaults() {
        if (TextUtils.isEmpty(setUp?.contentTitle)) {
            contextRef.get()?.let { setUp?.contentTitle = NotificationUtils.getAppName(it) }
        }

        if (setUp?.contentTitle == null) {
            setUp?.contentTitle = ""
        }
        if (setUp?.contentText == null) {
            setUp?.contentText = ""
        }
    }

    /**
     * A null or empty item list stops here and nothing is posted.
     */
    private fun prepareImages(notifModel: SMTNotificationData, source: Int) {
        val carouselItems = notifModel.mCarouselList?.takeUnless { it.isEmpty() } ?: return
        val imagePresent = carouselItems.any {
            !TextUtils.isEmpty(it.imgUrl)
        }

        // Scheduled notifications skip downloading, so loadImage() uses any existing local paths
        // or falls back to icons.
        if (notifModel.mIsScheduledPN == 1) {
            showFirstItem(notifModel)
            return
        }

        // When any item has an image URL, the media are downloaded first. Success and failure both
        // show the first item, because loadImage() falls back to the placeholder or large icon for
        // items without a usable file.
        if (imagePresent) {
            val context = contextRef.get() ?: return
            MediaDownloader().downloadMedia(
                context,
                notifModel,
                object :
                    MediaDownloader.DownloadCallback {
                    override fun onSuccess(notification: SMTNotificationData) {
                        showFirstItem(notification)
                    }

                    override fun onFailure(notification: SMTNotificationData) {
                        showFirstItem(notification)
                    }
                })

            return
        } else {
            // No item has an image, so the image view stays hidden for this carousel.
            showImage = false
            showFirstItem(notifModel)
        }
    }

    /**
     * Handles a body tap: it opens the payload's main deeplink (an empty string if none), records
     * the click and clears the carousel unless it is sticky. Any exception is logged, not
     * rethrown.
     */
    private fun trackClick(setUp: CarouselPayload) {
        try {
            dispatchAction(contextRef, this.setUp?.deeplink ?: "", setUp)
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            SMTLogger.e(tag, "Unable to send notification's pendingIntent")
        }
    }

    /**
     * Builds or updates the payload, then posts it. With a model and no payload, a new
     * CarouselPayload is made from the model's fields, the current index, resolved icon resource
     * ids and the given items; title and message are each passed twice. If the context is gone,
     * nothing changes and nothing is posted.
     */
    private fun updateSetUp(
        currentItem: SMTCarouselItemData?,
        nextItem: SMTCarouselItemData?,
        notifModel: SMTNotificationData?,
        setUp: CarouselPayload?,
    ) {

        contextRef.get()?.let {
            val options = NotificationUtils.getNotificationOptions(it)
            if ((notifModel != null) && (setUp == null)) {
                this.setUp = CarouselPayload(
                    notifModel.mTrid,
                    notifModel.mNotificationType,
                    notifModel.mSource,
                    notifModel.mCarouselList,
                    notifModel.mTitle,
                    notifModel.mMessage,
                    notifModel.mTitle,
                    notifModel.mMessage,
                    notifModel.mSubtitle,
                    notifModel.mDeepLinkPath,
                    notifModel.mPNMeta,
                    notifModel.notificationId,
                    carouselIndex,
                    NotificationUtils.getResourceId(
                        options.smallIcon,
                        it
                    ),
                    NotificationUtils.getResourceId(options.largeIcon, it),
                    NotificationUtils.getResourceId(
                        options.placeHolderIcon,
                        it
                    ),
                    currentItem,
                    nextItem,
                    showImage, notifModel.mCustomPayload, notifModel.mSmtAttributePayload,
                    notifModel.mSound, notifModel.mSoundFile, notifModel.mChannelId, notifModel.mIsScheduledPN, notifModel.mStickyEnabled)
            } else if (setUp != null) {
                // Navigation and taps land here: only the visible items and the index change.
                // Everything else keeps the values parcelled at the first post, and a model passed
                // alongside a payload is not reread.
                setUp.leftItem = currentItem
                setUp.rightItem = nextItem
                setUp.currentStartIndex = carouselIndex
                this.setUp = setUp
            }

            // notifModel is non-null only on the first show, and only then can postNotification()
            // fall back to a simple notification.
            postNotification(options, notifModel)
        }
    }

    /**
     * Deletes each item's downloaded file, resets the image flag and index, and cancels the
     * notification by the payload's id. With no payload, only setUp is reset. Returns this for
     * chaining.
     */
    private fun clearCarousel(): CarouselLandscapeHandler {
        val currentSetUp = setUp
        currentSetUp?.let {
            it.carouselItems?.forEach {
                it.mMediaLocalPath?.let { NotificationUtils.deleteFile(it) }
            }

            showImage = true
            carouselIndex = 0
            (contextRef.get()?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(
                it.carouselNotificationId
            )
        }

        setUp = null
        return this
    }

    /**
     * Renders setUp into the custom expanded view and posts it under the payload's notification
     * id, which replaces the previous frame. Exceptions are caught and logged, so they do not
     * leave this method.
     */
    private fun postNotification(options: SMTNotificationOptions, notifModel: SMTNotificationData?) {
        try {
            val payload = setUp ?: return
            if (payload.carouselItems != null && payload.carouselItems?.size == 0) {

                // no carousel items: fall back to a simple notification
                contextRef.get()?.let { context ->
                    notifModel?.let {
                        // This changes the caller's model, which keeps the SIMPLE type afterwards.
                        it.mNotificationType = NotificationType.SIMPLE.type
                        SimpleNotificationDispatcher().showNotification(context, it)
                    }
                }

                return
            }

            // A null item list posts nothing, not even the simple fallback.
            if (payload.carouselItems == null) {
                return
            }

            if (payload.carouselItems?.isNotEmpty() != true) {
                SMTLogger.e(tag, "Empty item array or of length less than 2")
                return
            }

            // Defaults are filled before binding so the text bindings and visibility checks see
            // final values.
            fillDefaults()
            val bigContentView = RemoteViews(contextRef.get()?.packageName, R.layout.notification_carousel_landscape_layout)
            bindVisibility(bigContentView)
            bindImages(bigContentView, options)
            bindClickIntents(bigContentView)

            // If the context has been collected, the build is abandoned without posting.
            val builder = contextRef.get()?.run {
                createBuilder(
                    this,
                    payload.contentTitle ?: "",
                    payload.contentText ?: "",
                    payload.contentSubtitle ?: "",
                    createContentIntent(payload),
                    payload
                )
            } ?: return

            // On Android 7.0 (N) and later, the decorated custom view style draws the system
            // header with the app icon. The layout's own icon view is therefore hidden and no
            // large icon is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bigContentView.setViewVisibility(R.id.carousel_large_icon, View.GONE)
                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                builder.setLargeIcon(null)
            }

            // The custom collapsed view is optional; when it is null, no custom collapsed content
            // is set.
            contextRef.get()?.let {
                val carouselViewBuilder = CarouselViewBuilder()
                val collapsedView = carouselViewBuilder.buildCollapsedView(
                    options,
                    it.packageName,
                    payload.contentTitle ?: "",
                    payload.contentText ?: "",
                    it
                )

                collapsedView?.let { builder.setCustomContentView(it) }
            }

            builder.setCustomBigContentView(bigContentView)
            (contextRef.get()?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(
                payload.carouselNotificationId,
                builder.build()
            )
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            SMTLogger.e(tag, t.message.toString())
        }
    }

    /**
     * Builds the body's tap intent with action code 5 and a parcelled snapshot of setUp, which
     * onAction() treats as a content click. A random request code keeps each PendingIntent
     * distinct, because PendingIntents that differ only in extras would otherwise be matched and
     * reused.
     */
    private fun createContentIntent(payload: CarouselPayload): PendingIntent {
        val bundle = Bundle()
        bundle.putString("trid", payload.trackingId)
        bundle.putString("type", payload.notificationType)
        // 5: content click
        bundle.putInt(
            "carouselItemClicked",
            5
        )
        bundle.putParcelable("com.pritanor.android.CAROUSEL_SET_UP_KEY", setUp)

        // On Android 12 (S) and later, the platform blocks starting an activity from a broadcast
        // receiver after a notification tap, so the tap targets the activity directly there; older
        // versions use the receiver.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(contextRef.get(), SMTDeeplinkActivity::class.java)
            intent.putExtras(bundle)
            PendingIntent.getActivity(
                contextRef.get(),
                NotificationUtils.generateRandomId(),
                intent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )
        } else {
            val intent = Intent(contextRef.get(), SMTPNActionReceiver::class.java)
            intent.putExtras(bundle)
            PendingIntent.getBroadcast(
                contextRef.get(),
                NotificationUtils.generateRandomId(),
                intent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )
        }
    }

    /**
     * Returns the item's downloaded bitmap when its local path is non-empty and decodes. Otherwise
     * it returns the placeholder icon, then the large icon, or null if neither loads or the
     * context is gone.
     */
    private fun loadImage(carouselItemData: SMTCarouselItemData, options: SMTNotificationOptions): Bitmap? {
        carouselItemData.mMediaLocalPath?.takeIf { it.isNotEmpty() }?.apply {
            NotificationUtils.getBitmapFromPath(this)?.let { return it }
        }

        return contextRef.get()?.let {
            NotificationUtils.getBitmapFromResource(
                it,
                NotificationUtils.getResourceId(options.placeHolderIcon, it)
            ) ?: NotificationUtils.getBitmapFromResource(
                it,
                NotificationUtils.getResourceId(options.largeIcon, it)
            )
        }
    }

    /**
     * Only the left item is drawn; the right item is carried in the payload but not bound in this
     * layout.
     */
    private fun bindImages(bigContentView: RemoteViews, options: SMTNotificationOptions) {
        setUp?.leftItem?.let {
            bigContentView.setImageViewBitmap(
                R.id.carousel_image,
                loadImage(it, options)
            )
        }

        // The small icon goes into the layout's large-icon view, which postNotification() hides
        // again on Android N and later.
        contextRef.get()?.let {
            bigContentView.setImageViewBitmap(
                R.id.carousel_large_icon,
                NotificationUtils.getBitmapFromResource(
                    it,
                    NotificationUtils.getResourceId(options.smallIcon, it)
                )
            )
            options.brandLogo?.let { logo ->
                bigContentView.setImageViewResource(
                    R.id.carousel_icon_brand_logo,
                    NotificationUtils.getResourceId(
                        logo,
                        it
                    )
                )
            }
        }

        bigContentView.setTextViewText(
            R.id.carousel_title,
            NotificationUtils.getFormattedText(setUp?.bigContentTitle)
        )
        bigContentView.setTextViewText(
            R.id.carousel_message,
            NotificationUtils.getFormattedText(setUp?.bigContentText)
        )
        bigContentView.setTextViewText(R.id.carousel_image_title, setUp?.leftItem?.imgTitle)
        bigContentView.setTextViewText(R.id.carousel_image_message, setUp?.leftItem?.imgMsg)
    }

    /**
     * Opens the deeplink of the item on the left. onAction() has just set setUp from the tapped
     * snapshot, so this is the item that was visible when the image was tapped. A missing link
     * becomes an empty string, and the click is still recorded.
     */
    private fun openImageDeeplink(payload: CarouselPayload) {
        val imgDeeplink = setUp?.leftItem?.imgDeeplink.orEmpty()
        dispatchAction(contextRef, imgDeeplink, payload)
    }

    /**
     * Wires each control to the action code that onAction() dispatches on. The arrows and close
     * always go through the broadcast receiver, while the image uses createItemClickIntent(),
     * which may open an activity.
     */
    private fun bindClickIntents(contentView: RemoteViews) {

        createActionIntent(2).let {
            contentView.setOnClickPendingIntent(R.id.carousel_arrow_right, it)
        }

        createActionIntent(1).let {
            contentView.setOnClickPendingIntent(R.id.carousel_arrow_left, it)
        }

        createItemClickIntent(3).let {
            contentView.setOnClickPendingIntent(R.id.carousel_layout_item, it)
        }

        createActionIntent(8).let {
            contentView.setOnClickPendingIntent(R.id.carousel_icon_close, it)
        }
    }

    /**
     * Builds a broadcast PendingIntent carrying the action code and a snapshot of setUp, including
     * currentStartIndex. Example: once index 2 of 3 is posted, every control carries 2, so a later
     * next tap wraps to 0. Without a payload, the type defaults to the portrait carousel type.
     */
    private fun createActionIntent(clickedItem: Int): PendingIntent {
        val intent = Intent(contextRef.get(), SMTPNActionReceiver::class.java)
        val bundle = Bundle()
        bundle.putString(
            "type",
            setUp?.notificationType ?: NotificationType.CAROUSEL_PORTRAIT.type
        )
        bundle.putInt("carouselItemClicked", clickedItem)
        bundle.putParcelable("com.pritanor.android.CAROUSEL_SET_UP_KEY", setUp)
        intent.putExtras(bundle)

        return PendingIntent.getBroadcast(
            contextRef.get(),
            NotificationUtils.generateRandomId(),
            intent,
            NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
        )
    }

    /**
     * The non-null assertion holds because postNotification() returns before this call when
     * carouselItems is null. With one item both arrows are hidden; with two or more both show,
     * since navigation wraps in both directions.
     */
    private fun bindVisibility(bigContentView: RemoteViews) {
        if (setUp?.carouselItems?.size!! < 2) {
            bigContentView.setViewVisibility(R.id.carousel_arrow_left, View.GONE)
            bigContentView.setViewVisibility(R.id.carousel_arrow_right, View.GONE)
        } else {
            bigContentView.setViewVisibility(R.id.carousel_arrow_left, View.VISIBLE)
            bigContentView.setViewVisibility(R.id.carousel_arrow_right, View.VISIBLE)
        }

        // The message is only ever made visible here; when empty, it keeps the layout's own
        // visibility.
        if (!TextUtils.isEmpty(setUp?.bigContentText)) {
            bigContentView.setViewVisibility(R.id.carousel_message, View.VISIBLE)
        }

        if (TextUtils.isEmpty(setUp?.contentTitle)) {
            bigContentView.setViewVisibility(R.id.carousel_title, View.GONE)
        } else {
            bigContentView.setViewVisibility(R.id.carousel_title, View.VISIBLE)
        }

        if (TextUtils.isEmpty(setUp?.leftItem?.imgTitle)) {
            bigContentView.setViewVisibility(R.id.carousel_image_title, View.GONE)
        } else {
            bigContentView.setViewVisibility(R.id.carousel_image_title, View.VISIBLE)
        }

        if (TextUtils.isEmpty(setUp?.leftItem?.imgMsg)) {
            bigContentView.setViewVisibility(R.id.carousel_image_message, View.GONE)
        } else {
            bigContentView.setViewVisibility(R.id.carousel_image_message, View.VISIBLE)
        }

        if (!showImage) {
            bigContentView.setViewVisibility(R.id.carousel_image, View.GONE)
        } else {
            bigContentView.setViewVisibility(R.id.carousel_image, View.VISIBLE)
        }

        // Sticky carousels show the close icon instead of the brand logo. Their clicks do not
        // clear them, so code 8 is what cancels them here.
        if (setUp?.isStickyEnabled == true) {
            bigContentView.setViewVisibility(R.id.carousel_icon_close, View.VISIBLE)
            bigContentView.setViewVisibility(R.id.carousel_icon_brand_logo, View.GONE)
        } else {
            bigContentView.setViewVisibility(R.id.carousel_icon_close, View.GONE)
            bigContentView.setViewVisibility(R.id.carousel_icon_brand_logo, View.VISIBLE)
        }
    }

    /**
     * Opens the deeplink with the payload's custom data and records the click, using empty
     * defaults for missing tracking id, meta and attributes. Both steps are skipped if the context
     * is gone, but a non-sticky carousel is cleared either way.
     */
    private fun dispatchAction(
        contextRef: WeakReference<Context>,
        deeplink: String,
        payload: CarouselPayload,
    ) {
        contextRef.get()?.let {
            NotificationUtils.handleDeeplink(it, deeplink, payload.customPayload)
            EventTracker.getInstance(it).recordNotificationClick(
                payload.trackingId ?: "",
                payload.pnMeta ?: "",
                deeplink,
                payload.source,
                payload.smtAttributePayload ?: HashMap(),
                payload.isScheduledPN
            )
        }

        if (!payload.isStickyEnabled) {
            clearCarousel()
        }
    }

    /**
     * Carries the same extras as createActionIntent(), but on Android 12 and later it targets the
     * deeplink activity instead of the receiver, so an image tap can open a screen.
     */
    private fun createItemClickIntent(clickedItem: Int): PendingIntent {
        val bundle = Bundle()
        bundle.putString(
            "type",
            setUp?.notificationType ?: NotificationType.CAROUSEL_PORTRAIT.type
        )
        bundle.putInt("carouselItemClicked", clickedItem)
        bundle.putParcelable("com.pritanor.android.CAROUSEL_SET_UP_KEY", setUp)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val intent = Intent(contextRef.get(), SMTDeeplinkActivity::class.java)
            intent.putExtras(bundle)
            PendingIntent.getActivity(
                contextRef.get(),
                NotificationUtils.generateRandomId(),
                intent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )
        } else {
            val intent = Intent(contextRef.get(), SMTPNActionReceiver::class.java)
            intent.putExtras(bundle)
            PendingIntent.getBroadcast(
                contextRef.get(),
                NotificationUtils.generateRandomId(),
                intent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )
        }
    }
}
