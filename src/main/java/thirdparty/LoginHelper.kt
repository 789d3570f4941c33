package thirdparty

import android.app.Activity
import android.content.Intent
import app.login.social.OpenApiSdk
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.login.SocialType
import com.calnevia.wallpaper.login.phone.LoginPhoneActivity
import com.calnevia.wallpaper.utils.ToastUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** 按登录方式开始登录：微信、QQ 需已安装客户端，手机号进入手机登录页 */
object LoginHelper {
    @JvmStatic
    fun login(type: SocialType, activity: Activity) {
        when (type) {
            SocialType.WECHAT -> if (!WXAPIFactory.createWXAPI(activity, null, true).isWXAppInstalled()) {
                ToastUtil.showShort(activity.getString(R.string.login_wechat_not_installed))
            }
            SocialType.QQ -> {
                val tencent = OpenApiSdk.qqApi ?: z9.d_2.o(activity.applicationContext).also { OpenApiSdk.qqApi = it }
                if (!tencent.isQQInstalled(activity)) ToastUtil.showShort(activity.getString(R.string.login_qq_not_installed))
            }
            SocialType.PHONE -> activity.startActivity(Intent(activity, LoginPhoneActivity::class.java))
        }
    }
}
