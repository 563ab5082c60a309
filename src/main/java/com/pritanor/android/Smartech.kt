package com.pritanor.android

import android.content.Context
import java.lang.ref.WeakReference

/**
 * The push and analytics SDK's entry point as the app uses it: on sign-out the device's user
 * identity is dropped, so pushes no longer go to the signed-out merchant.
 */
class Smartech private constructor(private val context: WeakReference<out Context>) {

    companion object {
        private const val PREF_NAME = "smartech_identity"

        @JvmStatic
        fun getInstance(context: WeakReference<out Context>): Smartech = Smartech(context)
    }

    /**
     * Forgets the user identity the SDK keeps; with clearUserIdentity false it is kept.
     */
    fun logoutAndClearUserIdentity(clearUserIdentity: Boolean) {
        if (clearUserIdentity) {
            context.get()?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
        }
    }
}
