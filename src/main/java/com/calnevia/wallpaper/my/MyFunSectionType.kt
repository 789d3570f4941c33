package com.calnevia.wallpaper.my

/** 设置页功能行；顺序即点击处理所用的序号 */
enum class MyFunSectionType {
    NONE, USER_AGREEMENT, PRIVACY_POLICY, VERSION_UPGRADE, LOGIN_OUT, LOGIN_TEST, CHARGE, SKIN, DANMU, DEVELOPER, LOGOUT
}
