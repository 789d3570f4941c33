package social

/** 微信开放平台的配置 */
object WechatConfig {
    const val appId = "YOUR_WECHAT_APP_ID"
    const val wxSmallProgramOriginId = "YOUR_WECHAT_MINI_PROGRAM_ID"
}
