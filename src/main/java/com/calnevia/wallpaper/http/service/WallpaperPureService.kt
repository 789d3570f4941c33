/*
 * Declares the Retrofit endpoints for the rest of the wallpaper API. These cover category and feed
 * listings, details, per-user like, collect and AI lists, like and collect actions, login and
 * logout, AI image generation, apply checks, payment prepay, profile images, and VIP and profile
 * info. Each method returns an unexecuted Call, so the caller decides whether to run it
 * synchronously or enqueue it. Most responses wrap a typed payload in BaseBean. The listing
 * endpoints return WallpaperItemBean or CategoryBean directly.
 */
package com.calnevia.wallpaper.http.service

import com.calnevia.wallpaper.model.AIInfoModel
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.CategoryBean
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.model.CheckModel
import com.calnevia.wallpaper.model.PayBody
import com.calnevia.wallpaper.model.PayResultModel
import com.calnevia.wallpaper.model.ProfileImageModel
import com.calnevia.wallpaper.model.ProfileInfoModel
import com.calnevia.wallpaper.model.RequestAIGenerateData
import com.calnevia.wallpaper.model.RequestWallpaperInteractData
import com.calnevia.wallpaper.model.UserRequestModel
import com.calnevia.wallpaper.model.VipModel
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.model.WallpaperModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 壁纸服务
 */
interface WallpaperPureService {

    /**
     * 获取分类
     */
    @GET("home/getCategory")
    fun fetchCategory(
        @Query("wallpaper_type") wallpaperType: String = "",
    ): Call<CategoryBean>

    /**
     * The default asks for static wallpapers. An empty category is not dropped: Retrofit omits
     * only null values, so it is sent as category= in the query string.
     */
    @GET("home/getWallpaper")
    fun fetchWallpaper(
        @Query("category") category: String = "",
        @Query("wallpaper_type") wallpaperType: String = "static",
    ): Call<WallpaperItemBean>

    /**
     * 获取 A/B 实验配置
     */
    @GET("common/abTestConfig")
    fun fetchABTestConfig(): Call<BaseBean<Any>>

    /**
     * 获取每日一图
     */
    @GET("home/dailyFeed")
    fun fetchDailyFeed(): Call<WallpaperItemBean>

    /**
     * AI列表数据
     */
    @GET("userCenter/aiList")
    fun fetchAIListWallpaper(
        @Query("page_num") pageNum: Int
    ): Call<WallpaperItemBean>

    /**
     * 获取 feed 数据
     */
    @GET("home/feed")
    fun fetchFeed(
        @Query("source_id") sourceId: String = "",
        @Query("source") source: String = "",
    ): Call<WallpaperItemBean>

    /**
     * 获取详情数据
     */
    @GET("home/detail")
    fun fetchDetail(
        @Query("wallpaper_id") wallpaperId: String = "",
    ): Call<BaseBean<WallpaperItemModel>>

    /**
     * 获取用户喜欢列表数据
     */
    @GET("userCenter/likeList")
    fun fetchLikeListWallpaper(
        @Query("page_num") page_num: Int
    ): Call<WallpaperItemBean>

    /**
     * 获取用户收藏列表数据
     */
    @GET("userCenter/collectList")
    fun fetchCollectListWallpaper(
        @Query("page_num") page_num: Int
    ): Call<WallpaperItemBean>

    /**
     * 点赞
     * */
    @POST("userCenter/like")
    fun likeWallpaper(
        @Body body: RequestWallpaperInteractData,
    ): Call<BaseBean<Unit>>

    /**
     * 收藏
     * */
    @POST("userCenter/collect")
    fun collectWallpaper(
        @Body body: RequestWallpaperInteractData,
    ): Call<BaseBean<Unit>>

    /**
     * 登录
     * */
    @POST("auth/login")
    fun login(
        @Body body: UserRequestModel,
    ): Call<BaseBean<VipModel>>

    /**
     * Takes no parameters or body, so any user identity comes only from the headers the HTTP
     * client adds to the request.
     */
    @GET("auth/logout")
    fun logout(
    ): Call<BaseBean<Any>>

    /**
     * 未登录
     * */
    @GET("auth/unlogin")
    fun unlogin(): Call<BaseBean<Any>>

    /**
     * 获取AI信息
     */
    @GET("userCenter/info/ai")
    fun fetchAiInfo(): Call<BaseBean<AIInfoModel>>

    /**
     * 调用AI->开始生成图像
     */
    @POST("userCenter/ai/txt2img2")
    fun generateAIWallpaperFromAli(
        @Body body: RequestAIGenerateData,
    ): Call<BaseBean<WallpaperModel>>

    /**
     * The payload type is nullable, so callers must handle a successful BaseBean whose data is
     * absent as well as one carrying a CheckModel.
     */
    @GET("userCenter/apply/check")
    fun check(@Query("wallpaper_id") wallpaperId: String): Call<BaseBean<CheckModel?>>

    /**
     * 微信预支付
     * */
    @POST("pay/v1/wechatPrePay")
    fun fetchWechatPrepayId(@Body body: PayBody): Call<BaseBean<PayResultModel>>

    /**
     * 支付宝预支付
     * */
    @POST("pay/v1/aliPrePay")
    fun fetchAliOrderInfoId(
        @Body body: PayBody
    ): Call<BaseBean<PayResultModel>>

    /**
     * 获取头像
     * */
    @GET("home/getProfileImage")
    fun fetchProfileImage(@Query("category") category: String): Call<BaseBean<List<ProfileImageModel>>>


    /**
     * 获取头像 分类
     * */
    @GET("home/getImageCategory")
    fun fetchProfileImageCategory(): Call<BaseBean<List<CategoryModel>>>


    /**
     * Reads userCenter/user/info and yields the same VipModel payload type as login, so one model
     * describes the user after login or a refresh.
     */
    @GET("userCenter/user/info")
    fun fetchVip(): Call<BaseBean<VipModel>>

    /**
     * Returns the user's profile data as a ProfileInfoModel inside BaseBean.
     */
    @GET("userCenter/profile")
    fun fetchProfileInfo(): Call<BaseBean<ProfileInfoModel>>

}
