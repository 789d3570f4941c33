// Stand-in for the Alipay SDK's (obfuscated) result status: a = resultStatus code, b = memo.
package com.alipay.sdk.m.l

class c private constructor(@JvmField val a: Int, @JvmField val b: String) {
    companion object {
        private val all = listOf(
            c(9000, "处理成功"), c(4000, "系统繁忙，请稍后再试"), c(5000, "重复请求"),
            c(6001, "用户取消"), c(6002, "网络连接异常"), c(6004, "支付结果确认中")
        )

        // Unknown codes give the failure status 4000.
        @JvmStatic
        fun a(code: Int): c = all.firstOrNull { it.a == code } ?: all[1]
    }
}
