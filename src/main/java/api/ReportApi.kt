package api

import com.calnevia.wallpaper.model.ReportBean
import com.calnevia.wallpaper.model.ReportModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 举报接口
 */
interface ReportApi {
    @POST("common/report")
    fun postReport(@Body reportModel: ReportModel): Call<ReportBean>
}
