/*
 * Starts a producer feeding a data source of ResultRef values: the constructor stores request.f in
 * a, calls listener.j with the request, then hands the producer an m0_2 built over this source.
 */
package app.datasource2

import com.facebook.imagepipeline.producers.m0_2
import com.facebook.imagepipeline.producers.p0_2
import com.facebook.imagepipeline.producers.v0_2
import com.facebook.imagepipeline.producers.z_2
import reference.ResultRef
import tracing.TraceHelper

class ProducerDataSource(
    producer: p0_2,
    val request: v0_2,
    val listener: z_2,
) : com.facebook.datasource.a_2<ResultRef<Any>>() {

    init {
        TraceHelper.isTracing()
        a = request.f
        TraceHelper.isTracing()
        listener.j(request)
        TraceHelper.isTracing()
        val ic = m0_2(1, this)
        producer.a(ic, request)
    }

    override fun getResult(): ResultRef<Any>? = ResultRef.cloneOrNull(super.getResult())

    override fun b(result: ResultRef<Any>?) = ResultRef.closeSafely(result)

    override fun close(): Boolean {
        // The listener and request are told of the close only after the superclass close succeeds,
        // and only while e() is false.
        if (!super.close()) {
            return false
        }

        if (!e()) {
            listener.h(request)
            request.e()
        }

        return true
    }
}
