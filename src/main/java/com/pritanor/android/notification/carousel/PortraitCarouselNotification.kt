/*
 * Shows carousel items as a two-up expanded notification (a left item and a right item) with
 * arrows to page through them and a close icon when sticky. displayNotification resets state,
 * gives the notification an id, and calls prepareCarousel. prepareCarousel downloads media when
 * needed, then startCarousel picks the first pair and buildSetUp creates or updates the
 * CarouselPayload held in setUp. renderNotification then builds the RemoteViews and posts them.
 * Every clickable view gets a PendingIntent whose extras carry a click code and a parcel of setUp
 * as it was when rendered. handleAction takes that code and payload back, rebinds them, and either
 * pages, tracks a click or cancels. State is shared across calls through setUp, carouselIndex and
 * showImage.
 */
package com.pritanor.android.notification.carousel

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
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
import java.util.HashMap

/**
 * The Context is held only weakly, so each use reads it again with get(). Most callers skip their
 * work when it is gone, and buildSetUp and loadItemBitmap return early.
 */
class PortraitCarouselNotification(val contextRef: WeakReference<Context?>) : BaseNotification() {

    /**
     * Log tag passed to SMTLogger for this class's errors.
     */
    private val tag = "b"

    /**
     * State of the carousel on screen. It is null between carousels, is set by buildSetUp,
     * bindSetUp and restoreFromBundle, and is cleared by clearCarousel, displayNotification and
     * handleAction.
     */
    private var setUp: CarouselPayload? = null

    /**
     * Index of the left item in carouselItems. The right item is always carouselIndex + 1, wrapped
     * to 0 at the end of the list, and paging moves this index by two.
     */
    private var carouselIndex: Int = 0

    /**
     * This is passed into the CarouselPayload constructor by buildSetUp and restored from
     * isImagesInCarousel by bindSetUp. updateVisibility reads it to hide or show both image views.
     */
    private var showImage = true

    /**
     * Handles a tap on the posted notification. The payload is the parcel stored in the tapped
     * PendingIntent, so it reflects the page that was showing then. The current pair and index are
     * resumed from it, and the click code chooses between paging, tracking a tap or closing.
     */
    fun handleAction(carouselItemClicked: Int, carouselSetUp: CarouselPayload) {
        // bindSetUp only binds when setUp is null. Clearing it first makes the given payload win
        // over any older state this instance holds, along with its index and image flag.
        setUp = null
        bindSetUp(carouselSetUp)
        // 1: left arrow, 2: right arrow, 3: left item, 4: right item, 8: close
        when (carouselItemClicked) {
            1 -> showPrevious()
            2 -> showNext()
            3 -> sendLeftImageIntent(carouselSetUp)
            4 -> sendRightImageIntent(carouselSetUp)
            8 -> clearCarousel()
            else -> sendPendingIntent(carouselSetUp)
        }
    }

    /**
     * The deeplink is read from this.setUp, which bindSetUp has just set to the same payload. A
     * missing item or link becomes an empty string.
     */
    private fun sendLeftImageIntent(setUp: CarouselPayload) {
        val url = this.setUp?.leftItem?.imgDeeplink ?: ""
        trackClick(contextRef, url, setUp)
    }

    private fun sendRightImageIntent(setUp: CarouselPayload) {
        val url = this.setUp?.rightItem?.imgDeeplink ?: ""
        trackClick(contextRef, url, setUp)
    }

    /**
     * Used for code 5 from createClickIntent and any other unlisted code. The top-level deeplink
     * is opened, and failures are only logged.
     */
    private fun sendPendingIntent(setUp: CarouselPayload) {
        try {
            val url = this.setUp?.deeplink ?: ""
            trackClick(contextRef, url, setUp)
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            SMTLogger.e(tag, "Unable to send notification's pendingIntent")
        }
    }

    /**
     * Steps back one page of two with wraparound and re-renders in place, because a null parcel
     * makes buildSetUp update the existing payload. For example, with 5 items and index 0: 0 - 2 <
     * 0 gives 5 + 0 - 2 = 3, so the pair shown is 3 and 4.
     */
    private fun showPrevious() {
        if (setUp != null && null != setUp!!.carouselItems) {
            val items = setUp!!.carouselItems!!
            if (carouselIndex - 2 < 0) {
                carouselIndex = items.size + carouselIndex - 2
            } else {
                carouselIndex -= 2
            }
            var nextIndex = carouselIndex + 1
            if (nextIndex >= items.size) nextIndex = 0

            buildSetUp(items[carouselIndex], items[nextIndex], null, setUp)
        }
    }

    /**
     * Steps forward one page of two with wraparound. For example, with 5 items and index 2 the
     * index becomes 4, and the right item 5 wraps to 0. The next call gives 4 + 2 - 5 = 1, which
     * shows the pair 1 and 2.
     */
    private fun showNext() {
        if (setUp != null && null != setUp!!.carouselItems) {
            val items = setUp!!.carouselItems ?: return
            if (carouselIndex + 2 >= items.size) {
                carouselIndex = carouselIndex + 2 - items.size
            } else {
                carouselIndex += 2
            }
            var nextIndex = carouselIndex + 1
            if (nextIndex >= items.size) nextIndex = 0
            buildSetUp(items[carouselIndex], items[nextIndex], null, setUp)
        }
    }

    /**
     * Sets which views show, from the item count and the current payload. renderNotification has
     * already returned when carouselItems is null, so the !! holds on that path.
     */
    private fun updateVisibility(carouselLayout: RemoteViews) {
        val itemCount = setUp?.carouselItems?.size!!

        // Arrows appear only with at least 3 items. With 2 items both are already visible, so
        // there is nothing to page to.
        if (itemCount < 3) {
            carouselLayout.setViewVisibility(R.id.carousel_arrow_left, View.GONE)
            carouselLayout.setViewVisibility(R.id.carousel_arrow_right, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_arrow_left, View.VISIBLE)
            carouselLayout.setViewVisibility(R.id.carousel_arrow_right, View.VISIBLE)
        }

        // With a single item only the left slot is shown.
        if (itemCount < 2) {
            carouselLayout.setViewVisibility(R.id.carousel_layout_item_right, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_layout_item_right, View.VISIBLE)
        }

        // The message is only ever switched to VISIBLE here. When the text is empty, its
        // visibility stays as the layout defines it.
        if (!TextUtils.isEmpty(setUp?.bigContentText)) {
            carouselLayout.setViewVisibility(R.id.carousel_message, View.VISIBLE)
        }

        if (TextUtils.isEmpty(setUp?.contentTitle)) {
            carouselLayout.setViewVisibility(R.id.carousel_title, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_title, View.VISIBLE)
        }

        if (TextUtils.isEmpty(setUp?.leftItem?.imgTitle)) {
            carouselLayout.setViewVisibility(R.id.carousel_image_title_left, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_image_title_left, View.VISIBLE)
        }

        if (TextUtils.isEmpty(setUp?.rightItem?.imgTitle)) {
            carouselLayout.setViewVisibility(R.id.carousel_image_title_right, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_image_title_right, View.VISIBLE)
        }

        // showImage is false only when no item has an image URL (see prepareCarousel), and in
        // that case both image views are removed.
        if (!showImage) {
            carouselLayout.setViewVisibility(R.id.carousel_image_left, View.GONE)
            carouselLayout.setViewVisibility(R.id.carousel_image_right, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_image_left, View.VISIBLE)
            carouselLayout.setViewVisibility(R.id.carousel_image_right, View.VISIBLE)
        }
        // A sticky carousel is not cleared by item taps (see trackClick), so it shows a close icon
        // that sends code 8 in place of the brand logo.
        if (setUp?.isStickyEnabled == true) {
            carouselLayout.setViewVisibility(R.id.carousel_icon_close, View.VISIBLE)
            carouselLayout.setViewVisibility(R.id.carousel_icon_brand_logo, View.GONE)
        } else {
            carouselLayout.setViewVisibility(R.id.carousel_icon_close, View.GONE)
            carouselLayout.setViewVisibility(R.id.carousel_icon_brand_logo, View.VISIBLE)

        }
    }

    /**
     * Starts a carousel from the first pair. A null list returns without showing anything. An
     * empty list still goes through buildSetUp so renderNotification can fall back to a simple
     * notification. displayNotification nulls setUp first, so on that path buildSetUp builds a
     * fresh payload.
     */
    private fun startCarousel(carouselParcel: SMTNotificationData?) {
        carouselIndex = 0
        val carouselItems = carouselParcel?.mCarouselList ?: return
        if (carouselItems.isEmpty()) {
            buildSetUp(null, null, carouselParcel, setUp)
        } else {
            if (carouselItems.size == 1) {
                buildSetUp(carouselItems[carouselIndex], null, carouselParcel, setUp)
            } else {
                buildSetUp(
                    carouselItems[carouselIndex],
                    carouselItems[carouselIndex + 1],
                    carouselParcel,
                    setUp
                )
            }
        }
    }

    /**
     * Has two modes. With a parcel and no existing payload it builds a new CarouselPayload from
     * the parcel, the icon resources and the current index. Otherwise it updates the given
     * payload's pair and index in place. When both are null, setUp is left as it is. In each case
     * it re-renders, unless the Context is gone.
     */
    private fun buildSetUp(
        leftItem: SMTCarouselItemData?, rightItem: SMTCarouselItemData?,
        carouselParcel: SMTNotificationData?, carouselSetUp: CarouselPayload?
    ) {
        val context = contextRef.get() ?: return

        val notificationOptions: SMTNotificationOptions =
            NotificationUtils.getNotificationOptions(context)

        if (carouselParcel != null && null == carouselSetUp) {
            setUp = CarouselPayload(
                carouselParcel.mTrid,
                carouselParcel.mNotificationType,
                carouselParcel.mSource,
                carouselParcel.mCarouselList,
                carouselParcel.mTitle,
                carouselParcel.mMessage,
                carouselParcel.mTitle,
                carouselParcel.mMessage,
                carouselParcel.mSubtitle,
                carouselParcel.mDeepLinkPath,
                carouselParcel.mPNMeta,
                carouselParcel.notificationId,
                carouselIndex,
                NotificationUtils.getResourceId(notificationOptions.smallIcon, context),
                NotificationUtils.getResourceId(notificationOptions.largeIcon, context),
                NotificationUtils.getResourceId(notificationOptions.placeHolderIcon, context),
                leftItem,
                rightItem,
                showImage,
                carouselParcel.mCustomPayload,
                carouselParcel.mSmtAttributePayload,
                carouselParcel.mSound,
                carouselParcel.mSoundFile,
                carouselParcel.mChannelId,
                carouselParcel.mIsScheduledPN,
                carouselParcel.mStickyEnabled)
        } else if (carouselSetUp != null) {
            carouselSetUp.leftItem = leftItem
            carouselSetUp.rightItem = rightItem
            // The start index is stored in the payload so that a later handleAction, possibly on
            // another instance, resumes from this pair through bindSetUp.
            carouselSetUp.currentStartIndex = carouselIndex
            setUp = carouselSetUp
        }
        // The parcel is needed here only for the empty-list fallback. When paging it is null.
        renderNotification(notificationOptions, carouselParcel)
    }

    /**
     * Builds the tap intent for an item. From Android 12, apps may not start an activity from a
     * receiver opened by a notification tap, so on those versions it opens SMTDeeplinkActivity
     * directly. Older versions broadcast to SMTPNActionReceiver.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createPendingIntent(carouselItemClicked: Int): PendingIntent {
        val carousalBundle = Bundle()
        carousalBundle.putString(
            "type",
            setUp?.notificationType
                    ?: NotificationType.CAROUSEL_PORTRAIT.type
        )
        carousalBundle.putInt(
            "carouselItemClicked",
            carouselItemClicked
        )
        // The whole current payload travels in the extras. This lets the receiving side rebuild
        // the carousel state without this instance.
        carousalBundle.putParcelable(
            "com.pritanor.android.CAROUSEL_SET_UP_KEY",
            setUp
        )
        val intent: PendingIntent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val activityIntent =
                Intent(contextRef.get(), SMTDeeplinkActivity::class.java)
            activityIntent.putExtras(carousalBundle)
            // A random request code keeps each PendingIntent distinct. Intents that differ only in
            // extras would otherwise match an existing PendingIntent.
            intent = PendingIntent.getActivity(
                contextRef.get(),
                NotificationUtils.getRandomId(),
                activityIntent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )

        } else {
            val broadcastIntent =
                Intent(contextRef.get(), SMTPNActionReceiver::class.java)
            broadcastIntent.putExtras(carousalBundle)
            intent = PendingIntent.getBroadcast(
                contextRef.get(),
                NotificationUtils.getRandomId(),
                broadcastIntent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )

        }
        return intent
    }

    /**
     * Opens the deeplink with the custom payload and records a click event, with null ids and
     * attributes replaced by empty values. If the Context is gone both are skipped, but a
     * non-sticky carousel is still cleared.
     */
    private fun trackClick(
        contextRef: WeakReference<Context?>,
        deeplink: String,
        setUp: CarouselPayload
    ) {
        contextRef.get()?.let {
            NotificationUtils.handleDeeplink(
                it,
                deeplink,
                setUp.customPayload
            )
            EventTracker.getInstance(it)
                .trackNotificationClick(
                    setUp.trackingId ?: "",
                    setUp.pnMeta ?: "",
                    deeplink,
                    setUp.source,
                    setUp.smtAttributePayload ?: HashMap<String, String>(),
                    setUp.isScheduledPN
                )
        }

        if (!setUp.isStickyEnabled) {
            clearCarousel()
        }

    }


    /**
     * Deletes the downloaded media file of each item, resets the index and image flag, and cancels
     * the posted notification by its id. setUp is nulled even when it was already null.
     */
    private fun clearCarousel(): PortraitCarouselNotification {
        setUp?.let {
            it.carouselItems?.forEach { item ->
                item.mMediaLocalPath?.let { path ->
                    NotificationUtils.deleteFile(path)
                }
            }

            showImage = true
            carouselIndex = 0
            val notificationManager =
                contextRef.get()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(it.carouselNotificationId)
        }
        setUp = null

        return this
    }

    /**
     * Posts or replaces the carousel notification from setUp. Any Throwable is logged, and nothing
     * is posted in that case.
     */
    private fun renderNotification(
        notificationOptions: SMTNotificationOptions,
        carouselParcel: SMTNotificationData?
    ) {
        try {

            setUp?.let { carouselSetUp ->

                val safeItems = carouselSetUp.carouselItems ?: return

                // Without any item the notification is shown as a simple one
                if (safeItems.size == 0) {
                    // The fallback needs the original parcel. It re-types the parcel as SIMPLE and
                    // hands it to SimpleNotificationDispatcher, which only happens on the
                    // startCarousel path.
                    contextRef.get()?.let { context ->
                        carouselParcel?.let { carouselParcel ->
                            carouselParcel.mNotificationType =
                                NotificationType.SIMPLE.type
                            SimpleNotificationDispatcher().showNotification(
                                context,
                                carouselParcel
                            )
                        }

                    }
                    return
                }

                if (safeItems.isEmpty()) {
                    SMTLogger.e(tag, "Empty item array or of length less than 2")
                    return
                }

                // Fills the titles before the builder reads them, so an empty title shows the app
                // name.
                fillDefaults()

                val carouselLayout = RemoteViews(
                    contextRef.get()?.packageName,
                    R.layout.notification_carousel_portrait_layout
                )

                // Visibility, images and intents are applied after buildSetUp has finished. This
                // way each PendingIntent's parcel captures the pair now on screen.
                updateVisibility(carouselLayout)
                bindImages(carouselLayout, notificationOptions)
                bindClickIntents(carouselLayout)

                // If the Context is gone, nothing is posted.
                val builder = contextRef.get()?.let { context ->
                    getNotificationBuilder(
                        context,
                        carouselSetUp.contentTitle ?: "",
                        carouselSetUp.contentText ?: "",
                        carouselSetUp.contentSubtitle ?: "",
                        createClickIntent(carouselSetUp),
                        carouselSetUp
                    )
                } ?: return

                // On Android 7 and later, DecoratedCustomViewStyle has the system draw the header
                // and icon. The layout's own large icon is hidden, and the builder's large icon is
                // cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    carouselLayout.setViewVisibility(R.id.carousel_large_icon, View.GONE)
                    builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    builder.setLargeIcon(null as Bitmap?)
                }

                // The collapsed view comes from CarouselViewBuilder. If the Context is gone, no
                // custom content view is set.
                contextRef.get()?.let {
                    CarouselViewBuilder().getCollapsedView(
                        notificationOptions,
                        it.packageName,
                        carouselSetUp.contentTitle ?: "",
                        carouselSetUp.contentText ?: "",
                        it
                    )
                }?.also { rv ->
                    builder.setCustomContentView(rv)
                }

                builder.setCustomBigContentView(carouselLayout)

                val notificationManager =
                    contextRef.get()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Reusing carouselNotificationId replaces the existing notification, so paging
                // updates it in place rather than adding a new one.
                notificationManager.notify(carouselSetUp.carouselNotificationId, builder.build())
            }
        } catch (t: Throwable) {
            SMTLogger.e(tag, t.message.toString())
            SMTLogger.printStackTrace(t)
        }
    }

    /**
     * Builds the intent for a tap on the notification body. Its code 5 reaches the else branch of
     * handleAction and opens the top-level deeplink. It also carries the tracking id and uses the
     * same split by Android version as createPendingIntent.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createClickIntent(carouselSetUp: CarouselPayload): PendingIntent {
        val intent: PendingIntent
        val mBundle = Bundle()
        mBundle.putString("trid", carouselSetUp.trackingId)
        mBundle.putString("type", carouselSetUp.notificationType)
        // 5: click on the notification itself
        mBundle.putInt(
            "carouselItemClicked",
            5
        )
        mBundle.putParcelable("com.pritanor.android.CAROUSEL_SET_UP_KEY", setUp)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val activityIntent =
                Intent(contextRef.get(), SMTDeeplinkActivity::class.java)
            activityIntent.putExtras(mBundle)
            intent = PendingIntent.getActivity(
                contextRef.get(),
                NotificationUtils.getRandomId(),
                activityIntent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )

        } else {
            val broadcastIntent = Intent(contextRef.get(), SMTPNActionReceiver::class.java)
            broadcastIntent.putExtras(mBundle)
            intent = PendingIntent.getBroadcast(
                contextRef.get(),
                NotificationUtils.getRandomId(),
                broadcastIntent,
                NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
            )

        }
        return intent
    }


    /**
     * Tries the downloaded file first, then the placeholder icon, then the large icon. It returns
     * null when the file is missing and the Context is gone or neither resource decodes.
     */
    private fun loadItemBitmap(
        item: SMTCarouselItemData,
        options: SMTNotificationOptions
    ): Bitmap? {

        var bitmap: Bitmap? = null

        if (!TextUtils.isEmpty(item.mMediaLocalPath)) {
            bitmap = NotificationUtils.getBitmapFromFile(item.mMediaLocalPath!!)
            if (bitmap != null) return bitmap
        }

        val context = contextRef.get() ?: return null

        bitmap = NotificationUtils.getBitmapFromResource(
            context,
            NotificationUtils.getResourceId(options.placeHolderIcon, context)
        )

        if (bitmap == null) {
            bitmap =
                NotificationUtils.getBitmapFromResource(context, NotificationUtils.getResourceId(options.largeIcon, context))
        }
        return bitmap
    }


    /**
     * The arrows and the close icon use createArrowIntent, which always broadcasts. The item taps
     * use createPendingIntent. The codes 2, 1, 4, 3 and 8 must match the branches in handleAction.
     */
    private fun bindClickIntents(carouselLayout: RemoteViews) {

        carouselLayout.setOnClickPendingIntent(
            R.id.carousel_arrow_right,
            createArrowIntent(2)
        )

        carouselLayout.setOnClickPendingIntent(
            R.id.carousel_arrow_left,
            createArrowIntent(1)
        )

        carouselLayout.setOnClickPendingIntent(
            R.id.carousel_layout_item_right,
            createPendingIntent(4)
        )

        carouselLayout.setOnClickPendingIntent(
            R.id.carousel_layout_item_left,
            createPendingIntent(3)
        )
        carouselLayout.setOnClickPendingIntent(
            R.id.carousel_icon_close,
            createArrowIntent(8)
        )

    }

    /**
     * Sets the bitmaps of both items and the texts of the whole layout. An absent item keeps the
     * layout's default image, and updateVisibility hides the right slot when there is only one
     * item.
     */
    private fun bindImages(
        carouselLayout: RemoteViews,
        options: SMTNotificationOptions
    ) {
        setUp?.leftItem?.let {
            carouselLayout.setImageViewBitmap(
                R.id.carousel_image_left,
                loadItemBitmap(it, options)
            )
        }
        setUp?.rightItem?.let {
            carouselLayout.setImageViewBitmap(
                R.id.carousel_image_right,
                loadItemBitmap(it, options)
            )
        }

        // The large icon view is filled from the smallIcon resource. The brand logo is set only
        // when one is configured.
        contextRef.get()?.let { context ->
            carouselLayout.setImageViewBitmap(
                R.id.carousel_large_icon,
                NotificationUtils.getBitmapFromResource(
                    context,
                    NotificationUtils.getResourceId(options.smallIcon, context)
                )
            )

            if (options.brandLogo != null) {
                carouselLayout.setImageViewResource(
                    R.id.carousel_icon_brand_logo,
                    NotificationUtils.getResourceId(options.brandLogo, context)
                )

            }
        }

        carouselLayout.setTextViewText(
            R.id.carousel_title,
            NotificationUtils.formatText(setUp?.bigContentTitle)
        )
        carouselLayout.setTextViewText(
            R.id.carousel_message,
            NotificationUtils.formatText(setUp?.bigContentText)
        )
        carouselLayout.setTextViewText(R.id.carousel_image_title_right, setUp?.rightItem?.imgTitle)
        carouselLayout.setTextViewText(R.id.carousel_image_message_right, setUp?.rightItem?.imgMsg)
        carouselLayout.setTextViewText(R.id.carousel_image_title_left, setUp?.leftItem?.imgTitle)
        carouselLayout.setTextViewText(R.id.carousel_image_message_left, setUp?.leftItem?.imgMsg)


    }

    /**
     * Builds the intent for an arrow or the close icon. It broadcasts to SMTPNActionReceiver on
     * every Android version, with the same extras as createPendingIntent.
     */
    private fun createArrowIntent(arrowPosition: Int): PendingIntent {

        val intent = Intent(contextRef.get(), SMTPNActionReceiver::class.java)
        val carousalBundle = Bundle()
        carousalBundle.putString(
            "type",
            setUp?.notificationType
                ?: NotificationType.CAROUSEL_PORTRAIT.type
        )
        carousalBundle.putInt("carouselItemClicked", arrowPosition)
        carousalBundle.putParcelable(
            "com.pritanor.android.CAROUSEL_SET_UP_KEY",
            setUp
        )
        intent.putExtras(carousalBundle)
        return PendingIntent.getBroadcast(
            contextRef.get(),
            NotificationUtils.getRandomId(),
            intent,
            NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
        )
    }

    /**
     * Adopts a payload only when no carousel is bound, restoring the image flag and the start
     * index from it.
     */
    private fun bindSetUp(carouselSetUp: CarouselPayload) {
        if (setUp == null) {
            showImage = carouselSetUp.isImagesInCarousel
            carouselIndex = carouselSetUp.currentStartIndex
            setUp = carouselSetUp
        }
    }

    /**
     * If the Context is gone, the title can still be null after the first check. The null checks
     * below leave both texts non-null.
     */
    private fun fillDefaults() {
        setUp?.let {
            if (TextUtils.isEmpty(it.contentTitle)) {
                contextRef.get()?.let { context ->
                    it.contentTitle = NotificationUtils.getAppName(context)
                }
            }

            if (it.contentTitle == null) {
                it.contentTitle = ""
            }

            if (it.contentText == null) {
                it.contentText = ""
            }
        }

    }

    /**
     * Loads the payload stored under "notificationParcel" and then clears it. In effect this
     * deletes its media and cancels its notification. A missing key or another parcel type leaves
     * setUp as it was before clearing.
     */
    override fun restoreFromBundle(context: Context?, bundle: Bundle) {
        if (bundle.containsKey("notificationParcel")) {
            setUp = bundle.getParcelable<Parcelable>("notificationParcel") as? CarouselPayload
        }
        clearCarousel()
    }


    /**
     * Chooses how images are handled before starting the carousel. A scheduled notification
     * (mIsScheduledPN == 1) skips downloading and shows images only if some item has a URL.
     * Otherwise, items with URLs are downloaded first.
     */
    private fun prepareCarousel(payload: SMTNotificationData, source: Int) {
        payload.mCarouselList?.let { list ->
            if (list.isEmpty()) {
                startCarousel(payload)
                return@let
            }
            val containsImage = list.any { !TextUtils.isEmpty(it.imgUrl) }
            if (payload.mIsScheduledPN == 1) {
                showImage = containsImage
                startCarousel(payload)
            }
            else if (containsImage) {
                val context = contextRef.get() ?: return
                // Success and failure both start the carousel. Items whose files did not download
                // get the placeholder or large icon from loadItemBitmap.
                MediaDownloader().downloadMedia(context, payload, object : MediaDownloader.DownloadCallback {
                        override fun onDownloadSuccess(data: SMTNotificationData) {
                            startCarousel(data)
                        }

                        override fun onDownloadFailed(data: SMTNotificationData) {
                            startCarousel(data)
                        }
                    })
            } else {
                // No item has an image URL, so both image views are hidden.
                showImage = false
                startCarousel(payload)
            }
        }
    }

    /**
     * Starts a new carousel. An id of 0 is replaced with a random one and passed to
     * updateNotificationId before the notification manager is set and the carousel is prepared.
     */
    fun displayNotification(payload: SMTNotificationData, source: Int) {
        // Nulling setUp makes buildSetUp create a fresh payload, not update a previous carousel's
        // payload.
        setUp = null
        if (payload.notificationId == 0) {
            payload.notificationId = NotificationUtils.getRandomId()
            updateNotificationId(contextRef.get()!!, payload)
        }

        val notificationManager =
            contextRef.get()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        setNotificationManager(notificationManager)
        prepareCarousel(payload, source)
    }
}
