package wxpay

import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.PayResultModel
import com.calnevia.wallpaper.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** 微信预支付下单结果：成功后交给 request 支付，失败提示服务器的信息 */
class PrepayCallback(val request: WeChatPrepayRequest) : Callback<BaseBean<PayResultModel>> {
    override fun onResponse(call: Call<BaseBean<PayResultModel>>, response: Response<BaseBean<PayResultModel>>) {
        val body = response.body()
        if (body?.code == 200 && body.data != null) request.pay(body.data?.wechatPrepayId)
        else ToastUtil.showShort(body?.msg ?: AppContextHolder.getContext().getString(R.string.network_server_error))
    }

    override fun onFailure(call: Call<BaseBean<PayResultModel>>, t: Throwable) {
        ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
    }
}
