package com.calnevia.wallpaper.engage

/**
 * 互动栏的类型；EngageActionHandler 按声明顺序分支：分享、点赞、收藏、更多
 */
enum class EngageType {
    SHARE, LIKE, COLLECT, MORE
}
