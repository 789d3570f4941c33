/*
 * Routes one untyped value to one of four fragment updates, chosen by the constructor's type: 0
 * weather, 1 time of day, 2 pull refresh, any other a string. The weather path does not read the
 * incoming WeatherData. It always shows sunny at 20°C and sets the island to sunny. The refresh
 * and string paths use postValue on the fragment's view model LiveData, so they may run off the
 * main thread.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.util.Log
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.event.PullRefreshEvent

class HappyIslandHandler(
    private val fragment: HappyIslandFragment,
    private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            // Each `as` cast is unchecked against the type. A value of the wrong class, or null,
            // for the chosen branch throws ClassCastException.
            0 -> onWeatherUpdate(value as WeatherData)
            1 -> onTimeOfDayChange(value as IslandEnums.TimeOfDay)
            2 -> onPullRefresh(value as PullRefreshEvent)
            else -> onStringReceived(value as String)
        }
    }

    private fun onWeatherUpdate(data: WeatherData) {
        // This value feeds only the log message below.
        val weatherType = WeatherData.WeatherType.SUNNY

        // 默认设置为晴天，不依赖于真实数据
        if (fragment.isAdded) {
            fragment.binding?.apply {
                weatherIcon.setImageResource(R.drawable.ic_weather_sunny)
                weatherTemp.text = "20°C"
                weatherDesc.text = "晴天"
            }
        }

        // 更新岛屿天气为固定的晴天，确保与显示信息一致
        if (fragment.isAdded) {
            fragment.binding?.apply {
                    val forcedWeather = IslandEnums.WeatherType.SUNNY
                    // The island scene is set to the same sunny state that the text above shows,
                    // so the picture and the text agree.
                    islandView.setWeather(forcedWeather)
                    val forcedTemp = 20.0
                    Log.d(
                        "HappyIsland",
                        "Weather updated: $weatherType -> $forcedWeather, Temp: $forcedTemp°C"
                    )
                }
        }
    }

    private fun onTimeOfDayChange(timeOfDay: IslandEnums.TimeOfDay) {
        if (fragment.isAdded) {
            fragment.binding?.islandView?.setTimeOfDay(timeOfDay)
        }
    }

    private fun onPullRefresh(event: PullRefreshEvent) {
        // Events whose curType is anything but "island" are ignored.
        if (event.curType == "island") {
            fragment.viewModel.categoryList.postValue(
                ""
            )
        }
    }

    private fun onStringReceived(value: String) {
        // The received string itself is not used; posting Unit only signals observers.
        fragment.viewModel.selectedCategory.postValue(
            Unit
        )
    }

}
