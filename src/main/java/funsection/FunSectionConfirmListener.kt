package funsection

import app.livedata.LogoutAction
import com.calnevia.wallpaper.my.setting.`MyFunSectionItemDelegate$FunSectionViewHolder` as FunSectionViewHolder

// 设置页确认框：mode 0 退出登录，1 注销账户（LogoutAction 的 type 0 为注销）
class FunSectionConfirmListener(val viewHolder: FunSectionViewHolder, val mode: Int) : () -> Unit {
    override fun invoke() = LogoutAction(viewHolder, if (mode == 0) 1 else 0).invoke()
}
