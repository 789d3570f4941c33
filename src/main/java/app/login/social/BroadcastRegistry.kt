package app.login.social

import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** 微信登录结果的本地广播：管理器、接收器、过滤器和最近一次的微信 code */
object BroadcastRegistry {
    var wechatCode = ""
    var manager: LocalBroadcastManager? = null
    val receiver = LoginWechatReceiver()
    val filter = IntentFilter(LoginWechatReceiver.WECHAT_CALL_ACTION)
}
