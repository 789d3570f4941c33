/*
 * Shows a countdown editor inside the base detail screen and applies a live wallpaper that carries
 * the countdowns. onCreate inflates the countdown layout into the base binding's custom container,
 * wires three click listeners and three LiveData observers, records today's date, then posts two
 * periodic tasks on main-looper handlers that onDestroy removes. checkDateChange compares today's
 * formatted date with the stored one and, when it differs and countdowns exist, asks the view
 * model to refresh and cache them. bindDetailInfo serializes the countdowns to JSON for the
 * wallpaper service and falls back to the system live wallpaper chooser on failure.
 */
package com.calnevia.wallpaper.calendar

import android.app.WallpaperManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.callback.FunctionDelegateObserver
import app.countdown.CountdownActionClickListener
import app.countdown.CountdownPeriodicTask
import app.countdown.CountdownUiUpdater
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.databinding.ActivityCountdownBinding
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.CountdownWallpaperData
import com.calnevia.wallpaper.service.CountdownService
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.formatUri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CountdownActivity : BaseDetailActivity() {

    lateinit var viewModel: CountDownViewModel

    lateinit var countdownBinding: ActivityCountdownBinding
    var container: FrameLayout? = null

    override fun bindDetailInfo() {
        try {
            val countdowns = viewModel.countdowns.value ?: emptyList()
            // An empty list yields null rather than an empty JSON array, so the wallpaper data
            // then has no countdown items.
            val dataString = if (countdowns.isNotEmpty()) GsonUtil.gson.toJson(countdowns) else null
            val data = CountdownWallpaperData(
                _backgroundImageUrl = wallpaperItem?.imageBigUrl?.formatUri(),
                countdownItemsJson = dataString,
            )
            WallpaperDynamicUtil.applyWallpaper(this, wallpaperItem, data, CountdownService::class.java)
        } catch (e: Exception) {
            // Any failure in building or applying the wallpaper opens the chooser; if that also
            // throws, the error is swallowed and nothing is shown.
            try {
                startActivity(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity, so its LiveData survives configuration
        // changes.
        viewModel = ViewModelProvider(this)[CountDownViewModel::class.java]

        container = this.binding.customContainer
        // attachToRoot is false, so the view is added to the container explicitly below.
        val addCustomView = LayoutInflater.from(this).inflate(R.layout.activity_countdown, container, false)
        countdownBinding = ActivityCountdownBinding.bind(addCustomView)

        // 设置点击事件
        countdownBinding.clearAllTV.setOnClickListener(CountdownActionClickListener(this, 0))
        countdownBinding.recentFestivalsLayout.setOnClickListener(CountdownActionClickListener(this, 1))
        countdownBinding.addCustomBtn.setOnClickListener(CountdownActionClickListener(this, 2))

        // 将添加的视图添加到容器中
        container?.addView(addCustomView)
        container?.show()

        viewModel.nextHoliday.observe(this, FunctionDelegateObserver(10, CountdownUiUpdater(this, 0)))

        viewModel.otherHolidays.observe(this, FunctionDelegateObserver(10, CountdownUiUpdater(this, 1)))

        viewModel.countdowns.observe(this, FunctionDelegateObserver(10, CountdownUiUpdater(this, 2)))

        //启动定时更新
        currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // currentDate is set just above, before the first post, so the first date check sees no
        // change.
        dateHandler.post(dateCheckTask)
        refreshHandler.post(refreshTask)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks stops both tasks, which hold this activity, from running
        // after destroy.
        dateHandler.removeCallbacks(dateCheckTask)
        refreshHandler.removeCallbacks(refreshTask)
    }

    val dateHandler = Handler(Looper.getMainLooper())
    val dateCheckTask = CountdownPeriodicTask(this, 1)
    val refreshHandler = Handler(Looper.getMainLooper())
    val refreshTask = CountdownPeriodicTask(this, 0)
    var currentDate = ""

    override fun getDataKey(): String {
        return "messenger_countdown_data"
    }

    fun checkDateChange() {
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // A plain string comparison, so any difference, including a clock moved backward, counts
        // as a change.
        if (currentDate != todayStr) {
            Log.d("CountdownActivity", "检测到日期变化: $currentDate -> $todayStr")
            currentDate = todayStr

            // 日期变化，重新计算倒计时
            Log.d("CountDownViewModel", "=== 日期变化，重新计算倒计时 ===")
            val countdowns = viewModel.countdowns.value ?: emptyList()
            // currentDate is updated even when the list is empty, so that day is not rechecked
            // later.
            if (countdowns.isNotEmpty()) {
                viewModel.updateUI()
                viewModel.saveToCache()
                Log.d("CountDownViewModel", "日期变化处理完成，倒计时已更新")
            }
        }
    }
}
