package com.calnevia.wallpaper.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.calnevia.wallpaper.dialog.VipGuideDialog
import com.calnevia.wallpaper.dialog.VipGuideDialogModel
import com.calnevia.wallpaper.utils.LoginUtil

open class BaseFragment : Fragment() {

    /**
     * Wallpaper type of this page; read by WallpaperPageChangeCallback when the page is selected.
     */
    open val wallpaperType: String = ""

    inline fun <reified T> startNewActivity() {
        startActivity(Intent(requireContext(), T::class.java))
    }

    fun start(cls: Class<*>) {
        startActivity(Intent(requireContext(), cls))
    }

    // 会员直接继续；非会员弹出开通会员引导，不执行
    fun requireVipOrAd(action: () -> Unit) {
        if (LoginUtil.getUserModel().isVip) {
            action()
        } else {
            VipGuideDialog.show(requireContext(), VipGuideDialogModel("温馨提示", "当前功能需要VIP权限，开通后即可使用", "立即开通"))
        }
    }
}
