/*
 * Value type pairing a name with an optional detail. Equality and hash both use both fields, so
 * tags match only when name and detail are equal, while toString shows only the name.
 */
package app.tag

class SourceTag(
    val name: String,
    val detail: String?,
) {
    companion object {
        @JvmField
        val UNKNOWN = SourceTag("UNKNOWN", null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceTag) return false

        if (name != other.name) return false
        if (detail != other.detail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return name
    }
}
