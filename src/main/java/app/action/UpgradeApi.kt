package app.action

import com.calnevia.wallpaper.model.UpgradeBean
import retrofit2.Call
import retrofit2.http.GET

/**
 * 版本升级信息
 */
interface UpgradeApi {
    @GET("common/upgrade")
    fun getUpgradeInfo(): Call<UpgradeBean>
}
