// Stand-in for obfuscated EventBus names, handing on to org.greenrobot.eventbus:
// d_2.b() = EventBus.getDefault(), e = post, i = register, k = unregister; j_2 = @Subscribe.
package ic

import org.greenrobot.eventbus.EventBus

typealias j_2 = org.greenrobot.eventbus.Subscribe

object d_2 {
    @JvmStatic fun b(): d_2 = this
    fun e(event: Any) = EventBus.getDefault().post(event)
    fun i(subscriber: Any) = EventBus.getDefault().register(subscriber)
    fun k(subscriber: Any) = EventBus.getDefault().unregister(subscriber)
}
