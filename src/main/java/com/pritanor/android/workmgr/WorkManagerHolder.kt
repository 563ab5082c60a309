package com.pritanor.android.workmgr

import android.content.Context
import androidx.work.WorkManager
import com.pritanor.android.frequencycap.SdkInstanceHolder

/** The library's work in WorkManager: push amplification runs while the server's last answer leaves it on. */
object WorkManagerHolder {
    const val PUSH_AMP_WORK = "smt_push_amp"

    @JvmStatic
    fun getPushAmpStatus() = PushAmpStatus

    object PushAmpStatus {
        fun isEnabled(context: Context) = SdkInstanceHolder.getInstance(context, null).getBoolean("paEnabled", true)

        /** Stops the periodic fetch. */
        fun disable(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(PUSH_AMP_WORK)
        }
    }
}
