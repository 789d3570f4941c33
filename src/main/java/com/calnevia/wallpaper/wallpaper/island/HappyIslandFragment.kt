/*
 * Hosts the island wallpaper screen and feeds its core view from three sources: the wallpaper and
 * category lists in the activity's view model, weather pushed through WeatherService's callback,
 * and time of day pushed through IslandTimeManager's receiver. All of these are started in
 * onCreateView and stopped in onDestroyView, while the view's animations follow onPause and
 * onResume.
 */
package com.calnevia.wallpaper.wallpaper.island

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.databinding.FragmentHappyIslandBinding
import com.calnevia.wallpaper.wallpaper.WallpaperViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HappyIslandFragment : BaseFragment() {
    override val wallpaperType: String = "island"
    var binding: FragmentHappyIslandBinding? = null
    private val viewModel: WallpaperViewModel by activityViewModels()
    /**
     * Main-dispatcher scope owned by this fragment, where SupervisorJob keeps one failing child
     * from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val handler = Handler(Looper.getMainLooper())

    private lateinit var weatherService: WeatherService
    private lateinit var timeManager: IslandTimeManager

    private var tickRunnable: FadeRunnable?=null
    var pendingRunnable: FadeRunnable?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHappyIslandBinding.inflate(inflater, container, false)
        binding?.islandCoreView?.setInteractionCallback(this@HappyIslandFragment::handleInteraction)
        binding!!.islandSettingTV.setOnClickListener { requireVipOrAd { start(WallpaperSettingActivity::class.java) } }

        // 初始化
        weatherService = WeatherService(requireContext())
        WallpaperMessages()
        timeManager = IslandTimeManager()

        // The callback runs on the thread that called updateWeather, and the loop below launches
        // in WeatherService's Main scope, so these views are touched on the main thread.
        weatherService.callback = { display ->
            Log.d("Weather", "${display.description} ${display.temperature}°C")

            updateWeatherUI(display)
            binding?.islandCoreView?.updateWeatherData(display)
        }

        // 监听数据变化
        viewModel.wallpaperList.observe(viewLifecycleOwner) { list ->
            binding?.islandCoreView?.updateData(list)
        }

        viewModel.categoryList.observe(viewLifecycleOwner) { list ->
            binding?.islandCoreView?.updateClass(list)
        }

        // 每30分钟更新天气
        weatherService.scope.launch {
            // updateWeather catches its own fetch failures, so a failed fetch still waits the full
            // 30 × 60 × 1000 = 1,800,000 ms, the same threshold updateWeather checks; the 5-minute
            // retry runs only if something else in the try throws.
            while (isActive) {
                try {
                    weatherService.updateWeather()
                    delay(30 * 60 * 1000)
                } catch (e: Exception) {
                    Log.e("WeatherService", "Error updating weather", e)
                    delay(5 * 60 * 1000)
                }
            }
        }

        // 注册回调
        val manager = timeManager
        manager.receiver = {
            binding?.islandCoreView?.updateTimeOfDay(it) ?: null
        }
        manager.isRunning = true
        // Pushing the current value right away gives the view a time of day before the first
        // delayed check at 60,000 ms, which is one minute.
        val timeOfDay = IslandTimeManager.currentTimeOfDay()
        manager.receiver?.invoke(timeOfDay)
        manager.handler.postDelayed({ manager.checkTimeOfDay() }, 60000L)

        // 每30秒循环一次，直到协程取消或 Fragment 被移除
        scope.launch {
            while (isActive && isAdded) {
                delay(30000)
            }
        }

        // Removing any earlier tick or pending runnable first keeps a recreated view from leaving
        // two ticks posted on the same handler.
        tickRunnable?.let{ handler.removeCallbacks(it) }
        pendingRunnable?.let{ handler.removeCallbacks(it) }
        tickRunnable = FadeRunnable(this,0)
        handler.postDelayed(tickRunnable!!, 1000)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing every callback on both handlers before the binding is dropped stops queued
        // ticks and time checks from running against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        tickRunnable = null
        pendingRunnable = null
        // This ends the weather loop; the next onCreateView builds a new WeatherService with a
        // fresh scope.
        weatherService.scope.cancel()
        val manager = timeManager
        manager.isRunning = false
        manager.handler.removeCallbacksAndMessages(null)
        scope.cancel()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding!!.islandCoreView.stopAnimations()
        Log.d("HappyIslandView", "Animations paused")
    }

    override fun onResume() {
        super.onResume()
        // Stopping before starting means startAnimations is always called on a view in the stopped
        // state, even if no pause came first.
        binding!!.islandCoreView.let {
            it.stopAnimations()
            it.startAnimations()
        }
        Log.d("HappyIslandView", "Animations restarted")
    }

    /**
     * 用户点击岛屿脚本或 OCEAN
     */
    private fun handleInteraction(interactionType: IslandInteractionType) {
        Log.d("HappyIslandView", "Interaction: $interactionType")
        // Ocean and island taps are passed back unchanged to the core view's broadcastInteraction,
        // while FAST_ISLAND is only logged above.
        when(interactionType){
            IslandInteractionType.TAP_OCEAN -> {
                binding?.islandCoreView?.apply {
                    broadcastInteraction(IslandInteractionType.TAP_OCEAN)
                }
            }
            IslandInteractionType.TAP_ISLAND -> {
                binding?.islandCoreView?.apply {
                    broadcastInteraction(IslandInteractionType.TAP_ISLAND)
                }
            }
            IslandInteractionType.FAST_ISLAND -> {}
        }
    }

    private fun updateWeatherUI(info: WeatherData) {
        // A disabled weather icon keeps the labels as they are.
        if(binding?.weatherIcon?.isEnabled ==  false)return
        binding?.weatherIcon?.setImageResource(info.iconRes)
        binding?.temperatureText?.text = "${info.temperature}"
        binding?.weatherDescText?.text = info.description
    }
}
