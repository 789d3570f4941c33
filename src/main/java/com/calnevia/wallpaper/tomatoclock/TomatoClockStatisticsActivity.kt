/*
 * Shows today's and total pomodoro counts and focus times taken from TomatoClockViewModel.
 * onCreate observes modelDataPublic and rewrites all four text views on every emission. onResume
 * calls loadData, so the numbers refresh each time the screen returns to the foreground.
 */
package com.calnevia.wallpaper.tomatoclock

import android.os.Bundle
import androidx.activity.viewModels
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityTomatoClockStatisticsBinding

class TomatoClockStatisticsActivity : BaseActivity() {
    
    lateinit var binding: ActivityTomatoClockStatisticsBinding
    val viewModel: TomatoClockViewModel by viewModels()
    
    /**
     * Splits minutes into whole hours and the remainder, for example 135 gives 2小时15分钟 and 45
     * gives 45分钟. The hour part appears only from 60 minutes up.
     */
    fun formatMinutes(minutes: Long): String {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        return if (hours > 0) {
            "${hours}小时${remainingMinutes}分钟"
        } else {
            "${remainingMinutes}分钟"
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        binding = ActivityTomatoClockStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        viewModel.modelDataPublic.observe(this) { statistics ->
            binding.todayPomodorosTV.text = statistics.todayPomodoros.toString()
            binding.todayFocusTimeTV.text = formatMinutes(statistics.todayFocusTime)
            binding.totalPomodorosTV.text = statistics.totalPomodoros.toString()
            binding.totalFocusTimeTV.text = formatMinutes(statistics.totalFocusTime)
        }
        
        binding.backIV.setOnClickListener {
            finish()
        }
    }
    
    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }
}
