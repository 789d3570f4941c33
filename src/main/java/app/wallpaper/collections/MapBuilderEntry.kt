/*
 * Exposes one slot of a MapBuilder as a mutable map entry that reads its key and value from the
 * builder's arrays at a fixed index, so it sees later writes to that slot. setValue writes into
 * the same array and creates the value array if it does not exist yet. Equality and hashing follow
 * the Map.Entry contract, so this entry matches any entry with an equal key and value.
 */
package app.wallpaper.collections

import kotlin.collections.builders.MapBuilder

internal class MapBuilderEntry(
    private val map: MapBuilder<Any?, Any?>,
    private val index: Int
) : MutableMap.MutableEntry<Any?, Any?> {

    override val key: Any?
        get() = map.keysArray[index]

    override val value: Any?
        get() = map.valuesArray!![index]

    override fun equals(other: Any?): Boolean {
        if (other is Map.Entry<*, *>) {
            if (other.key == key && other.value == value) {
                return true
            }
        }
        return false
    }

    /**
     * Key hash xor value hash, with null counted as 0; for example, key hash 6 and value hash 3
     * give 5.
     */
    override fun hashCode(): Int {
        return (key?.hashCode() ?: 0) xor
                (value?.hashCode() ?: 0)
    }

    override fun setValue(newValue: Any?): Any? {
        map.checkIsMutable()
        // The value array may still be null when no value has been stored, so it is created here
        // at the size of keysArray to give every key slot a value slot.
        var values = map.valuesArray
        if (values == null) {
            val length = map.keysArray.size
            require(length >= 0) { "capacity must be non-negative." }
            values = arrayOfNulls<Any?>(length)
            map.valuesArray = values
        }
        val oldValue = values[index]
        values[index] = newValue
        return oldValue
    }

    override fun toString(): String {
        return "$key=$value"
    }
}
