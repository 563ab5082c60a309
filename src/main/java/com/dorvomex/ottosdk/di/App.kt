/*
 * Builds the Koin module list for the SDK: a factory that assembles a Dagger AppComponent from the
 * Android application, followed by the data and presentation modules.
 */
package com.dorvomex.ottosdk.di

import app.zenroro.com.codebase.di.component.AppComponent
import app.zenroro.com.codebase.di.component.DaggerAppComponent
import app.zenroro.com.codebase.di.module.ApiServiceModule
import app.zenroro.com.codebase.di.module.AppModule
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule = module {
    // This is a factory, so each get<AppComponent>() builds a fresh Dagger component, and
    // androidApplication() needs Koin to have been started with an Android context.
    factory<AppComponent> {
        DaggerAppComponent.builder()
            .appModule(AppModule(androidApplication()))
            .apiServiceModule(ApiServiceModule(androidApplication()))
            .build()
    }
}

fun appComponent(
    baseUrl: String,
    tokenApi: String?,
    apiKey: String
): List<Module> {
    return listOf(appModule) + dataComponent(baseUrl, tokenApi, apiKey) + presentationComponent
}
