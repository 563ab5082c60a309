/*
 * Keeps a weak reference to the activity that was resumed last, so library code can reach the
 * foreground activity without keeping it alive. It only hears these calls once it is registered as
 * the application's lifecycle callbacks.
 */
package com.pritanor.android.inapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Knows the app's activity in front, for the screens the library opens over it (permission). */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so a finished activity can still be garbage collected; null until the first
     * resume and again after the tracked activity pauses.
     */
    private var current: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check means a pause of any other activity leaves the tracked one in place.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
