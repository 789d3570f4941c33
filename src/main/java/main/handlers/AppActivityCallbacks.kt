/*
 * Keeps MainApplication.currentActivity pointing at the most recently started activity and clears
 * it when that activity stops; the other lifecycle events are ignored.
 */
package main.handlers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calnevia.wallpaper.main.MainApplication

class AppActivityCallbacks(private val application: MainApplication) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        application.currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // When one activity opens another, the new one starts before the old one stops, so
        // clearing only on a match keeps the new activity recorded.
        if (application.currentActivity == activity) {
            application.currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
