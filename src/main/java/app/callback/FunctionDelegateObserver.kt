/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each changed value to it.
 * Equality and hash come from the wrapped function, so any Observer that is also a FunctionAdapter
 * and wraps the same function counts as equal.
 */
package app.callback

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 装饰器：将 Kotlin 函数适配为 androidx.lifecycle.Observer，并通过 FunctionAdapter 暴露被包装的函数。
 */
class FunctionDelegateObserver<T>(val mode: Int, val function: (p: T) -> Any?) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(p1: T) {
        function.invoke(p1)
    }

    override fun equals(p0: Any?): Boolean {
        if (p0 !is Observer<*> || p0 !is FunctionAdapter) return false
        return function == p0.functionDelegate
    }

    override fun hashCode() = function.hashCode()
}
