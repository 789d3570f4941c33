/*
 * Launches suspend blocks on a chosen coroutine dispatcher: main-thread work shares one scope that
 * cancelAll cancels, while default, IO and unconfined work goes to GlobalScope and is untouched by
 * that cancellation.
 */
package com.calnevia.wallpaper.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object ThreadUtils {
    //主要用于UI
    private val mainScope = CoroutineScope(Job() + Dispatchers.Main)

    fun cancelAll() {
        // The scope's Job cannot be restarted, so after this call blocks passed to
        // runOnMainThread, toasts included, never run.
        mainScope.cancel()
    }

    fun runOnDefaultThread(block: suspend CoroutineScope.() -> Unit) {
        GlobalScope.launch(Dispatchers.Default) {
            block()
        }
    }

    fun runOnIoThread(block: suspend CoroutineScope.() -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            block()
        }
    }

    fun runOnMainThread(block: suspend CoroutineScope.() -> Unit){
        mainScope.launch {
            block()
        }
    }

    fun runOnUnconfinedThread(block: suspend CoroutineScope.() -> Unit) {
        GlobalScope.launch(Dispatchers.Unconfined) {
            block()
        }
    }
}
