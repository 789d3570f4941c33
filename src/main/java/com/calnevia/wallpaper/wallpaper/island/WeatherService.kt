/*
 * Fetches current weather through Retrofit and delivers it through one callback, reusing a
 * successful result for 30 minutes. updateWeather is the entry point. It checks that throttle,
 * gets a location and fetches on the IO dispatcher, then pushes either the new result or, on
 * failure, the last stored one. resetAndUpdate clears the throttle and runs updateWeather in the
 * service's own scope.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.content.Context
import android.location.Location
import android.util.Log
import com.calnevia.wallpaper.utils.SPUtil
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class WeatherService(context: Context) {
    // The base URL can be pointed elsewhere through the "weather_host" setting.
    private val api: WeatherApi = Retrofit.Builder()
        .baseUrl(SPUtil.getString("weather_host", null) ?: "https://api.openweathermap.org/data/2.5/")
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(WeatherApi::class.java)
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Zero means no successful fetch yet, so the first updateWeather call always passes the
     * 30-minute check.
     */
    private var lastUpdateTime: Long = 0
    private var weatherData: WeatherData? = null
    var callback: ((WeatherData) -> Unit)?=null

    /**
     * The network call runs on IO. Any exception is logged and rethrown to the caller.
     */
    private suspend fun fetchWeatherData(latitude: Double, longitude: Double): WeatherData = withContext(Dispatchers.IO) {
        try {
            // execute() blocks, which is why it runs inside withContext(IO); a response without a
            // body makes body()!! throw.
            api.fetchWeather(latitude, longitude, "your_openweather_api_key",
                "zh_cn", "metric").execute().body()!!.let { IslandEnums.toWeatherData(it) }
        } catch (e: Exception) {
            Log.e("WeatherService", "Failed to fetch weather data", e)
            // 交由调用方回退到上一次的天气数据
            throw e
        }
    }

    private suspend fun getCurrentLocation(): Location? = withContext(Dispatchers.IO) {
        // 这里简化为模拟数据
        try {
            Location("mock").apply {
                latitude = 39.9042 // 北京
                longitude = 116.4074
            }
        } catch (e: Exception) {
            Log.e("WeatherService", "Failed to get location", e)
            null
        }
    }


    fun resetAndUpdate() {
        scope.launch {
            lastUpdateTime = 0
            updateWeather()
        }
    }

    suspend fun updateWeather() {
        val currentTime = System.currentTimeMillis()
        // 距上次成功更新不足30分钟时不再请求
        if (currentTime - lastUpdateTime < 1800000L) {
            return
        }
        try {
            val location = getCurrentLocation()
            if (location == null) {
                // Without a location, the last stored data is reused, or a WeatherData is built
                // from the current time when there is none; lastUpdateTime stays unchanged, so the
                // next call tries again.
                val defaultData = weatherData ?: WeatherData(System.currentTimeMillis())
                weatherData = defaultData
                callback?.invoke(defaultData)
                Log.w("WeatherService", "Using default weather data")
                return
            }
            val data = fetchWeatherData(location.latitude, location.longitude)
            weatherData = data
            // The stored timestamp is when this call started, and it moves only after a successful
            // fetch, so a failed attempt is retried on the very next call.
            lastUpdateTime = currentTime
            callback?.invoke(data)
            Log.d("WeatherService", "Weather updated: $data")
        } catch (e: Exception) {
            Log.e("WeatherService", "Failed to update weather", e)
            // 失败时回传上一次的天气数据
            weatherData?.let { callback?.invoke(it) }
        }
    }

}
