// Stand-in for an obfuscated library name: called members only (Fresco's constrained executor: a = name, d = work queue,
// f_2 = running workers, b() = start a worker).
package h1

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

open class b_2(@JvmField val a: String) {
    @JvmField val d: BlockingQueue<Runnable> = LinkedBlockingQueue()
    @JvmField val f_2 = AtomicInteger()
    open fun b() {}
}
