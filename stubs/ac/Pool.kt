// Stand-in for obfuscated library names: called members only (OkHttp's connection pool cleanup: h_2 = pool, g = connection).
package ac

import java.util.ArrayDeque

class g(@JvmField val e_3: java.net.Socket?) {
    /** Idle since, in nanoseconds. */
    @JvmField var q = 0L
}

class h_2(@JvmField val a: Int, @JvmField val b: Long) {
    @JvmField val d = ArrayDeque<g>()
    @JvmField var f = false

    /** How long [connection] still has to wait before it counts as idle; 0 when it is idle already. */
    fun b(connection: g, now: Long): Long = 0L
}
