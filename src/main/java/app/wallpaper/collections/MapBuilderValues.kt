/*
 * Presents a MapBuilder's values as a live collection. Size, lookup and clearing go to the
 * builder, and iteration uses MapBuilderIterator with kind 2, which falls into its value branch.
 * Removing a value deletes the whole key-value pair, and adding is refused because a value alone
 * has no key.
 */
package app.wallpaper.collections

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValues(
    private val backing: MapBuilder<Any?, Any?>
) : AbstractMutableCollection<Any?>() {

    override val size: Int get() = backing.size

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean {
        return backing.containsValue(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> {
        return MapBuilderIterator(backing, 2)
    }

    override fun remove(element: Any?): Boolean {
        backing.checkIsMutable()
        // Removes only the single pair at the slot that findValue reports; other pairs holding an
        // equal value stay.
        val index = backing.findValue(element)
        if (index < 0) return false
        backing.removeKeyAt(index)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
