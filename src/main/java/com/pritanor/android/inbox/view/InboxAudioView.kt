/*
 * Shows one inbox audio message (title, timestamp, text, a play/pause button and a seek bar) and
 * drives playback by sending intents to SMTInboxAudioPlayerService. It follows the service through
 * local broadcasts whose action equals the notification's mTrid. A play tap toggles play and pause
 * when a local file path exists; otherwise it downloads the media with MediaDownloader and starts
 * playback only if the view is still shown and attached. mIsAudioPlaying is the state these
 * methods share: showPauseIcon sets it, while showPlayIcon and resetPlayback clear it, and pause,
 * stop and seek requests are sent only while it is true. The receiver is registered in
 * startPlayback and unregistered on pause, reset and detach.
 */
package com.pritanor.android.inbox.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pritanor.android.R
import com.pritanor.android.download.MediaDownloader
import com.pritanor.android.inbox.helpers.SMTInboxAudioPlayerService
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils

internal class InboxAudioView(context: Context, attrs: AttributeSet?) : NotificationItemView(context, attrs) {

    lateinit var mView: View
    /**
     * Becomes true only when a playing broadcast shows the pause icon, so the service gets pause,
     * stop and seek intents only for playback this view has seen running.
     */
    var mIsAudioPlaying = false
    var mAudioSeekBar: SeekBar? = null

    /**
     * Handles service updates for this item only. The action check drops any intent whose action
     * no longer matches the current mTrid, for example after the view is rebound to another
     * notification. A missing action extra falls back to noneAction and resets the view.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == mNotificationData.mTrid) {
                val action = intent!!.getIntExtra(SMTInboxAudioPlayerService.actionExtraKey, SMTInboxAudioPlayerService.noneAction)

                with(SMTInboxAudioPlayerService) {
                    when (action) {

                        noneAction -> resetPlayback()

                        playingAction -> {
                            showPauseIcon()
                            updateProgress(
                                intent.getIntExtra(SMTInboxAudioPlayerService.maxDurationExtraKey, 0),
                                intent.getIntExtra(SMTInboxAudioPlayerService.positionExtraKey, 0)
                            )
                        }

                        // showPlayIcon also clears mIsAudioPlaying, so later stop and seek
                        // requests are not sent after an error.
                        errorAction -> {
                            showError(context.getString(R.string.audio_play_error))
                            showPlayIcon()
                        }

                        // Unlike the playing action, this leaves the icon and mIsAudioPlaying as they
                        // are and only moves the seek bar.
                        progressAction -> updateProgress(
                            intent.getIntExtra(SMTInboxAudioPlayerService.maxDurationExtraKey, 0),
                            intent.getIntExtra(SMTInboxAudioPlayerService.positionExtraKey, 0)
                        )
                    }
                }
            }
        }
    }

    init {
        initView()
    }

    private fun initView() {
        // Because a root is passed, the layout is attached to this view and inflate returns this
        // view itself. mView is therefore the whole item, and its click listener covers the entire
        // row.
        mView = LayoutInflater.from(context).inflate(
            R.layout.inbox_audio_message_layout,
            this
        )
        mAudioSeekBar = mView.findViewById(R.id.seek_bar)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        this.orientation = LinearLayout.VERTICAL
    }

    /**
     * The seek bar is left untouched, so a paused item keeps showing where it stopped.
     */
    private fun detachReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        showPlayIcon()
    }

    private fun resetPlayback() {
        // The flag is cleared before calling stopPlayback because stopPlayback itself calls
        // resetPlayback; with the flag false that inner call returns at once instead of recursing.
        if (mIsAudioPlaying) {
            mIsAudioPlaying = false
            stopPlayback()
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        mIsAudioPlaying = false
        // A max and progress of 0 empties the seek bar.
        updateProgress(0, 0)
        showPlayIcon()
    }

    /**
     * After the pause intent, the receiver is detached so no further progress moves the bar, and
     * the icon flips back to play.
     */
    private fun pausePlayback() {
        if (mIsAudioPlaying) {
            context.startService(Intent(context, SMTInboxAudioPlayerService::class.java).apply {
                putExtra("Action", SMTInboxAudioPlayerService.pauseAction)
                putExtra("Notification", mNotificationData)
            })
            detachReceiver()
        }
    }

    private fun startPlayback() {
        // The receiver is registered before the service is started, so the earliest broadcast for
        // this mTrid can already be received.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(mNotificationData.mTrid))
        context.startService(Intent(context, SMTInboxAudioPlayerService::class.java).apply {
            putExtra("Notification", mNotificationData)
            putExtra("Action", SMTInboxAudioPlayerService.playAction)
        })
    }

    private fun setupClickListener() {
        mView.setOnClickListener { onDeepLinkClicked(it) }
    }

    private fun showPauseIcon() {
        mIsAudioPlaying = true
        mView.findViewById<ImageView>(R.id.play_pause).setImageResource(
            R.drawable.ic_pause_black_24dp
        )
    }

    private fun showPlayIcon() {
        mIsAudioPlaying = false
        mView.findViewById<ImageView>(R.id.play_pause).setImageResource(
            R.drawable.ic_play_arrow_black_24dp
        )
    }

    private fun setupSeekBar() {
        // Only the position where the user lets go is sent to the service, not every intermediate
        // drag step.
        mAudioSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekTo(seekBar?.progress)
            }
        })
    }

    private fun bindData() {

        mView.apply {
            findViewById<AppCompatTextView>(R.id.tv_audio_title).text =
                mNotificationData.mTitle
            findViewById<AppCompatTextView>(R.id.tv_audio_timestamp).text =
                NotificationUtils.formatTimestamp(mNotificationData.mPublishedTimeStamp)
            findViewById<AppCompatTextView>(R.id.tv_audio_content).text =
                mNotificationData.mMessage
            findViewById<ImageView>(R.id.play_pause).setOnClickListener { onPlayPauseClicked(it) }
        }
        setupSeekBar()

        // mIsDownloadInProgress lives on the notification data, so a view rebound while a download
        // is still running shows the spinner again.
        if (mNotificationData.mIsDownloadInProgress) {
            showLoading()
        } else {
            hideLoading()
        }

    }

    private fun showLoading() {
        mView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = VISIBLE
        mView.findViewById<ImageView>(R.id.play_pause).visibility = GONE
    }

    private fun stopPlayback() {
        // resetPlayback runs with the flag still true, so it clears the flag, unregisters the
        // receiver and zeroes the bar.
        if (mIsAudioPlaying) {
            context.startService(Intent(context, SMTInboxAudioPlayerService::class.java).apply {
                putExtra("Action", SMTInboxAudioPlayerService.stopAction)
                putExtra("Notification", mNotificationData)
            })
            resetPlayback()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        stopPlayback()
    }

    /**
     * Any value other than VISIBLE, whether INVISIBLE or GONE, stops playback.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility != View.VISIBLE) {
            stopPlayback()
        }
    }

    override fun setNotificationData(notification: SMTNotificationData) {
        // setData must run first because bindData and the listeners read mNotificationData.
        setData(notification)
        bindData()
        setupClickListener()
        updateBackground()
    }

    private fun downloadAndPlay() {

        // The in-progress flag on the data allows only one download at a time; a second tap during
        // a download just shows the spinner again.
        mNotificationData.mIsForInbox = true

        if (!mNotificationData.mIsDownloadInProgress) {
            mNotificationData.mIsDownloadInProgress = true

            val downloader = MediaDownloader()
            downloader.downloadMedia(context, mNotificationData, object : MediaDownloader.DownloadCallback {
                override fun onDownloadSuccess(notification: SMTNotificationData) {
                    // Callbacks compare mTrid, so a download that finishes after the view was
                    // rebound to another notification is ignored.
                    if (notification.mTrid == mNotificationData.mTrid) {
                        mNotificationData.mIsDownloadInProgress = false
                        hideLoading()
                        // Later taps work on the notification object the downloader returned.
                        mNotificationData = notification

                        // The download can finish after the item scrolled away, so playback starts
                        // only while the view is shown and attached; otherwise the result is only
                        // logged.
                        if (isShown() && isAttachedToWindow()) {
                            startPlayback()
                        } else {
                            SMTLogger.e(
                                "InboxAudioView",
                                "view isn't in focus so ingnoring playback isShown ${isShown()} is attached ${isAttachedToWindow()}"
                            )
                        }
                    }
                }

                override fun onDownloadFailed(notification: SMTNotificationData) {
                    if (notification.mTrid == mNotificationData.mTrid) {
                        hideLoading()
                        mNotificationData.mIsDownloadInProgress = false
                        hideLoading()
                    }
                }
            })
        } else {
            showLoading()
        }
    }

    private fun checkMediaUrl() {
        val mediaUrl = mNotificationData.mMediaUrl
        // A null or empty URL shows an error instead of starting a download.
        if (!mediaUrl.isNullOrEmpty()) {
            showLoading()
            downloadAndPlay()
        } else {
            hideLoading()
            showError(context.getString(R.string.error_in_media_url))
        }
    }

    private fun hideLoading() {
        mView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility = GONE
        mView.findViewById<ImageView>(R.id.play_pause).visibility = VISIBLE
    }

    private fun updateProgress(max: Int, progress: Int) {
        // From API 26 the progress change is animated; older versions set it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (mAudioSeekBar?.setProgress(progress, true))
        } else {
            (mAudioSeekBar?.setProgress(progress))
        }
        mAudioSeekBar?.max = max
    }

    /**
     * The seek bar position is sent as is and may be null. The request is dropped unless playback
     * is known to be running.
     */
    private fun seekTo(progress: Int?) {
        if (mIsAudioPlaying) {
            context.startService(Intent(context, SMTInboxAudioPlayerService::class.java).apply {
                putExtra(
                    "Action",
                    SMTInboxAudioPlayerService.seekAction
                )
                putExtra("Notification", mNotificationData)
                putExtra("Progress", progress)
            })
        }
    }

    private fun downloadOrPlay() {
        handleClick(null)
        val mediaLocalPath = mNotificationData.mMediaLocalPath
        // With a local file, the tap toggles between pause and play; without one, it goes through
        // the URL check and download.
        if (!mediaLocalPath.isNullOrEmpty()) {
            if (mIsAudioPlaying) {
                pausePlayback()
            } else {
                startPlayback()
            }
        } else {
            checkMediaUrl()
        }
    }

    private fun onDeepLinkClicked(view: View) {
        // Clicks on the whole item pass the deep link path, while the play button passes null
        // through downloadOrPlay.
        handleClick(mNotificationData.mDeepLinkPath)
    }

    private fun onPlayPauseClicked(view: View) {
        downloadOrPlay()
    }
}
