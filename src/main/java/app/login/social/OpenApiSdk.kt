package app.login.social

/** QQ 开放平台：当前实例和授权结果 */
object OpenApiSdk {
    var openId: String? = null
    var accessToken: String? = null
    var qqApi: z9.d_2? = null

    /** QQ 分享：QQ 开放平台 SDK 不在此处，QQ 视为未安装，失败交给调用方处理 */
    fun shareToFriend(context: android.content.Context, data: app.rtsp.dispatch.ShareData?) {
        throw IllegalStateException(context.getString(com.calnevia.wallpaper.R.string.share_qq_not_installed))
    }

    fun shareToTimeline(context: android.content.Context, data: app.rtsp.dispatch.ShareData?) = shareToFriend(context, data)
}
