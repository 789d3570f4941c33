package social

import app.login.social.OpenApiSdk

/** 当前的 QQ 实例 */
object QQHolder {
    val tencent: z9.d_2? get() = OpenApiSdk.qqApi
}
