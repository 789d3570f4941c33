/*
 * Routes clicks on the VIP screen by the action code given at construction. Codes 0 to 2 close the
 * screen, open the user service center, or open the membership agreement in a web view. Code 3
 * sends a logged-out user to login. Any other code starts payment for the selected price item.
 * Payment goes through either a queued WeChat prepay call or the Alipay request, depending on
 * which check box on the activity's binding is checked.
 */
package vip

import android.content.Intent
import android.view.View
import alipay.AlipayPrepayRequest
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.commercial.VipActivity
import com.calnevia.wallpaper.feedback.userservice.UserServiceCenterActivity
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.model.PayBody
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.webview.WebViewActivity
import wxpay.PrepayCallback
import wxpay.WeChatPrepayRequest

class VipActivityClickListener(val activity: VipActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val intent = Intent(activity, UserServiceCenterActivity::class.java)
                activity.startActivity(intent)
            }
            2 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("webview_url", "https://vip-service.example/userVip.html")
                intent.putExtra("webview_title", "晨光付费会员服务协议")
                activity.startActivity(intent)
            }
            3 -> {
                // A user who is already logged in gets no response from this action.
                if (!LoginUtil.isLogin()) {
                    val loginIntent = Intent(activity, LoginActivity::class.java)
                    loginIntent.putExtra("login_action", "")
                    activity.startActivity(loginIntent)
                }
            }
            else -> {
                // Pay for the selected price item with the checked payment method
                if (!LoginUtil.isLogin()) {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("login_action", "")
                    activity.startActivity(intent)
                } else {
                    // This yields null when vipModel or its list is null, or when no item is
                    // selected. If several are selected, the first in list order wins.
                    val priceInfo = activity.vipModel?.priceInfoList?.firstOrNull { it.selected }
                    WallpaperLog.debug("VipActivity_Log", "priceInfo.price:" + priceInfo?.price)
                    // A missing item or a price of zero or less ends the click without any
                    // message.
                    if (priceInfo != null && priceInfo.price > 0) {
                        // The level is sent as the PayBody state, falling back to -1 when the
                        // level is null. For example, a null level gives state -1, and level 2
                        // gives 2.
                        var state = -1
                        val binding = activity.binding
                        // WeChat is checked first, so if both boxes are checked, WeChat is used.
                        if (binding.wechatCheck.isChecked) {
                            val level = priceInfo.level
                            state = level ?: state
                            val prepayRequest = WeChatPrepayRequest()
                            val prepayCall = RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchWechatPrepayId(PayBody("微信支付", priceInfo.price, "vip", state))
                            // The request runs asynchronously, and its result is handled by
                            // PrepayCallback, which holds the prepay request object.
                            prepayCall.enqueue(PrepayCallback(prepayRequest))
                        } else if (binding.alipayCheck.isChecked) {
                            val alipayPrepayRequest = AlipayPrepayRequest(4)
                            val level = priceInfo.level
                            state = level ?: state
                            alipayPrepayRequest.pay(activity, PayBody("支付宝支付", priceInfo.price, "vip", state))
                        } else {
                            // This branch is reached only when neither payment box is checked.
                            ToastUtil.showShort(activity.getString(R.string.pay_select_tip))
                        }
                    }
                }
            }
        }
    }

}
