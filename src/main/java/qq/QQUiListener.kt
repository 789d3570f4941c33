package qq

import app.auth.AuthListener
import app.login.social.QQLoginCallback

/** QQ 登录页的回调，交给 QQLoginCallback 的登录模式 */
class QQUiListener : AuthListener by QQLoginCallback(QQLoginCallback.LOGIN_MODE)
