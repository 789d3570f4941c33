package com.calnevia.wallpaper.fingertip

import com.calnevia.wallpaper.R

/**
 * 指尖特效类型：名称和图标
 */
enum class FingertipEffectType(val title: String, val iconRes: Int) {
    SPARKLE("星光", R.drawable.ic_fingertip_sparkle),
    RIPPLE("水波", R.drawable.ic_fingertip_ripple),
    BUBBLE("泡泡", R.drawable.ic_fingertip_bubble),
    LIGHTNING("闪电", R.drawable.ic_fingertip_lightning),
    SNOW("雪花", R.drawable.ic_fingertip_snow),
    GOLD_COIN("金币", R.drawable.ic_fingertip_gold_coin)
}
