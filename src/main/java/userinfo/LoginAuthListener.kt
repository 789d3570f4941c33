package userinfo

import app.auth.AuthError
import app.auth.BaseListener
import app.livedata.ObserverBridge
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.model.UserRequestModel
import com.calnevia.wallpaper.my.MyViewModel
import com.calnevia.wallpaper.utils.ToastUtil
import org.json.JSONObject

/** QQ 用户信息回调：补上昵称和头像后向服务器登录 */
class LoginAuthListener(val activity: LoginActivity, val model: UserRequestModel) : BaseListener() {

    override fun onComplete(response: Any) {
        (response as? JSONObject)?.let {
            model.nickname = it.optString("nickname")
            model.figureUrlQQ1 = it.optString("figureurl_qq_1")
            model.figureUrlQQ2 = it.optString("figureurl_qq_2")
        }
        activity.runOnUiThread {
            MyViewModel().login2(model).observe(activity, ObserverBridge(10, ActionCallback(26, activity)))
        }
    }

    override fun onError(errorInfo: AuthError) {
        activity.runOnUiThread { ToastUtil.showShort(activity.getString(R.string.login_fail)) }
    }

    override fun onCancel() {
    }
}
