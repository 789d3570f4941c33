package app.rtsp.dispatch

import androidx.annotation.DrawableRes

/**
 * One share target: 0 QQ, 1 QQ zone, 2 WeChat, 3 WeChat moments.
 */
data class ShareItem(val type: Int, val label: String, @DrawableRes val icon: Int)
