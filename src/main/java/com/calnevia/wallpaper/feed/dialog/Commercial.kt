package com.calnevia.wallpaper.feed.dialog

/**
 * 价格弹窗的选择：开通会员或单独购买壁纸
 */
enum class Commercial {
    VIP, WALLPAPER_BUY
}
