/*
 * Suspending wrappers over ApiCall. Each await registers cancellation of the call, then enqueues a
 * callback holding the continuation. suspendAndThrow resumes the caller through a dispatcher.
 */
@file:JvmName("KotlinExtensions")

package retrofit2

import app.call.ApiCall
import app.session.SessionSetup
import app.ui.player.TaggedHolder
import coroutine.core.DispatcherHolder
import com.calnevia.wallpaper.wallpaper.island.DispatchRunnable

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine

 suspend fun <T : Any> ApiCall<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(
            TaggedHolder(8, continuation)
        )
    }
}

/**
 * Both await functions erase to the same JVM signature, so this one needs its own JVM name.
 */
@JvmName("awaitNullable")
 suspend fun <T : Any> ApiCall<T?>.await(): T? {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        enqueue(
            SessionSetup(continuation)
        )
    }
}

// 切换到后台调度器后再以该异常恢复协程
internal suspend fun suspendAndThrow(throwable: Throwable): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { s ->
        DispatcherHolder.dispatcher.dispatch(s.context, DispatchRunnable(s, throwable, 6, false))
        // Returning COROUTINE_SUSPENDED keeps the caller suspended until the dispatched runnable
        // resumes it.
        COROUTINE_SUSPENDED
    }
}
