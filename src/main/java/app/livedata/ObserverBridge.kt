/*
 * Adapts a Kotlin lambda to a LiveData Observer. The type value picks which lambda class
 * delegateKt is cast to. Invocation, equality, hashing and getFunctionDelegate all follow that
 * same mapping, so a bridge behaves like the lambda it wraps.
 */
package app.livedata

import androidx.lifecycle.Observer
import app.feed.popup.WallpaperFeedCallback
import app.tomato.ui.MeasureStatsCallback
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.interact.drag.DispatchingLambda
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to the wrapped lambda; type tells which lambda class it holds
class ObserverBridge(val type: Int, val delegateKt: Function1<*, *>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        when (type) {
            // Types 0, 2 and 4 to 11 share the ActionCallback cast. Any type outside 0 to 11 falls
            // to MeasureStatsCallback, where a null value throws through t!!.
            0, 2, 4, 5, 6, 7, 8, 9, 10, 11 -> (delegateKt as ActionCallback).invoke(t)
            1 -> (delegateKt as DispatchingLambda).invoke(t)
            3 -> (delegateKt as WallpaperFeedCallback).invoke(t)
            else -> (delegateKt as MeasureStatsCallback).invoke(t!!)
        }
    }

    /**
     * Two bridges are equal when their delegates are, so a lookup that uses equals, such as
     * removing an observer, can match a fresh bridge built around the same lambda.
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            0, 2, 4, 5, 6, 7, 8, 9, 10, 11 -> other is Observer<*> && other is FunctionAdapter &&
                (delegateKt as ActionCallback).equals(other.functionDelegate)

            1 -> other is Observer<*> && other is FunctionAdapter &&
                (delegateKt as DispatchingLambda).equals(other.functionDelegate)

            3 -> other is Observer<*> && other is FunctionAdapter &&
                (delegateKt as WallpaperFeedCallback).equals(other.functionDelegate)

            else -> other is Observer<*> && other is FunctionAdapter &&
                (delegateKt as MeasureStatsCallback).equals(other.functionDelegate)
        }
    }

    /**
     * Hashes the delegate alone, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return when (type) {
            0, 2, 4, 5, 6, 7, 8, 9, 10, 11 -> (delegateKt as ActionCallback).hashCode()
            1 -> (delegateKt as DispatchingLambda).hashCode()
            3 -> (delegateKt as WallpaperFeedCallback).hashCode()
            else -> (delegateKt as MeasureStatsCallback).hashCode()
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (type) {
            0, 2, 4, 5, 6, 7, 8, 9, 10, 11 -> delegateKt as ActionCallback
            1 -> delegateKt as DispatchingLambda
            3 -> delegateKt as WallpaperFeedCallback
            else -> delegateKt as MeasureStatsCallback
        }
}
