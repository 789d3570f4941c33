/*
 * Presents a MapBuilder's contents as a live set of either entries (kind 0) or keys (any other
 * kind), so changes made through the set show in the builder and the reverse. Lookups, removal and
 * clearing go to the builder, and iteration passes the builder to MapBuilderIterator with the
 * matching kind. Adding is refused because a set element alone cannot supply a key-value pair.
 * Each removal path checks that the builder is still mutable before it changes anything.
 */
package app.wallpaper.collections

import kotlin.collections.builders.MapBuilder

internal class MapBuilderEntrySet(
    private val backing: MapBuilder<Any?, Any?>,
    private val kind: Int
) : AbstractMutableSet<Any?>() {

    /**
     * Kind codes carry the same numbers as the ones MapBuilderIterator tests, so the value passed
     * to the iterator selects the matching branch.
     */
    private val ENTRIES = 0
    private val KEYS = 1

    override val size: Int get() = backing.size

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(collection: Collection<Any?>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean {
        when (kind) {
            ENTRIES -> {
                // An element that is not a Map.Entry can never be a member of the entry view, so
                // it is rejected before the builder is asked.
                if (element !is Map.Entry<*, *>) return false
                return backing.containsEntry(element)
            }

            else -> {
                return backing.containsKey(element)
            }
        }
    }

    override fun containsAll(collection: Collection<Any?>): Boolean {
        when (kind) {
            ENTRIES -> {
                return backing.containsAllEntries(collection)
            }

            else -> {
                // For the key view, the inherited version checks the elements one by one through
                // contains.
                return super.containsAll(collection)
            }
        }
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> {
        when (kind) {
            ENTRIES -> {
                return MapBuilderIterator(backing, ENTRIES)
            }

            else -> {
                return MapBuilderIterator(backing, KEYS)
            }
        }
    }

    override fun remove(element: Any?): Boolean {
        when (kind) {
            ENTRIES -> {
                if (element !is Map.Entry<*, *>) return false
                backing.checkIsMutable()
                // An entry is removed only when its key is found and the stored value equals the
                // given value. A matching key with a different value leaves the map unchanged.
                val index = backing.findKey(element.key)
                if (index < 0) return false
                if (backing.valuesArray!![index] != element.value) return false
                backing.removeKeyAt(index)
                return true
            }

            else -> {
                backing.checkIsMutable()
                val index = backing.findKey(element)
                if (index < 0) return false
                backing.removeKeyAt(index)
                return true
            }
        }
    }

    override fun removeAll(collection: Collection<Any?>): Boolean {
        // The mutability check runs first, so an immutable builder fails even when nothing would
        // be removed. The inherited logic then performs the removal.
        backing.checkIsMutable()
        return super.removeAll(collection)
    }

    override fun retainAll(collection: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(collection)
    }
}
