/*
 * Starts and stops the global Koin container, whose modules come from appComponent with the given
 * base URL, token API and API key.
 */
package com.dorvomex.ottosdk

import android.content.Context
import com.dorvomex.ottosdk.di.appComponent
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class OttoPointInjector {
    fun start(baseUrl: String, tokenApi: String?, context: Context, apiKey: String) {
        startKoin {
            androidContext(context)
            modules(
                appComponent(
                    baseUrl,
                    tokenApi,
                    apiKey
                )
            )
        }
    }

    /**
     * Clears the global Koin context, after which start can run again.
     */
    fun stop() {
        stopKoin()
    }
}
