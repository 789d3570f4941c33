package com.calnevia.wallpaper.dialog

import com.calnevia.wallpaper.R

/**
 * VIP 引导对话框数据类
 */
data class VipGuideDialogModel(
    val title: String, // 标题，例如"此功能需要VIP"
    val description: String? = null, // 描述信息，例如"解锁后即可使用此功能"
    val buttonText: String, // 按钮文字，例如"立即解锁VIP"
    val iconResId: Int? = R.drawable.ic_vip_crown, // 图标资源ID，默认为皇冠图标
    val onButtonClick: (() -> Unit)? = null, // 按钮点击回调
    val canceledOnTouchOutside: Boolean = true, // 点击外部是否可关闭
    val dialogWidthRatio: Float = 0.7f, // 对话框宽度比例（相对于屏幕）
)
