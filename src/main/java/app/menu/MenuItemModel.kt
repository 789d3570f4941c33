package app.menu

import androidx.annotation.DrawableRes

/**
 * 菜单项数据类
 */
data class MenuItemModel(
   @param:DrawableRes val iconResId: Int,
   val type: String,
   val name: String
)
