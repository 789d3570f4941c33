// Stand-in for an obfuscated library value class: counts of locations and of entries (all and valid).
package stats

class EntryStats(
    @JvmField val numberOfLocations: Int,
    @JvmField val numberOfExcludedLocations: Int,
    @JvmField val numberOfEntries: Int,
    @JvmField val numberOfValidEntries: Int
)
