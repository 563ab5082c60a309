/*
 * Shows one inbox GIF message: text fields, an image area that starts with the configured
 * placeholder icon, and a play icon. After binding, loadImage either downloads the GIF or, when a
 * local file exists, runs a GifPlayer just long enough to capture the first frame, which then
 * becomes the still image shown with the play icon. Tapping the play icon switches between playing
 * the full GIF with a fresh GifPlayer and returning to that stored still. gifPlayer is the shared
 * state: every load stops the previous player, and it is cleared once a run ends or playback is
 * stopped. Bitmaps are applied through a main-looper Handler, so views are changed on the main
 * thread whichever thread delivers frames.
 */
package com.pritanor.android.inbox.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pritanor.android.R
import com.pritanor.android.download.FileStore
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.SMTNotificationOptions
import com.pritanor.android.notification.gif.GifPlayer
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

internal class InboxGifView(context: Context, attrs: AttributeSet?) : NotificationItemView(context, attrs) {

    private lateinit var imageInboxView: View
    private lateinit var gifImageView: AppCompatImageView
    private lateinit var notificationOptions: SMTNotificationOptions
    /**
     * The still image shown when not animating. It starts as the placeholder icon and is replaced
     * by the GIF's first frame once that frame is captured.
     */
    private var placeholderBitmap: Bitmap
    private var gifPlayer: GifPlayer? = null
    private val handler: Handler = Handler(Looper.getMainLooper())

    init {
        initView()

        notificationOptions = NotificationUtils.getNotificationOptions(context)
        val placeholderIcon = notificationOptions.placeHolderIcon
        placeholderBitmap = NotificationUtils.getBitmapFromResource(context, NotificationUtils.getResourceId(placeholderIcon, context))
    }

    private fun initView() {
        imageInboxView = LayoutInflater.from(context).inflate(
            R.layout.inbox_gif_message_layout,
            this
        )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        gifImageView = findViewById(R.id.iv_gif_image_view)
    }

    private fun startGifLoad() {
        loadGif(true)
    }

    private fun setupClickListeners() {
        imageInboxView.setOnClickListener { onGifClicked(it) }
        findViewById<AppCompatImageView>(R.id.iv_gif_play_icon).setOnClickListener { onGifPlayIconClicked(it) }
    }

    private fun bindData() {
        imageInboxView.apply {
            findViewById<AppCompatTextView>(R.id.tv_gif_title).text = mNotificationData.mTitle
            findViewById<AppCompatTextView>(R.id.tv_gif_timestamp).text =
                NotificationUtils.formatTimestamp(mNotificationData.mPublishedTimeStamp)
            findViewById<AppCompatTextView>(R.id.tv_gif_message).text = mNotificationData.mMessage
        }
    }

    private fun showLoading() {
        imageInboxView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = VISIBLE
    }

    override fun setNotificationData(notification: SMTNotificationData) {
        // Stopping and dropping the old player keeps a rebound view from drawing the previous
        // notification's GIF.
        gifPlayer?.stop()
        gifPlayer = null
        setData(notification)
        bindData()
        setupClickListeners()
        updateBackground()
        loadImage()
    }

    /*Gif loading methods*/

    private fun loadImage() {
        try {
            val options = NotificationUtils.getNotificationOptions(context)
            val placeholderIcon = options.placeHolderIcon
            // The placeholder is posted first, without the play icon, so no earlier image stays
            // visible while loading.
            postBitmap(NotificationUtils.getBitmapFromResource(context, NotificationUtils.getResourceId(placeholderIcon, context)), false)
            val mediaLocalPath = mNotificationData.mMediaLocalPath
            if (mediaLocalPath.isNullOrEmpty()) {
                showLoading()
                downloadGif()
            } else {
                hideLoading()
                loadGif(true)
            }
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

    private fun postBitmap(bitmap: Bitmap, showPlayIcon: Boolean) {
        handler.post { applyBitmap(bitmap, showPlayIcon) }
    }

    private fun applyBitmap(bitmap: Bitmap, showPlayIcon: Boolean) {
        gifImageView.setImageBitmap(bitmap)
        setPlayIconVisible(showPlayIcon)

    }

    /**
     * With storeFirst true, only the first frame is captured before the player stops; with false,
     * the GIF plays through to its last frame. Null frames are ignored, and read or decode
     * failures are logged.
     */
    private fun loadGif(storeFirst: Boolean) {
        try {
            gifPlayer?.stop()
            val player = GifPlayer()
            gifPlayer = player
            player.setOnFrameListener {
                it?.let { onGifFrame(storeFirst, it) }
            }
            val mediaLocalPath = mNotificationData.mMediaLocalPath
            gifPlayer?.setGifData(FileStore.readFile(mediaLocalPath))
            gifPlayer?.start()
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
    }

    private fun onGifFrame(storeFirst: Boolean, frame: Bitmap) {

        // A run ends at index frameCount - 1; for example, with 10 frames, index 9 is the last.
        val isLastFrame = gifPlayer?.let { player ->
            player.getCurrentFrameIndex() == gifPlayer?.getFrameCount()!! - 1
        } ?: false

        //if the first frame is store, then perform resource releasing operations as well
        val forReleasingResource = isLastFrame || storeFirst
        // The run stops on the last frame, or on the first frame when only capturing. Only then is
        // the play icon posted as visible again.
        if (forReleasingResource) {
            gifPlayer?.stop()
            gifPlayer = null
        }

        if (storeFirst) {
            placeholderBitmap = frame
        }

        postBitmap(frame, forReleasingResource)
    }

    private fun downloadGif() {

        try {


            // As in the audio view, the shared in-progress flag allows one download at a time, and
            // callbacks for an mTrid the view no longer shows are ignored. On success, the
            // returned data is stored and the first frame is captured.
            mNotificationData.mIsForInbox = true
            if (!mNotificationData.mIsDownloadInProgress) {
                mNotificationData.mIsDownloadInProgress = true

                val downloader = MediaDownloader()
                downloader.downloadMedia(context, mNotificationData, object : MediaDownloader.DownloadCallback {
                    override fun onDownloadSuccess(notification: SMTNotificationData) {
                        if (notification.mTrid == mNotificationData.mTrid) {
                            mNotificationData.mIsDownloadInProgress = false
                            hideLoading()
                            setData(notification)
                            startGifLoad()
                        }
                    }

                    override fun onDownloadFailed(notification: SMTNotificationData) {
                        if (notification.mTrid == mNotificationData.mTrid) {
                            hideLoading()
                            mNotificationData.mIsDownloadInProgress = false
                        }
                    }
                })
            }
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }

    }

    /*handles show/hide of GIF and placeholder*/
    private fun showGifOrPlaceholder() {
        try {
            // While animating, the stored still and the play icon come back and the player is
            // released. Otherwise the icon is hidden and the full GIF plays with a new player.
            handleClick(null)
            if (gifPlayer?.isAnimating() == true) {
                postBitmap(placeholderBitmap, true)
                gifPlayer?.stop()
                gifPlayer = null
                setPlayIconVisible(true)
            } else {
                setPlayIconVisible(false)
                loadGif(false)
            }
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }

    }


    /*Click callbacks*/

    private fun onGifClicked(view: View) {
        handleClick(mNotificationData.mDeepLinkPath)
    }

    private fun onGifPlayIconClicked(view: View) {
        showGifOrPlaceholder()
    }

    private fun hideLoading() {
        imageInboxView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = GONE
    }


    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
     */
    private fun setPlayIconVisible(showPlayIcon: Boolean) {
        if (showPlayIcon) {
            findViewById<AppCompatImageView>(R.id.iv_gif_play_icon).visibility = VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.iv_gif_play_icon).visibility = INVISIBLE
        }
    }
}
