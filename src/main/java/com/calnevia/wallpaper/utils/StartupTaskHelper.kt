package com.calnevia.wallpaper.utils

import com.calnevia.wallpaper.main.MainApplication

/**
 * Start-up tasks that may run only after the privacy consent.
 */
object StartupTaskHelper {

    /**
     * UMeng's full init was skipped at application start while the consent flag was unset.
     */
    fun init() {
        UMHelper.umInit(MainApplication.getContext())
    }
}
