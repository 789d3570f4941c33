/*
 * Presents the wrapped source as an Iterable, building a new iterator from it on each iterator()
 * call.
 */
package app.serial

import markers.KMarker

class ArrayIterable(private val source: kotlinx.serialization.internal.a_2) : Iterable<Any?>, KMarker {
    override fun iterator(): Iterator<Any?> {
        return kotlin.jvm.internal.a_2(source)
    }
}
