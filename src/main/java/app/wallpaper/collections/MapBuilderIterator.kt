/*
 * Walks a MapBuilder's slot arrays in index order and yields entries, keys or values depending on
 * kind (0, 1, or anything else). Slots whose presence value is negative are skipped. After each
 * step, index points at the next occupied slot or at length, so hasNext needs no scan. next and
 * remove compare the builder's modCount with a saved copy, and remove updates that copy after
 * deleting. As a result, only changes made outside this iterator raise
 * ConcurrentModificationException.
 */
package app.wallpaper.collections

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import kotlin.collections.builders.MapBuilder

internal class MapBuilderIterator(
    private val map: MapBuilder<Any?, Any?>,
    private val kind: Int
) : MutableIterator<Any?> {

    /**
     * index is the next slot to return. A lastReturned of -1 means next has not been called since
     * the last remove.
     */
    private var index: Int = 0
    private var lastReturned: Int = -1
    private var expectedModCount = map.modCount

    private val ENTRIES = 0
    private val KEYS = 1

    /**
     * Places index on the first occupied slot, so an empty builder starts with index equal to
     * length and hasNext false.
     */
    init {
        moveToNextOccupiedIndex()
    }

    private fun checkForComodification() {
        if (map.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun moveToNextOccupiedIndex() {
        // Example: with length 4 and presence values [-1, 2, -1, 0], this stops at slot 1. After
        // slot 1 is returned, it skips slot 2 and stops at slot 3.
        while (index < map.length && map.presenceArray[index] < 0) {
            index++
        }
    }

    override fun hasNext(): Boolean {
        return index < map.length
    }

    override fun next(): Any? {
        when (kind) {
            ENTRIES -> {
                checkForComodification()
                if (index >= map.length) throw NoSuchElementException()
                val current = index
                index++
                lastReturned = current
                // The entry holds the builder and the slot index, not copies, so it reflects later
                // setValue calls on that slot.
                val result = MapBuilderEntry(map, lastReturned)
                moveToNextOccupiedIndex()
                return result
            }

            KEYS -> {
                checkForComodification()
                if (index >= map.length) throw NoSuchElementException()
                val current = index
                index++
                lastReturned = current
                val result = map.keysArray[lastReturned]
                moveToNextOccupiedIndex()
                return result
            }

            else -> {
                checkForComodification()
                if (index >= map.length) throw NoSuchElementException()
                val current = index
                index++
                lastReturned = current
                val result = map.valuesArray!![lastReturned]
                moveToNextOccupiedIndex()
                return result
            }
        }
    }

    override fun remove() {
        checkForComodification()
        // lastReturned is reset to -1 after each removal, so a second remove without a new next
        // fails here.
        check(lastReturned != -1) { "Call next() before removing element from the iterator." }
        map.checkIsMutable()
        map.removeKeyAt(lastReturned)
        lastReturned = -1
        expectedModCount = map.modCount
    }
}
