package image.pool

import android.content.Context
import android.content.Intent
import com.calnevia.wallpaper.login.LoginActivity

/**
 * 打开登录页
 */
object LoginNavigator {
    fun startLogin(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
