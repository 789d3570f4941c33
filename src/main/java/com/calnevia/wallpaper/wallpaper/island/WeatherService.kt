package com.calnevia.wallpaper.wallpaper.island

import android.content.Context
import android.location.Location
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherService(context: Context) {
    private val api = WeatherApi()
    /**
     * Once a caller cancels this scope, resetAndUpdate launches nothing.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var lastUpdateTime: Long = 0
    private var weatherData: WeatherData? = null
    var callback: ((WeatherData) -> Unit)?=null

    /**
     * The network call runs on IO. Any exception becomes a SUNNY result stamped now, so callers
     * never get an error.
     */
    private suspend fun fetchWeatherData(latitude: Double, longitude: Double): WeatherData = withContext(Dispatchers.IO) {
        try {
            api.fetchWeather(latitude, longitude, "your_openweather_api_key",
                "zh_cn", "metric").map { IslandEnums.toWeatherData(it) }
        } catch (e: Exception) {
            Log.e("WeatherService", "Failed to fetch weather data", e)
            // 返回默认天气数据
            WeatherData(
                type = WeatherData.WeatherType.SUNNY,
                timestamp = System.currentTimeMillis()
            )
        }
    }

    private suspend fun getCurrentLocation(): Location? = withContext(Dispatchers.IO) {
        // 这里简化为模拟数据
        try {
            // Fixed coordinates; null comes back only if building the Location throws.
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

    /**
     * Runs the callback in the caller's context once the IO work returns. Under scope that is the
     * main thread.
     */
    suspend fun updateWeather(): WeatherData {
        val location = getCurrentLocation()
        return if (location != null) {
            fetchWeatherData(location.latitude, location.longitude)
        } else {
            // 使用缓存或默认数据
            weatherData ?: WeatherData(
                type = WeatherData.WeatherType.SUNNY,
                timestamp = System.currentTimeMillis()
            )
        }.apply {
            // Cached before the callback so a later call with no location falls back to this
            // result.
            weatherData = this
            callback?.invoke(this)
        }
    }

}
