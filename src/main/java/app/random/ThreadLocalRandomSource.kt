/*
 * Backs RandomSource with the calling thread's ThreadLocalRandom, so threads do not share one
 * generator. Lower bounds are inclusive and upper bounds exclusive, and `from` must be below
 * `until`; nextAngle falls in [0, 2π).
 */
package app.random

import app.randombase.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun nextAngle(): Double {
        return ThreadLocalRandom.current().nextDouble(2 * Math.PI)
    }

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override fun asRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
