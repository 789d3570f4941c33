package social

import app.login.social.OpenApiSdk

/** QQ 开放平台的配置和当前授权信息（开发者页面展示） */
object SocialConfig {
    const val oPenApiAppId = "YOUR_QQ_APP_ID"
    val qqOpenId: String get() = OpenApiSdk.openId ?: ""
}
