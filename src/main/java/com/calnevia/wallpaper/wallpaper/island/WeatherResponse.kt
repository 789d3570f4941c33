package com.calnevia.wallpaper.wallpaper.island

/**
 * OpenWeatherMap 当前天气接口的返回（只取用到的字段）
 */
data class WeatherResponse(
    val weather: List<Condition>? = null,
    val main: Main? = null,
    val wind: Wind? = null,
    val dt: Long = 0
) {
    data class Condition(val id: Int = 0, val main: String? = null, val description: String? = null)
    data class Main(val temp: Float = 0f, val humidity: Int = 0)
    data class Wind(val speed: Float = 0f)
}
