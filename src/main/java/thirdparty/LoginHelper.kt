package thirdparty

import android.app.Activity
import android.content.Intent
import app.login.social.OpenApiSdk
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.login.SocialType
import com.calnevia.wallpaper.login.phone.LoginPhoneActivity
import com.calnevia.wallpaper.utils.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import qq.QQUiListener

/** 按登录方式开始登录：微信、QQ 拉起授权（需已安装客户端），手机号进入手机登录页 */
object LoginHelper {
    @JvmStatic
    fun login(type: SocialType, activity: Activity) {
        when (type) {
            // 微信授权：结果由 LoginWechatReceiver 收到；请求发不出去时视为未安装
            SocialType.WECHAT -> if (!WXAPIFactory.createWXAPI(activity, null, true)
                    .sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "wallpaper_login" })) {
                ToastUtil.showShort(activity.getString(R.string.login_wechat_not_installed))
            }
            // QQ 授权：结果交给 QQLoginCallback 的登录模式
            SocialType.QQ -> {
                val tencent = OpenApiSdk.qqApi ?: z9.d_2.o(activity.applicationContext).also { OpenApiSdk.qqApi = it }
                if (!tencent.isQQInstalled(activity)) ToastUtil.showShort(activity.getString(R.string.login_qq_not_installed))
                else tencent.login(activity, "all", QQUiListener())
            }
            SocialType.PHONE -> activity.startActivity(Intent(activity, LoginPhoneActivity::class.java))
        }
    }
}
