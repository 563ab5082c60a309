/*
 * Plays the local audio file of one inbox notification at a time and reports its state through
 * local broadcasts whose intent action is that notification's mTrid. playNotification is the entry
 * point: it stores the notification, gets audio focus, creates a MediaPlayer and prepares it
 * asynchronously. onPrepared then calls playNotification again, which finds the same mTrid and
 * starts the player through resumePlayback. While a player exists, a handler loop broadcasts
 * progress, and focus changes pause, duck, resume or stop playback. The fields notification,
 * mediaPlayer, prepared, focusGranted and resumeOnFocus are shared by every path and decide which
 * branch each call takes.
 */
package com.pritanor.android.inbox.helpers

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTNotificationData
import java.io.IOException

/**
 * Registers itself as every listener of the MediaPlayer it creates and as the audio focus
 * listener, so all asynchronous events arrive at this one instance.
 */
class InboxAudioPlayer(private val context: Context) : MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Null until preparePlayer runs and again after stopPlayback; each prepare makes a fresh
     * instance and attaches the listeners again.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The notification being played; its mTrid matches pause, stop and play calls and is the
     * action of every broadcast.
     */
    private var notification: SMTNotificationData? = null
    /**
     * True only from onPrepared until completion, error or stop; start, pause, stop and seek calls
     * check it so they are not made on a player that is still preparing.
     */
    private var prepared = false
    private lateinit var audioManager: AudioManager
    private lateinit var audioFocusRequest: AudioFocusRequest
    /**
     * Set when the focus request is answered with a delay; while it is true startPlayback does
     * nothing, and the later AUDIOFOCUS_GAIN callback prepares the player.
     */
    private var resumeOnFocus = false
    private var focusGranted = false
    private val tag = "a"
    /**
     * Handler() binds to the looper of the thread that creates this object, and the progress loop
     * runs there.
     */
    val handler = Handler()
    /**
     * Held for the writes to focusGranted and resumeOnFocus in requestAudioFocus and in the
     * AUDIOFOCUS_GAIN branch.
     */
    private val lock = Any()

    // Broadcasts the playback progress every 100 ms while a player exists.
    private val progressRunnable: Runnable = object : Runnable {
        // Reposts itself even while paused, so progress resumes without restarting the loop; once
        // mediaPlayer is null it stops reposting.
        override fun run() {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer!!.isPlaying) {
                        val currentProgress = mediaPlayer!!.currentPosition
                        val duration = mediaPlayer!!.duration
                        broadcastProgress(currentProgress, duration)
                        handler.postDelayed(this, 100)
                    } else {
                        handler.postDelayed(this, 100)
                    }
                }
            } catch (ex: Throwable) {
                SMTLogger.printStackTrace(ex)
            }
        }
    }

    /**
     * Requests AUDIOFOCUS_GAIN, then either continues into startPlayback or sends an error for the
     * current notification, so notification must already be set, as playNotification does. From
     * API 26 it builds an AudioFocusRequest that accepts delayed gain; older versions use the
     * stream-based call, which has no delayed result.
     */
    private fun requestAudioFocus() {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this, Handler())
                .build()

            val res = audioManager.requestAudioFocus(audioFocusRequest)
            synchronized(lock) {
                focusGranted = when (res) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> false
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> true
                    // Focus is not held yet: resumeOnFocus makes the startPlayback call below a
                    // no-op, and onAudioFocusChange prepares the player when GAIN arrives.
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        resumeOnFocus = true
                        false
                    }
                    else -> false
                }
            }
            // When granted, startPlayback now sees focusGranted and goes to preparePlayer.
            // Example: a REQUEST_FAILED result leaves both flags false, so only an error broadcast
            // is sent.
            if (focusGranted || resumeOnFocus) {
                startPlayback(notification!!)
            } else {
                broadcastError(notification)
            }
        } else {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            focusGranted = am.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
            ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            if (focusGranted) {
                startPlayback(notification!!)
            } else {
                broadcastError(notification)
            }
        }
    }

    /**
     * These setters change which branch startPlayback takes; setting focusGranted true skips the
     * next focus request.
     */
    fun setFocusGranted(focusGranted: Boolean) {
        this.focusGranted = focusGranted
    }

    fun setResumeOnFocus(resumeOnFocus: Boolean) {
        this.resumeOnFocus = resumeOnFocus
    }

    /**
     * Only the current notification is affected; a call for another mTrid is ignored. Pausing
     * leaves the progress loop running, but it broadcasts nothing while not playing.
     */
    fun pauseNotification(notification: SMTNotificationData) {
        if (this.notification != null && this.notification?.mTrid == notification.mTrid) {
            pausePlayback()
        }
    }

    /**
     * Example: while A plays, playNotification(B) stops A, so A's listeners get noneAction, then
     * starts B; a later playNotification(B) resumes B instead of recreating the player. onPrepared
     * also calls this and lands in the resume branch.
     */
    fun playNotification(notification: SMTNotificationData) {
        if (this.notification == null || mediaPlayer == null) {
            this.notification = notification
            startPlayback(notification)
        } else if (this.notification?.mTrid != notification.mTrid) {
            stopPlayback()
            this.notification = notification
            startPlayback(notification)
        } else {
            resumePlayback()
        }
    }

    fun stopNotification(notification: SMTNotificationData) {
        if (this.notification != null && this.notification?.mTrid == notification.mTrid) {
            stopPlayback()
        }
    }

    /**
     * Shared teardown for completion, focus loss and switching notifications. The stopped
     * broadcast must go out before notification is cleared, since its action comes from
     * notification.
     */
    fun stopPlayback() {
        try {
            // The player is stopped only while it is playing, and is always released.
            if (mediaPlayer != null) {
                if (prepared && mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
                prepared = false
            }
            handler.removeCallbacks(progressRunnable)
            abandonAudioFocus()
            broadcastPlaybackStopped()
            notification = null
        } catch (ex: Throwable) {
            SMTLogger.printStackTrace(ex)
        }
    }

    /**
     * LOSS_TRANSIENT pauses through pauseNotification, which always matches the current mTrid;
     * LOSS goes through stopNotification, whose stopPlayback abandons focus and clears the
     * notification.
     */
    override fun onAudioFocusChange(focusState: Int) {
        when (focusState) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeOnFocus) {
                    synchronized(lock) {
                        resumeOnFocus = false
                    }
                    // In the delayed case no player exists yet, so it is prepared here and
                    // onPrepared then starts playback.
                    preparePlayer(notification!!)
                } else if (prepared && mediaPlayer != null) {
                    if (!mediaPlayer!!.isPlaying) mediaPlayer!!.start()
                    // Restores full volume after a duck and restarts a prepared player that a
                    // transient loss paused.
                    mediaPlayer!!.setVolume(1.0f, 1.0f)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                resumeOnFocus = false
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    pauseNotification(notification!!)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                resumeOnFocus = false
                stopNotification(notification!!)
                focusGranted = false
                resumeOnFocus = false
                broadcastPlaybackStopped()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    // Ducking lowers the volume to 10 percent; the GAIN branch sets it back to
                    // 1.0.
                    mediaPlayer!!.setVolume(0.1f, 0.1f)
                }
            }
        }
    }


    /**
     * Playing to the end releases the player and focus, so playing the same notification again
     * prepares it from the start.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        prepared = false
        stopPlayback()
    }

    // Invoked when there has been an error during an asynchronous operation.
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        prepared = false
        // Any other what value only clears prepared and sends nothing.
        when (what) {
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> {
                SMTLogger.d("SMTInboxAudioPlayerService", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK $extra")
                broadcastError(notification)
            }
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                SMTLogger.d("SMTInboxAudioPlayerService", "MEDIA ERROR SERVER DIED $extra")
                broadcastError(notification)

            }
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                SMTLogger.d("SMTInboxAudioPlayerService", "MEDIA ERROR UNKNOWN $extra")
                broadcastError(notification)
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards; the player is released later by stopPlayback or by the next resume.
        return true
    }

    // Invoked when the media source is ready for playback.
    override fun onPrepared(mp: MediaPlayer?) {
        prepared = true
        if (notification != null) {
            playNotification(notification!!)
        }
    }

    /**
     * Nothing happens after a seek; the next progress run reports the new position.
     */
    override fun onSeekComplete(mp: MediaPlayer) {

    }

    private fun startPlayback(data: SMTNotificationData) {
        // Without focus, it requests focus once. requestAudioFocus calls back here after the
        // grant.
        if (focusGranted) {
            preparePlayer(data)
        } else {
            if (!resumeOnFocus) {
                requestAudioFocus()
            }
        }
    }

    /**
     * Builds a new MediaPlayer for data's local path and starts asynchronous preparation, so
     * playback begins only in onPrepared. The progress loop is posted here, 100 ms later. Only
     * IOException is caught and turned into an error broadcast.
     */
    private fun preparePlayer(data: SMTNotificationData) {
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setOnCompletionListener(this@InboxAudioPlayer)
            mediaPlayer?.setOnErrorListener(this@InboxAudioPlayer)
            mediaPlayer?.setOnPreparedListener(this@InboxAudioPlayer)
            mediaPlayer?.setOnSeekCompleteListener(this@InboxAudioPlayer)

            mediaPlayer!!.reset()
            val attributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            mediaPlayer!!.setAudioAttributes(attributes)

            mediaPlayer!!.setDataSource(data.mMediaLocalPath)
            mediaPlayer!!.prepareAsync()
            handler.postDelayed(progressRunnable, 100)
        } catch (ex: IOException) {
            SMTLogger.printStackTrace(ex)
            SMTLogger.e(tag, "" + ex.message)
            broadcastError(data)
        }
    }

    /**
     * Sent when playback starts or resumes; it reads position and duration from the player, so
     * mediaPlayer must be non-null here.
     */
    private fun broadcastPlaybackState() {
        if (notification != null) {
            val intent = Intent(notification?.mTrid)
            intent.putExtra(SMTInboxAudioPlayerService.actionExtraKey, SMTInboxAudioPlayerService.playingAction)
            intent.putExtra(SMTInboxAudioPlayerService.positionExtraKey, mediaPlayer!!.currentPosition)
            intent.putExtra(SMTInboxAudioPlayerService.maxDurationExtraKey, mediaPlayer!!.duration)
            sendLocalBroadcast(intent)
        }
    }

    /**
     * Carries position and duration in milliseconds, as MediaPlayer reports them.
     */
    private fun broadcastProgress(progress: Int, duration: Int) {
        if (notification != null) {
            val intent = Intent(notification?.mTrid)
            intent.putExtra(SMTInboxAudioPlayerService.actionExtraKey, SMTInboxAudioPlayerService.progressAction)
            intent.putExtra(SMTInboxAudioPlayerService.positionExtraKey, progress)
            intent.putExtra(SMTInboxAudioPlayerService.maxDurationExtraKey, duration)
            sendLocalBroadcast(intent)
        }
    }

    private fun broadcastError(data: SMTNotificationData?) {
        if (data != null) {
            val intent = Intent(data.mTrid)
            // Errors are reported with errorAction and no progress extras. A null notification
            // sends nothing.
            intent.putExtra(SMTInboxAudioPlayerService.actionExtraKey, SMTInboxAudioPlayerService.errorAction)
            sendLocalBroadcast(intent)
        }
    }

    private fun broadcastPlaybackStopped() {
        if (notification != null) {
            val intent = Intent(notification?.mTrid)
            intent.putExtra(SMTInboxAudioPlayerService.actionExtraKey, SMTInboxAudioPlayerService.noneAction)
            sendLocalBroadcast(intent)
        }
    }

    private fun pausePlayback() {
        try {
            // When prepared is false, the check stops before mediaPlayer is dereferenced.
            if (prepared && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
        } catch (ex: Throwable) {
            SMTLogger.printStackTrace(ex)
        }
    }

    /**
     * Does nothing when the player is already playing. If it is not prepared yet, the current
     * player is released and a fresh one is prepared, so a play call during preparation restarts
     * it.
     */
    private fun resumePlayback() {
        if (mediaPlayer != null) {
            if (prepared && !mediaPlayer!!.isPlaying) {
                mediaPlayer!!.start()
                broadcastPlaybackState()
            } else if (!prepared) {
                mediaPlayer!!.release()
                handler.removeCallbacks(progressRunnable)
                preparePlayer(notification!!)
            }
        }
    }

    /**
     * On API 26 and later it abandons the AudioFocusRequest built in requestAudioFocus, so focus
     * must have been requested first. Both flags are reset so the next startPlayback asks for
     * focus again.
     */
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            audioManager.abandonAudioFocus(this)
        }
        focusGranted = false
        resumeOnFocus = false
    }

    private fun sendLocalBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * progress is in milliseconds, as MediaPlayer.seekTo takes it; calls are ignored until the
     * player is prepared.
     */
    fun seekTo(progress: Int) {
        try {
            if (mediaPlayer != null && prepared) {
                mediaPlayer!!.seekTo(progress)
            }
        } catch (ex: Throwable) {
            SMTLogger.printStackTrace(ex)
        }
    }

}
