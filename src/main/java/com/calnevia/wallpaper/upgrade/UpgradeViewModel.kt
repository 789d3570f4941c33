package com.calnevia.wallpaper.upgrade

import android.content.Context
import androidx.lifecycle.ViewModel
import app.action.UpgradeApi
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.utils.SharedPreferencesUtil

class UpgradeViewModel : ViewModel() {
    /**
     * Counts how often the upgrade dialog was shown; UpgradeCallback increments it, and
     * checkUpgrade reads it to stop automatic checks.
     */
    val cancelKey = "upgrade_cancel_26000"

    /**
     * Set by the first automatic check of this start; the idle handler and the check after the
     * A/B config both ask, and only one of them goes through.
     */
    private var autoChecked = false

    /**
     * The automatic check that runs after the privacy consent.
     */
    fun getUpgradeConfig(context: Context) = checkUpgrade(context, false)

    fun checkUpgrade(context: Context, showErrorToast : Boolean) {
        val hadShowCount =
            SharedPreferencesUtil().getInt(cancelKey, 0)

        // Automatic checks stop after the dialog was shown twice; manual checks always go through
        if (hadShowCount > 1 && !showErrorToast) {
            return
        }
        if (!showErrorToast) {
            if (autoChecked) return
            autoChecked = true
        }

        val api =
            RetrofitClient.retrofit.create(UpgradeApi::class.java)

        val call = api.getUpgradeInfo()

        // showErrorToast also marks a manual check, and the callback uses it to decide whether
        // failures are reported.
        call.enqueue(UpgradeCallback(showErrorToast, context, this))
    }
}
