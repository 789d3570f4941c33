// Stand-in for the Alipay SDK's PayTask: no Alipay here, every payment answers "user cancelled" (unpaid).
package com.alipay.sdk.app

import android.app.Activity

class PayTask(val activity: Activity?) {
    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "用户取消", "result" to "")

    fun dismissLoading() {}
}
