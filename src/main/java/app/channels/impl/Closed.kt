/*
 * A Failed marker carrying an optional cause; two instances are equal when their causes are equal.
 */
package app.channels.impl

class Closed(@JvmField val cause: Throwable?) : Failed() {
    override fun equals(other: Any?): Boolean = other is Closed && this.cause == other.cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
