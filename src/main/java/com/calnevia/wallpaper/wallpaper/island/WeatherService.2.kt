package com.calnevia.wallpaper.wallpaper.island

import android.content.Context
import android.location.Location
import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fetches current weather from the OpenWeatherMap API through Retrofit and Gson, keeps the latest
 * result, and reports it to callback.
 */
class WeatherService(context: Context) {
    val api: WeatherApi = Retrofit.Builder()
        .baseUrl("https://api.openweathermap.org/data/2.5/")
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
        .create(WeatherApi::class.java)

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    var lastUpdateTime = 0L
    var callback: ((WeatherData) -> Unit)? = null
    var weatherData: WeatherData? = null

    suspend fun updateWeather() {
        val currentTime = System.currentTimeMillis()
        // 距上次成功更新不足30分钟时不再请求
        if (currentTime - lastUpdateTime < 1800000L) {
            return
        }
        try {
            val location = getCurrentLocation()
            if (location == null) {
                // With no location, report sunny right away without starting the 30-minute wait.
                val defaultData = WeatherData(
                    weatherType = WeatherData.WeatherType.SUNNY,
                    timestamp = System.currentTimeMillis()
                )
                weatherData = defaultData
                callback?.invoke(defaultData)
                Log.w("WeatherService", "Using default weather data")
                return
            }
            val data = fetchWeatherData(location.latitude, location.longitude)
            weatherData = data
            lastUpdateTime = currentTime
            callback?.invoke(data)
            Log.d("WeatherService", "Weather updated: $data")
        } catch (e: Exception) {
            Log.e("WeatherService", "Failed to update weather", e)
            // 失败时回传上一次的天气数据
            weatherData?.let { callback?.invoke(it) }
        }
    }

    private suspend fun getCurrentLocation(): Location? = withContext(Dispatchers.IO) {
        null
    }

    private suspend fun fetchWeatherData(latitude: Double, longitude: Double): WeatherData =
        withContext(Dispatchers.IO) {
            api.getCurrentWeather(latitude, longitude)
        }

}
