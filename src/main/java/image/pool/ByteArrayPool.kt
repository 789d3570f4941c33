/*
 * Supplies byte arrays to the generic BasePool, which decides when to allocate or reuse them.
 * Bucket sizes are taken from the keys of poolParams.bucketSizes in their stored ascending order,
 * and a missing map gives no buckets.
 */
package image.pool

import android.util.SparseIntArray
import com.facebook.imagepipeline.memory.BasePool.InvalidSizeException
import memory.MemoryTrimmableRegistry

open class ByteArrayPool(
    memoryTrimmableRegistry: MemoryTrimmableRegistry,
    poolParams: PoolParams,
    poolStatsTracker: PoolStatsTracker,

    ) : BasePool<ByteArray>(memoryTrimmableRegistry, poolParams, poolStatsTracker) {
    val mBucketSizes: IntArray

    init {
        val bucketSizes: SparseIntArray? = poolParams.bucketSizes
        if (null != bucketSizes) {
            mBucketSizes = IntArray(bucketSizes.size())
            for (i in mBucketSizes.indices) {
                mBucketSizes[i] = bucketSizes.keyAt(i)
            }
        } else {
            mBucketSizes = IntArray(0)
        }
    }


    override fun allocate(size: Int): ByteArray {
        return ByteArray(size)
    }

    override fun verifyValue(value: ByteArray) {
        // 字节数组无需额外校验
    }

    /**
     * Returns the first bucket at least as large as the request, or the request itself when no
     * bucket is big enough. Example: buckets 1024 and 4096 turn 2000 into 4096 and leave 5000 as
     * 5000. A size of zero or less throws.
     */
    override fun roundUpToBucket(requestSize: Int): Int {
        if (requestSize <= 0) {
            throw InvalidSizeException(requestSize)
        }
        for (bucketSize in mBucketSizes) {
            if (bucketSize >= requestSize) {
                return bucketSize
            }
        }
        return requestSize
    }

    override fun getValueSize(value: ByteArray): Int {
       return value.size
    }

    override fun normalizeSize(requestSize: Int): Int {
        return requestSize
    }
}
