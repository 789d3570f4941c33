package social

/** 登录广播，同 BroadcastRegistry */
typealias LoginBroadcast = app.login.social.BroadcastRegistry
