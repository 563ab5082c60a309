/*
 * Runs as a start-only service that drives an InboxAudioPlayer from command intents. onCreate
 * builds the player once. onStartCommand reads an integer action extra and routes play, pause and
 * stop, each with a notification extra, or seek with a progress value, to the player. Stopping
 * audio or destroying the service halts playback and stops the service.
 */
package com.pritanor.android.inbox.helpers

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTNotificationData

internal class SMTInboxAudioPlayerService : Service() {

    companion object {
        val actionExtraKey = "AudioAction"
        val positionExtraKey = "AudioProgressRate"
        val maxDurationExtraKey = "AudioMaxDuration"

        val noneAction = 0
        val playingAction = 1
        val errorAction = 2
        val progressAction = 3
        val playAction = 4
        val pauseAction = 5
        val stopAction = 6
        val seekAction = 7
    }

    private var audioPlayer: InboxAudioPlayer? = null

    private fun stopService() {
        stopSelf()
    }

    /**
     * Returning null means clients can't bind, so control arrives only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (audioPlayer == null) audioPlayer = InboxAudioPlayer(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback failures are logged rather than thrown, so teardown still finishes.
        try {
            audioPlayer?.stopPlayback()
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
        }
        stopService()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent, which a sticky restart can deliver, makes the subject null, so no branch
        // runs.
        when (intent?.getIntExtra("Action", noneAction)) {
            playAction -> {
                // The !! throws if the intent carries no notification extra.
                val notifData = intent.getParcelableExtra("Notification") as SMTNotificationData?
                startAudio(notifData!!)
            }
            pauseAction -> {
                val notifData = intent.getParcelableExtra("Notification") as SMTNotificationData?
                pauseAudio(notifData!!)
            }
            stopAction -> {
                val notifData = intent.getParcelableExtra("Notification") as SMTNotificationData?
                stopAudio(notifData!!)
            }
            seekAction -> {
                // A missing progress extra seeks to 0.
                updateProgress(intent.getIntExtra("Progress", 0))
            }
        }

        return START_STICKY
    }

    fun pauseAudio(notification: SMTNotificationData) {
        audioPlayer?.pauseNotification(notification)
    }

    fun startAudio(notification: SMTNotificationData) {
        audioPlayer?.playNotification(notification)
    }

    fun stopAudio(notification: SMTNotificationData) {
        audioPlayer?.stopNotification(notification)
        stopService()
    }

    fun updateProgress(progress: Int) {
        audioPlayer?.seekTo(progress)
    }
}
