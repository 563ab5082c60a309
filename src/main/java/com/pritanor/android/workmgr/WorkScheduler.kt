package com.pritanor.android.workmgr

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.pritanor.android.frequencycap.SdkInstanceHolder
import java.util.concurrent.TimeUnit

/**
 * Schedules the library's background work, at its start and after a push: push amplification
 * fetches every "paInterval" minutes (15 at least, WorkManager's shortest period), once scheduled
 * kept as it is, unless the server has turned it off.
 */
object WorkScheduler {
    @JvmStatic
    fun getInstance() = this

    fun scheduleWork(context: Context) {
        if (!WorkManagerHolder.getPushAmpStatus().isEnabled(context)) return
        val minutes = maxOf(SdkInstanceHolder.getInstance(context, null).getInt("paInterval", 15), 15).toLong()
        val request = PeriodicWorkRequest.Builder(SMTPushAmpWorker::class.java, minutes, TimeUnit.MINUTES)
            .setInitialDelay(minutes, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WorkManagerHolder.PUSH_AMP_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
