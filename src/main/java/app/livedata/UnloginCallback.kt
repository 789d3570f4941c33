package app.livedata

import android.app.Activity
import app.common.AppContextHolder
import app.login.LoginEvent2
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.my.setting.`MyFunSectionItemDelegate$FunSectionViewHolder` as FunSectionViewHolder
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import retrofit2.Call
import retrofit2.Response

class UnloginCallback(val viewHolder: FunSectionViewHolder) : kc.g<BaseBean<Any>> {
    /**
     * Only a body with code 200 clears login and posts the event before finishing; any other
     * answer goes to the failure path u, which keeps the login. A context that is not an Activity
     * just skips the finish.
     */
    override fun f(call: Call<BaseBean<Any>>, response: Response<BaseBean<Any>>) {
        if (response.body()?.code == 200) {
            LoginUtil.clearLogin()
            ic.d_2.b().e(LoginEvent2("unlogin"))
            (viewHolder.itemView.context as? Activity)?.finish()
        } else {
            u(call, IllegalStateException("unlogin answered HTTP ${response.code()}, code ${response.body()?.code}"))
        }
    }

    /**
     * This path keeps the local login and leaves the Activity open, only logging and showing a
     * toast.
     */
    override fun u(call: Call<BaseBean<Any>>, throwable: Throwable) {
        WallpaperLog.debug(throwable.toString())
        ToastUtil.showShort(
            AppContextHolder.getAppContext().getString(
                R.string.profile_info_error
            )
        )
    }
}
