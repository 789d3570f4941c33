/*
 * Provides the app's Retrofit instance, built on one OkHttpClient whose interceptor adds common
 * headers to every request. The Retrofit object is cached and reused until the base URL read from
 * preferences stops matching the one it was built with. In that case it is rebuilt on the next
 * access.
 */
package com.calnevia.wallpaper.http

import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.SharedPreferencesUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    const val BASE_URL = "https://www.wallpaper-api.example/api/"

    //请求拦截操作：为每个请求添加统一的请求头
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
                .addHeader("User-Agent", System.getProperty("http.agent").orEmpty())
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("Version-Code", "26000")
                .addHeader("Version-Name", "2.6.0")
                .addHeader("Authorization", LoginUtil.getUserModel().authorization.orEmpty())
                .addHeader("tuid", DeviceUtil.getUUID())
            // The interceptor runs per request, so Authorization and tuid pick up login or device
            // changes without rebuilding the client.
            chain.proceed(requestBuilder.build())
        }
        .build()

    /**
     * Last built Retrofit, reused only while its base URL still equals baseUrl.
     */
    private var built: Retrofit? = null

    // Rebuilt when developer_host changes, so the next request goes to the new host
    val retrofit: Retrofit
        get() = built?.takeIf { it.baseUrl().toString() == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonUtil.gson))
            .build().also { built = it }

    private val baseUrl: String
        get() {
            //声明获取SharedPreferences对象
            val sharedPreferencesUtil = SharedPreferencesUtil()
            val developerHost = sharedPreferencesUtil.getString("developer_host", "")
            // A missing, empty or whitespace-only developer_host, such as "  ", falls back to
            // BASE_URL.
            if (developerHost.isNullOrBlank()) {
                return BASE_URL
            }
            return developerHost
        }

    /**
     * The retrofit property getter also compiles to getRetrofit(), so this JvmName avoids a JVM
     * signature clash; Java callers see retrofitInstance().
     */
    @JvmName("retrofitInstance")
    fun getRetrofit(): Retrofit {
        return retrofit
    }
}
