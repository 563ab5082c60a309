/*
 * Shows one inbox notification as a card with a title, a formatted timestamp, a message, up to
 * three action buttons and an image. setNotificationData stores the notification through setData,
 * then fills the text, buttons, whole-card click and background, and loads the media last. If the
 * notification has no local media path, a placeholder is drawn and MediaDownloader is started,
 * guarded by the notification's mIsDownloadInProgress flag. The download callbacks compare mTrid
 * with the currently bound notification, because setNotificationData may have bound another
 * notification by the time they run.
 */
package com.pritanor.android.inbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.pritanor.android.R
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTActionButtonData
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

internal class InboxImageMessageView : NotificationItemView {

    /**
     * inflate with this as parent attaches the layout and returns this view as the root, so every
     * findViewById through mView searches the whole card.
     */
    private lateinit var mView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * setData must run first because every later step reads mNotificationData, and loadMedia may
     * start an asynchronous download that later replaces it.
     */
    override fun setNotificationData(notification: SMTNotificationData) {
        setData(notification)
        bindData()
        setupActionButtons()
        setupClickListener()
        updateBackground()
        loadMedia()
    }

    private fun initView() {
        mView = LayoutInflater.from(context).inflate(R.layout.inbox_image_message_layout, this)
        // The card fills the parent's width and wraps its content's height, with children stacked
        // vertically.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    private fun bindData() {
        mView.findViewById<AppCompatTextView>(R.id.tv_image_title).text = mNotificationData.mTitle
        mView.findViewById<AppCompatTextView>(R.id.tv_image_timestamp).text = NotificationUtils.formatTimestamp(mNotificationData.mPublishedTimeStamp)

        val messageTextView = mView.findViewById<AppCompatTextView>(R.id.tv_image_message)
        messageTextView.text = mNotificationData.mMessage

    }

    private fun setupActionButtons() {
        try {
            if (!mNotificationData.mActionButtonList.isNullOrEmpty()) {
                mView.findViewById<LinearLayout>(R.id.image_action_layout).visibility = View.VISIBLE
                // All three slots are reset before binding, so a slot filled for a previously
                // bound notification with more buttons does not stay visible; INVISIBLE keeps its
                // space in the row.
                hideActionButtons()

                // Up to three buttons fill the left, middle and right slots in order
                mNotificationData.mActionButtonList?.let { actionButtonList ->
                    var buttonIndex = 0
                    // Example: a list of two actions fills left and middle and leaves right
                    // invisible, while a fifth action reaches index 5, matches no branch and is
                    // ignored.
                    for (action in actionButtonList) {
                        buttonIndex++
                        when (buttonIndex) {
                            1 -> bindActionButton(R.id.tv_image_left_action, action)
                            2 -> bindActionButton(R.id.tv_image_middle_action, action)
                            3 -> bindActionButton(R.id.tv_image_right_action, action)
                        }
                    }
                }
            } else {
                mView.findViewById<LinearLayout>(R.id.image_action_layout).visibility = View.GONE
            }
        } catch (e: Throwable) {
            // A failure here is only logged, so the card still gets its click listener, background
            // and media.
            SMTLogger.printStackTrace(e)
        }
    }

    private fun hideActionButtons() {
        mView.findViewById<AppCompatTextView>(R.id.tv_image_left_action).visibility = View.INVISIBLE
        mView.findViewById<AppCompatTextView>(R.id.tv_image_middle_action).visibility = View.INVISIBLE
        mView.findViewById<AppCompatTextView>(R.id.tv_image_right_action).visibility = View.INVISIBLE
    }

    private fun bindActionButton(viewId: Int, actionData: SMTActionButtonData) {
        val button = mView.findViewById<AppCompatTextView>(viewId)
        button?.let {
            it.text = actionData.actionName
            it.visibility = View.VISIBLE
            // Each listener captures its own action's deeplink, not the card's.
            it.setOnClickListener { handleClick(actionData.actionDeeplink) }
        }
    }

    private fun setupClickListener() {
        mView.setOnClickListener {
            // mNotificationData is read when the click happens, so after a successful download
            // replaces it, the click uses the replacement's deeplink.
            handleClick(mNotificationData.mDeepLinkPath)
        }
    }


    private fun loadMedia() {
        // The placeholder is drawn first, so the previous notification's image never shows while
        // this one loads.
        setBitmapImage(false)

        // A null or empty path means the media has not been downloaded yet.
        if (mNotificationData.mMediaLocalPath.isNullOrEmpty()) {
            showProgressBar()
            downloadMedia()
        } else {
            hideProgressBar()
            setBitmapImage(true)
        }
    }

    private fun downloadMedia() {
        try {
            // The flags are set on the notification object itself, so they are seen by anything
            // else holding that object.
            mNotificationData.mIsForInbox = true

            // If a download for this notification is already running, none is started and no
            // callback is registered for this view, so the progress bar stays shown until the view
            // is bound again.
            if (!mNotificationData.mIsDownloadInProgress) {
                mNotificationData.mIsDownloadInProgress = true
                val downloader = MediaDownloader()
                downloader.download(context, mNotificationData, object :
                    MediaDownloader.DownloadCallback {
                    override fun onDownloadSuccess(notification: SMTNotificationData) {
                        // Only react if the result belongs to the notification currently bound
                        if (notification.mTrid == this@InboxImageMessageView.mNotificationData.mTrid) {
                            this@InboxImageMessageView.mNotificationData.mIsDownloadInProgress = false
                            hideProgressBar()
                            // The bound data is replaced with the returned object, whose
                            // mMediaLocalPath setBitmapImage then reads.
                            this@InboxImageMessageView.mNotificationData = notification
                            setBitmapImage(true)
                        }
                    }

                    override fun onDownloadFailure(notification: SMTNotificationData) {
                        // On failure the placeholder stays, and the cleared flag lets the next
                        // binding of this notification try the download again.
                        if (notification.mTrid == this@InboxImageMessageView.mNotificationData.mTrid) {
                            hideProgressBar()
                            this@InboxImageMessageView.mNotificationData.mIsDownloadInProgress = false
                        }
                    }

                })
            }

        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun showProgressBar() {
        mView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        mView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = View.GONE
    }

    /**
     * When true, the bitmap comes from mMediaLocalPath, and a null path throws at the non-null
     * assertion, is logged and leaves the current image. When false, the placeholder icon is taken
     * from the notification options.
     */
    private fun setBitmapImage(isDownloadSuccess: Boolean) {
        try {
            if (isDownloadSuccess) {
                val mediaLocalPath = mNotificationData.mMediaLocalPath
                findViewById<AppCompatImageView>(R.id.iv_image_view)
                        .setImageBitmap(NotificationUtils.loadBitmap(mediaLocalPath!!))
            } else {
                val options = NotificationUtils.getNotificationOptions(context)
                findViewById<AppCompatImageView>(R.id.iv_image_view)
                        .setImageBitmap(NotificationUtils.toBitmap(context, NotificationUtils.resolveIcon(options.placeHolderIcon, context)))
            }

        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

}
