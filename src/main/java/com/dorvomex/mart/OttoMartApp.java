package com.dorvomex.mart;

import android.content.Context;

import androidx.work.Configuration;

import app.zenroro.com.codebase.base.BaseApp;
import app.zenroro.com.codebase.di.component.AppComponent;
import app.zenroro.com.codebase.di.component.DaggerAppComponent;

import com.dorvomex.binaplug.api.backendProvider.inmoduleRepo.ModuleMainInitiator;
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity;
import com.pritanor.android.Smartech;
import com.pritanor.android.inapp.ActivityTracker;

import java.lang.ref.WeakReference;

/**
 * The application: keeps its context and builds the Dagger component for the API layer.
 */
public class OttoMartApp extends BaseApp implements Configuration.Provider {
    private static OttoMartApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setupBuilder(DaggerAppComponent.builder(), this);
        // The Bina binding result page goes back to the dashboard.
        new ModuleMainInitiator(this).setTeleporter(DashboardActivity.class.getName());
        // The push library follows the activity in front, to ask for the notification permission over it.
        registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        Smartech.getInstance(new WeakReference<>(this)).initializeSdk();
    }

    /** WorkManager starts on its first use (the push library's work) with its defaults. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static AppComponent getAppComponent() {
        return getComponent();
    }
}
