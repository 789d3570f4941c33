// Stand-in for obfuscated EventBus names, handing on to org.greenrobot.eventbus:
// d_2.b() = EventBus.getDefault(), e = post, i = register, k = unregister.
package ic

import org.greenrobot.eventbus.EventBus

object d_2 {
    @JvmStatic fun b(): d_2 = this
    fun e(event: Any) = EventBus.getDefault().post(event)
    fun i(subscriber: Any) = EventBus.getDefault().register(subscriber)
    fun k(subscriber: Any) = EventBus.getDefault().unregister(subscriber)
}
