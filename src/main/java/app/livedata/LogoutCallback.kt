/*
 * Handles the logout reply: both handlers clear the stored login, pass LoginEvent2("unlogin") to
 * ic.d_2.b().e and finish the holder's Activity.
 */
package app.livedata

import android.app.Activity
import app.login.LoginEvent2
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.my.setting.`MyFunSectionItemDelegate$FunSectionViewHolder` as FunSectionViewHolder
import com.calnevia.wallpaper.utils.LoginUtil
import retrofit2.Call
import retrofit2.Response

// The local login is cleared whether the request succeeds or fails
class LogoutCallback(val viewHolder: FunSectionViewHolder) : kc.g<BaseBean<Any>> {
    /**
     * Neither the body nor the HTTP status is read, so an error answer is handled like success.
     */
    override fun f(call: Call<BaseBean<Any>>, response: Response<BaseBean<Any>>) {
        LoginUtil.clearLogin()
        ic.d_2.b().e(LoginEvent2("unlogin"))
        (viewHolder.itemView.context as? Activity)?.finish()
    }

    /**
     * If the context is not an Activity, the as? cast yields null and nothing is finished.
     */
    override fun u(call: Call<BaseBean<Any>>, throwable: Throwable) {
        LoginUtil.clearLogin()
        ic.d_2.b().e(LoginEvent2("unlogin"))
        (viewHolder.itemView.context as? Activity)?.finish()
    }
}
