package com.calnevia.wallpaper.login

/** 登录方式 */
enum class SocialType { WECHAT, QQ, PHONE }
