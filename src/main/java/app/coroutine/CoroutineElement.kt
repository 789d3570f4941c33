/*
 * Base for coroutine context elements that carry their own final key. fold passes only this
 * element to the operation, while get, minusKey and plus hand this element and the argument to the
 * a_2 helpers.
 */
package app.coroutine

import app.callback2.BiCallback

// 持有自身键的协程上下文元素基类。
abstract class CoroutineElement(
    final override val key: CenterVideoRunnable
) : HeaderBuilder {

    override fun <R> fold(initial: R, operation: BiCallback<R, AlwaysActiveCheck, R>): R = operation.invoke(initial, this)

    override fun get(key: CenterVideoRunnable): HeaderBuilder? = kotlin.coroutines.a_2.a(this, key)

    override fun minusKey(key: CenterVideoRunnable): AlwaysActiveCheck = kotlin.coroutines.a_2.b(this, key)

    override fun plus(context: AlwaysActiveCheck): AlwaysActiveCheck = kotlin.coroutines.a_2.c(this, context)
}
