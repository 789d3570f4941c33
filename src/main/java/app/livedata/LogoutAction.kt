/*
 * When called as a no-argument function, enqueues either an unlogin or a logout request and hands
 * the holder to the matching callback.
 */
package app.livedata

import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.my.setting.`MyFunSectionItemDelegate$FunSectionViewHolder` as FunSectionViewHolder

// type 0 deletes the account (unlogin), any other value logs out
class LogoutAction(
    val viewHolder: FunSectionViewHolder, val type: Int
) : () -> Unit {
    override fun invoke() {
        if (type == 0) {
            // Each call creates a service proxy from the shared Retrofit instance, and enqueue
            // does not block.
            RetrofitClient.retrofit.create(WallpaperPureService::class.java)
                .unlogin().enqueue(UnloginCallback(viewHolder))
        } else {
            RetrofitClient.retrofit.create(WallpaperPureService::class.java)
                .logout().enqueue(LogoutCallback(viewHolder))
        }
    }
}
