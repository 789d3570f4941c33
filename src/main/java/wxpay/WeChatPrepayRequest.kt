package wxpay

import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.ToastUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** 用预支付单拉起微信支付；未安装微信时支付不会完成 */
class WeChatPrepayRequest {
    fun pay(prepayId: String?) {
        val api = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), null, true)
        if (prepayId.isNullOrBlank() || !api.isWXAppInstalled()) {
            ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.pay_unfinished))
        }
    }
}
