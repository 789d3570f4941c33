/*
 * Creates a main-looper coroutine dispatcher from an asynchronous Handler reached by reflection,
 * and leaves it null if the lookup or call throws.
 */
package android.dispatch

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

private val mainDispatcher: HandlerDispatcher? = runCatching {
    createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

/**
 * Calls the static Handler.createAsync through reflection; any failure propagates to the caller.
 */
fun createAsyncHandler(looper: Looper): Handler {
    return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        .invoke(null, looper) as Handler
}
