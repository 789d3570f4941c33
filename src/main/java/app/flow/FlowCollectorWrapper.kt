/*
 * Collects upstream by wrapping the downstream collector, this object and a shared reference in a
 * kotlinx.coroutines.flow.c and handing that wrapper to the upstream flow.
 */
package app.flow

import androidx.slidingpanelayout.widget.`FoldingFeatureObserver$registerLayoutStateChangeCallback$1$invokeSuspend$$inlined$mapNotNull$1`
import kotlin.jvm.internal.Ref

class FlowCollectorWrapper(
    val upstream: `FoldingFeatureObserver$registerLayoutStateChangeCallback$1$invokeSuspend$$inlined$mapNotNull$1`,
    val transform: Function1<Any?, Any?>,
    val block: za.p_2
) : lb.b_2 {
    override suspend fun collect(collector: lb.c) {
        val ref = Ref.ObjectRef<Any?>()
        // The shared reference holds mb.b_2.b before any upstream value arrives.
        ref.element = mb.b_2.b
        val wrapper = kotlinx.coroutines.flow.c(this, ref, collector)
        upstream.collect(wrapper)
    }
}
