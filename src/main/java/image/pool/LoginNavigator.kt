package image.pool

import android.content.Context
import android.content.Intent

/**
 * 打开登录页
 */
object LoginNavigator {
    fun startLogin(context: Context?) {
        context ?: return
        context.startActivity(Intent().setClassName(context, "com.calnevia.wallpaper.login.LoginActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
