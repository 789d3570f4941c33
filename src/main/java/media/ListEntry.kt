package media

/**
 * One media store entry of the picker grid.
 */
data class ListEntry(
    val id: Long,
    val path: String,
    val name: String,
    val isVideo: Boolean
)
