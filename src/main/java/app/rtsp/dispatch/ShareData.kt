/*
 * Holds what a share needs: title, description, web link, thumbnail path and wallpaper id, with a
 * readable toString.
 */
package app.rtsp.dispatch

data class ShareData(
    val title: String,
    val description: String,
    val webUrl: String,
    val thumbPath: String,
    val wallpaperId: String,
) {

    override fun toString() = "ShareData(title='$title', des='$description', " +
            "webUrl='$webUrl', thumbPath='$thumbPath', wallpaperId='$wallpaperId')"
}
