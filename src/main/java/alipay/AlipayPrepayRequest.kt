package alipay

import android.app.Activity
import app.common.AppContextHolder
import com.alipay.sdk.app.PayTask
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.PayBody
import com.calnevia.wallpaper.model.PayResultModel
import com.calnevia.wallpaper.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** 支付宝下单并支付；resultStatus 9000 为成功，其余视为未支付 */
class AlipayPrepayRequest(val kind: Int) {
    fun pay(activity: Activity, body: PayBody) {
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchAliOrderInfoId(body)
            .enqueue(object : Callback<BaseBean<PayResultModel>> {
                override fun onResponse(call: Call<BaseBean<PayResultModel>>, response: Response<BaseBean<PayResultModel>>) {
                    val result = response.body()
                    val orderInfo = result?.data?.aliOrderInfo
                    if (result?.code != 200 || orderInfo == null) {
                        ToastUtil.showShort(result?.msg ?: AppContextHolder.getContext().getString(R.string.network_server_error))
                        return
                    }
                    Thread {
                        val status = PayTask(activity).payV2(orderInfo, true)["resultStatus"]
                        ToastUtil.showShort(AppContextHolder.getContext().getString(
                            if (status == "9000") R.string.pay_success else R.string.pay_unfinished))
                    }.start()
                }

                override fun onFailure(call: Call<BaseBean<PayResultModel>>, t: Throwable) {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
                }
            })
    }
}
