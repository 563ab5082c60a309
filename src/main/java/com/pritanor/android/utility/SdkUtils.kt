package com.pritanor.android.utility

import android.content.Context
import java.lang.ref.WeakReference

/** The library's state in this process: 0 until the inbox has been fetched from the server, then 1. */
class SdkUtils private constructor() {
    fun getStatus() = status

    fun setStatus(value: Int) {
        status = value
    }

    companion object {
        @Volatile
        private var status = 0
        private val instance = SdkUtils()

        fun getInstance(context: WeakReference<Context>) = instance
    }
}
