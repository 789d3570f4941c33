package app.common

import android.content.Context
import com.calnevia.wallpaper.main.MainApplication

// 全局应用 Context
object AppContextHolder {

    val context: Context
        @JvmName("context") get() = MainApplication.getContext()

    @JvmStatic
    fun getContext(): Context = MainApplication.getContext()

    @JvmStatic
    fun getAppContext(): Context = MainApplication.getContext()
}
