package com.calnevia.wallpaper.utils

import android.app.Activity
import android.content.Context

object ActivityUtils {
    /**
     * Runs block only when activity is non-null, not finishing and not destroyed, and returns
     * whether it ran.
     */
    fun ifActivityValid(activity: Activity?, block: (Activity) -> Unit): Boolean {
        if (isActivityValid(activity)) {
            block.invoke(activity!!)
            return true
        }
        return false
    }

    fun isActivityValid(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    fun isContextValidActivity(context: Context?): Boolean {
        // False for any context that is not an Activity, such as the application context.
        return context is Activity && isActivityValid(context)
    }
}
