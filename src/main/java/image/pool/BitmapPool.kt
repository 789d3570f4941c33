/*
 * Serves two roles depending on the constructor. As a bitmap pool, keys holds a BitmapStrategy,
 * maxValueByteCount is both the largest bitmap accepted and the byte limit for the whole pool, and
 * totalUsedByteSize counts the bytes held; get and release serve this role. As a timestamp queue,
 * the no-argument constructor makes keys and values parallel ring buffers. Entries enter through
 * add, which grows the buffers with growIfFull, and leave through poll and popFirst. The
 * synchronized methods lock this instance, and release also locks the strategy and its buckets.
 */
package image.pool

import android.graphics.Bitmap
import assertions.Checks
import bitmaputil.BitmapUtil
import strategy.BitmapStrategy
import java.util.Arrays
import java.util.LinkedList

/**
 * 位图池。同一个类也被用作按时间戳排序的环形队列：
 * 此时 keys 为时间戳数组，values 为值数组，
 * maxValueByteCount 为队首下标，totalUsedByteSize 为元素个数。
 */
class BitmapPool : ValuePool{

    /** 时间戳数组，或位图的复用策略 */
    var keys: Any? = null

    /** 值数组 */
    var values: Any? = null

    /** 允许的最大字节大小，大于这个大小的值不进行缓存 */
    var maxValueByteCount: Int = 0

    var totalUsedByteSize: Int = 0


    constructor() {
        // The buffers start with room for ten entries, and growIfFull doubles them when they are
        // full.
        keys = LongArray(10)
        values = arrayOfNulls<Any>(10)
    }

    constructor(id: Int, vertices: FloatArray, texCoords: FloatArray, mode: Int) {
        maxValueByteCount = id
        // Requires three vertex floats for every two texture coordinates, for example 6 vertex
        // floats with 4 texCoords. The sizes are multiplied as Long so large arrays cannot
        // overflow the check.
        Checks.checkArgument(vertices.size * 2L == texCoords.size * 3L)
        keys = vertices
        values = texCoords
        totalUsedByteSize = mode
    }

    @Synchronized
    fun add(timestamp: Long, value: Any?) {
        // A new timestamp must be strictly greater than the newest one. The tail sits at (head +
        // count - 1) modulo capacity, and an equal or older timestamp empties the queue before the
        // new entry is stored.
        val count = totalUsedByteSize
        if (count > 0) {
            val last = (maxValueByteCount + count - 1) % (values as Array<Any?>).size
            // 时间戳不递增时清空队列
            if (timestamp <= (keys as LongArray)[last]) {
                clear()
            }
        }
        growIfFull()
        val first = maxValueByteCount
        val size = totalUsedByteSize
        val entries = values as Array<Any?>
        // Example: capacity 10, head 8 and count 3 place the new entry at index 1.
        val index = (first + size) % entries.size
        (keys as LongArray)[index] = timestamp
        entries[index] = value
        totalUsedByteSize = size + 1
    }

    @Synchronized
    fun clear() {
        maxValueByteCount = 0
        totalUsedByteSize = 0
        // Only values are nulled so they can be collected. Old timestamps stay in keys but are
        // never read because the count is zero.
        Arrays.fill(values as Array<Any?>, null)
    }

    fun growIfFull() {
        val length = (values as Array<Any?>).size
        if (totalUsedByteSize < length) {
            return
        }
        // Doubling unrolls the ring so the head lands at index 0. Example: capacity 4, head 2,
        // four entries: indices 2 and 3 move to 0 and 1, then indices 0 and 1 move to 2 and 3,
        // leaving head 0 and count 4. The method is not synchronized itself and is called here
        // only from add, which holds the lock.
        val newLength = length * 2
        val newKeys = LongArray(newLength)
        val newValues = arrayOfNulls<Any>(newLength)
        val first = maxValueByteCount
        val tailLength = length - first
        System.arraycopy(keys as LongArray, first, newKeys, 0, tailLength)
        System.arraycopy(values as Array<Any?>, maxValueByteCount, newValues, 0, tailLength)
        val wrapped = maxValueByteCount
        if (wrapped > 0) {
            System.arraycopy(keys as LongArray, 0, newKeys, tailLength, wrapped)
            System.arraycopy(values as Array<Any?>, 0, newValues, tailLength, maxValueByteCount)
        }
        keys = newKeys
        values = newValues
        maxValueByteCount = 0
    }

    @Synchronized
    fun poll(onlyOlder: Boolean, timestamp: Long): Any? {
        var value: Any? = null
        var previousDiff = Long.MAX_VALUE
        // Pops every entry whose timestamp is at or before the given one and returns the last
        // popped. When onlyOlder is false, it also takes a newer entry if that entry is closer
        // than the one popped before it. Example with 10, 20 and 30 queued: timestamp 22 returns
        // 20 and leaves 30, while 28 returns 30 and empties the queue.
        while (totalUsedByteSize > 0) {
            val diff = timestamp - (keys as LongArray)[maxValueByteCount]
            if (diff < 0L && (onlyOlder || -diff >= previousDiff)) {
                break
            }
            value = popFirst()
            previousDiff = diff
        }
        return value
    }

    fun popFirst(): Any? {
        // Callers must make sure the queue is non-empty. The slot is nulled so the queue keeps no
        // reference to the returned value.
        Checks.checkState(totalUsedByteSize > 0)
        val entries = values as Array<Any?>
        val first = maxValueByteCount
        val value = entries[first]
        entries[first] = null
        maxValueByteCount = (first + 1) % entries.size
        totalUsedByteSize--
        return value
    }

    @Synchronized
    override fun get(size: Int): Any {
        // When the held bytes exceed the limit, the strategy's last entries are dropped until the
        // bytes fit or no entries are left. The early return only leaves the inner synchronized
        // block, so the lookup below still runs.
        if (totalUsedByteSize > maxValueByteCount) {
            // 池中位图超过上限时，先移出多余的位图
            synchronized(this) {
                while (totalUsedByteSize > maxValueByteCount) {
                    val bitmap = (keys as BitmapStrategy).pollLast() as Bitmap?
                    if (bitmap == null) {
                        return@synchronized
                    }
                    totalUsedByteSize -= BitmapUtil.getSizeInBytes(bitmap)
                }
            }
        }
        val cached = (keys as BitmapStrategy).get(size)
        if (cached != null) {
            totalUsedByteSize -= BitmapUtil.getSizeInBytes(cached)
            return cached
        }
        // When nothing is cached, a new ALPHA_8 bitmap one pixel wide and size pixels tall is
        // created, and the byte count is left unchanged.
        return Bitmap.createBitmap(1, size, Bitmap.Config.ALPHA_8)
    }

    override fun release(value: Any) {
        val bitmap = value as Bitmap
        val byteCount = BitmapUtil.getSizeInBytes(bitmap)
        // Bitmaps above the size limit are neither kept nor counted. A reusable bitmap that the
        // strategy's set did not already contain goes into the bucket for its byte size.
        if (byteCount <= maxValueByteCount) {
            val strategy = keys as BitmapStrategy
            if (BitmapStrategy.isReusable(bitmap)) {
                val added = synchronized(strategy) {
                    strategy.bitmaps.add(bitmap)
                }
                if (added) {
                    val buckets = strategy.buckets
                    val bucketSize = BitmapUtil.getSizeInBytes(bitmap)
                    synchronized(buckets) {
                        var bucket: BucketEntry? = buckets.map.get(bucketSize)
                        if (bucket == null) {
                            val list = LinkedList<Bitmap>()
                            bucket = BucketEntry()
                            bucket.prev = null
                            bucket.key = bucketSize
                            bucket.value = list
                            bucket.next = null
                            buckets.map.put(bucketSize, bucket)
                        }
                        bucket.value.addLast(bitmap)
                        // 把该桶移到链表头部
                        if (buckets.head != bucket) {
                            buckets.unlink(bucket)
                            val head = buckets.head
                            if (head == null) {
                                buckets.head = bucket
                                buckets.tail = bucket
                            } else {
                                bucket.next = head
                                head.prev = bucket
                                buckets.head = bucket
                            }
                        }
                    }
                }
            }
            synchronized(this) {
                // The byte count grows for every bitmap within the size limit, including ones that
                // are not reusable or were already in the set.
                totalUsedByteSize += byteCount
            }
        }
    }

    constructor(size: Int)
}
