package com.calnevia.wallpaper.wallpaper.island

/**
 * 快乐小岛的时段、动物状态，以及天气接口结果到 WeatherData 的转换
 */
object IslandEnums {
    enum class TimeOfDay { MORNING, NOON, AFTERNOON, EVENING, NIGHT }

    enum class AnimalState { IDLE, HAPPY, EXCITEMENT, SLEEPING }

    // OpenWeatherMap 天气代码：2xx-5xx 雨，6xx 雪，7xx 雾，800 晴，80x 多云
    @JvmStatic
    fun toWeatherData(response: WeatherResponse): WeatherData {
        val condition = response.weather?.firstOrNull()
        val id = condition?.id ?: 800
        val type = when {
            id < 600 -> WeatherData.WeatherType.RAINY
            id < 700 -> WeatherData.WeatherType.SNOWY
            id < 800 -> WeatherData.WeatherType.FOGGY
            id == 800 -> WeatherData.WeatherType.SUNNY
            else -> WeatherData.WeatherType.CLOUDY
        }
        return WeatherData(
            response.main?.temp ?: 20f, type, condition?.description ?: "晴天",
            response.main?.humidity ?: 60, response.wind?.speed ?: 2f, System.currentTimeMillis()
        )
    }
}
