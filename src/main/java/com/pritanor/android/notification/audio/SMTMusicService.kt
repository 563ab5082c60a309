/*
 * One service keeps one MediaPlayer across start commands. Each command carries the push as its
 * parcel, and the push's action and isPlaying say what to do. Playing a new path first releases
 * the old player, a pause keeps the player so it can resume, and stop or destroy releases it.
 * After each play or pause, AudioNotificationManager draws the notification again.
 */
package com.pritanor.android.notification.audio

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTNotificationData

/**
 * Plays the audio of an audio push: ACTION_PLAY_PAUSE plays or pauses the downloaded file as the
 * push's isPlaying says and redraws its notification; ACTION_STOP stops and ends the service.
 */
class SMTMusicService : Service() {
    private var player: MediaPlayer? = null
    private var playingPath: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val data = intent?.extras?.getParcelable<SMTNotificationData>("notificationParcel") ?: return START_NOT_STICKY
        val manager = AudioNotificationManager.obtainInstance()
        if (data.action == "ACTION_STOP") {
            release()
            stopSelf()
            return START_NOT_STICKY
        }
        // The service enters the foreground under the push's own notification id before playback
        // starts.
        startForeground(data.notificationId, manager.buildNotification(this, data, false))
        try {
            if (data.isPlaying == true) play(data.mMediaLocalPath) else player?.pause()
        } catch (e: Exception) {
            SMTLogger.printStackTrace(e)
            data.isPlaying = false
        }
        manager.refreshAudioNotification(this, data)
        return START_NOT_STICKY
    }

    private fun play(path: String?) {
        // The same path resumes the prepared player; another path, or no player yet, builds a
        // fresh one.
        if (player == null || playingPath != path) {
            release()
            player = MediaPlayer().apply {
                try {
                    setDataSource(path)
                    prepare()
                } catch (e: Exception) {
                    // A player that failed to prepare is released, and the error goes on to
                    // onStartCommand with player and playingPath left null.
                    this.release()
                    throw e
                }
            }
            playingPath = path
        }
        player?.start()
    }

    private fun release() {
        player?.release()
        player = null
        playingPath = null
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }
}
