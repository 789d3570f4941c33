/*
 * Handles the broadcast that carries a WeChat sign-in result. It reads an error code, a message
 * and a code string from the intent extras. When the error code is 0 and the code passes the
 * gb.d_2.n check, it stores the code in BroadcastRegistry and posts a LoginReqInfoEvent tagged
 * "wechat"; otherwise it shows a login-failure toast. Intents with any other action are ignored.
 */
package app.login.social

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.event.LoginReqInfoEvent
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

/**
 * 微信返回信息
 */
class LoginWechatReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        if (WECHAT_CALL_ACTION == intent.action) {
            // A missing error-code extra defaults to 0, so an intent without it counts as success
            // whenever a code string is present.
            val wechatErrorCode = intent.getIntExtra(WECHAT_ERROR_CODE, 0)
            val wechatErrorMsg = intent.getStringExtra(LOAGIN_WECHAT_MSG)
            val wechatCode = intent.getStringExtra(LOAGIN_WECHAT_CODE)
            WallpaperLog.debug(TAG, "errorCode:$wechatErrorCode" + ",errorMsg:" + wechatErrorMsg)
            // A nonzero error code, a null code, or a true result from gb.d_2.n all lead to the
            // failure toast.
            if (wechatErrorCode == 0
                    && wechatCode != null && !gb.d_2.n(wechatCode)) {
                BroadcastRegistry.wechatCode = wechatCode ?: ""
                //发消息到登录界面走注册
                ic.d_2.b().e(LoginReqInfoEvent("wechat",  wechatCode?:""))
            } else {
                ToastUtil.showShort(context.getString(R.string.login_fail))
            }
        }
    }

    companion object {
        private const val TAG = "LoginReceiverHelper"
        /**
         * Senders must use this action and these extra keys exactly, or the receiver drops the
         * intent or reads defaults.
         */
        const val WECHAT_CALL_ACTION = "loagin_wechat__action"
        const val LOAGIN_WECHAT_MSG = "login_wechat_msg"
        const val LOAGIN_WECHAT_CODE = "login_wechat_code"
        const val WECHAT_ERROR_CODE = "wechat_error_code"
    }
}
