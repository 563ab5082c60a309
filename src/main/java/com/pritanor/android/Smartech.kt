package com.pritanor.android

import android.content.Context
import com.pritanor.android.frequencycap.SdkInstanceHolder
import com.pritanor.android.listeners.SMTNotificationListener
import com.pritanor.android.workmgr.WorkScheduler
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * The push and analytics SDK's entry point as the app uses it: on sign-out the device's user
 * identity is dropped, so pushes no longer go to the signed-out merchant.
 */
class Smartech private constructor(private val context: WeakReference<out Context>) {

    companion object {
        private const val SERVER = "https://api.pritanor.example/"

        @JvmStatic
        fun getInstance(context: WeakReference<out Context>): Smartech = Smartech(context)
    }

    /**
     * Forgets the user identity the SDK keeps (with its settings, where initializeSdk reads it);
     * with clearUserIdentity false it is kept.
     */
    fun logoutAndClearUserIdentity(clearUserIdentity: Boolean) {
        if (clearUserIdentity) {
            context.get()?.let { SdkInstanceHolder.getInstance(it, null).putString("smt_user_identity", null) }
        }
    }

    /**
     * Starts the library as the app starts its services: the address of its server (inbox and
     * push amplification), and the app's id and user identity, which its requests carry.
     */
    fun initializeSdk() {
        val safeContext = context.get() ?: return
        SdkInstanceHolder.getInstance(safeContext, null).apply {
            putString("SMT_BASE_URL", SERVER)
            putString("SMT_BASE_URL_PUSHAMP", SERVER)
            putString("app_id", safeContext.packageName)
            // The device has no user identity until one is given.
            putString("smt_user_identity", getString("smt_user_identity", ""))
            // The device's guid, which push amplification sends, is made once.
            if (getString("smt_guid") == null) putString("smt_guid", UUID.randomUUID().toString())
        }
        WorkScheduler.getInstance().scheduleWork(safeContext)
    }

    /** The app registers no listener for the pushes push amplification brings. */
    fun getSMTNotificationListener(): SMTNotificationListener? = null
}
