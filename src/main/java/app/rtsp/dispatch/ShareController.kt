package app.rtsp.dispatch

import android.content.Context
import app.detail.engage.ShareListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.ToastUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares through the WeChat SDK and reports each result to the listener in the slot of its share
 * type (0 QQ, 1 QQ zone, 2 WeChat, 3 moments).
 */
class ShareController(val kind: Int) {
    val callbacks = arrayOfNulls<ShareListener>(4)

    /** scene 0 is a chat, 1 the moments; without WeChat installed nothing is sent. */
    fun shareWithScene(context: Context, data: ShareData?, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context, null, true)
        if (!api.isWXAppInstalled()) {
            val msg = context.getString(R.string.share_wechat_not_installed)
            ToastUtil.showShort(msg)
            onShareFailed(2 + scene, msg)
        }
    }

    fun onShareFailed(type: Int, message: String?) {
        callbacks.getOrNull(type)?.onShareFailed(type, message)
    }

    companion object {
        @JvmStatic
        var instance: ShareController? = null
    }
}
