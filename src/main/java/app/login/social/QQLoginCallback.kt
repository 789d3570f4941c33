/*
 * Receives the outcome of a QQ authorization through the AuthListener callbacks, and only the
 * LOGIN_MODE instance acts on success. On completion it parses the result into a QQAuthDataModel,
 * stores the openid and access token in OpenApiSdk, and hands them to the object from qqApi's t().
 * It then posts a LoginReqInfoEvent tagged "qq" that carries the model. An error shows a
 * login-failure toast in every mode, while a cancel is only logged in login mode.
 */
package app.login.social

import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.event.LoginReqInfoEvent
import com.calnevia.wallpaper.model.QQAuthDataModel
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import app.auth.AuthError
import app.auth.AuthListener

/**
 * qq第三方登录回调
 */
class QQLoginCallback(val mode: Int) : AuthListener {

    override fun onComplete(data: Any) {
        when (mode) {
            LOGIN_MODE -> {
                try {
                    // data.toString() must be JSON matching QQAuthDataModel. A parse failure, or
                    // any exception in the steps below, lands in the catch: the failure toast
                    // appears and no event is posted.
                    val modelData = GsonUtil.gson.fromJson(data.toString(), QQAuthDataModel::class.java) as QQAuthDataModel
                    WallpaperLog.debug(TAG, "qq login onComplete")
                    OpenApiSdk.openId = modelData.openid
                    OpenApiSdk.accessToken = modelData.access_token
                    // If qqApi is null, both SDK calls are skipped, but the fields above are still
                    // set and the event is still posted.
                    OpenApiSdk.qqApi?.t()?.h(modelData.openid)
                    OpenApiSdk.qqApi?.t()?.g(modelData.access_token, modelData.expires_in.toString())
                    //发消息到登录界面走注册或直接登录
                    ic.d_2.b().e(LoginReqInfoEvent("qq", qqAuthDataModel = modelData))
                } catch (e: Exception) {
                    ToastUtil.showShort(AppContextHolder.getAppContext().getString(R.string.login_fail))
                }
            }
            else -> {
            }
        }
    }

    private fun reset() {
    }

    /**
     * Both branches show the same toast; login mode only adds a log line.
     */
    override fun onError(error: AuthError) {
        when (mode) {
            LOGIN_MODE -> {
                WallpaperLog.debug(TAG, "onError login")
                ToastUtil.showShort(AppContextHolder.getAppContext().getString(R.string.login_fail))
            }
            else -> {
                ToastUtil.showShort(AppContextHolder.getAppContext().getString(R.string.login_fail))
            }
        }
    }

    override fun onCancel() {
        when (mode) {
            LOGIN_MODE -> {
                WallpaperLog.debug(TAG, "onCancel login")
            }
        }
    }

    companion object {
        /**
         * With any other mode value, onComplete and onCancel do nothing.
         */
        const val LOGIN_MODE = 0
        private const val TAG = "QQSocialHelper"
    }
}
