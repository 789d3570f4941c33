/*
 * Lets the user view and edit the timer settings, which are stored as JSON under the key
 * tomato_clock_settings through SPUtil. onCreate reads and parses that JSON, falling back to
 * defaults when it is empty or fails to parse, then applySettings fills the form. The save button
 * reads the form back, stores it as JSON and closes the screen. The reset button only refills the
 * form with defaults and stores nothing until save is pressed.
 */
package com.calnevia.wallpaper.tomatoclock

import android.os.Bundle
import androidx.activity.viewModels
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityTomatoClockSettingsBinding
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.SPUtil

class TomatoClockSettingsActivity : BaseActivity() {
    
    lateinit var binding: ActivityTomatoClockSettingsBinding
    private val viewModel: TomatoClockViewModel by viewModels()
    
    fun applySettings(settings: TomatoClockSettings): Unit {
        binding.workDurationET.setText(settings.workDuration.toString())
        binding.shortBreakDurationET.setText(settings.shortBreakDuration.toString())
        binding.longBreakDurationET.setText(settings.longBreakDuration.toString())
        binding.longBreakIntervalET.setText(settings.longBreakInterval.toString())
        
        binding.autoStartBreaksSwitch.isChecked = settings.autoStartBreaks
        binding.autoStartPomodorosSwitch.isChecked = settings.autoStartPomodoros
        binding.soundEnabledSwitch.isChecked = settings.soundEnabled
        binding.vibrationEnabledSwitch.isChecked = settings.vibrationEnabled
        
        // A theme or music value that matches no case leaves those radio buttons as they already
        // were.
        when (settings.theme) {
            "default" -> binding.themeDefaultRB.isChecked = true
            "colorful" -> binding.themeColorfulRB.isChecked = true
            "dark" -> binding.themeDarkRB.isChecked = true
        }
        
        when (settings.backgroundMusicType) {
            "none" -> binding.musicNoneRB.isChecked = true
            "rain" -> binding.musicRainRB.isChecked = true
            "forest" -> binding.musicForestRB.isChecked = true
            "ocean" -> binding.musicOceanRB.isChecked = true
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        binding = ActivityTomatoClockSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // If SPUtil gives null, the elvis turns it into an empty string, so the empty check below
        // covers a missing key as well.
        val settingsJson = SPUtil.getString("tomato_clock_settings", "") ?: ""
        val settings = if (settingsJson.isNotEmpty()) {
            // Malformed JSON makes Gson throw, and any exception yields the defaults instead of
            // ending the activity.
            try {
                GsonUtil.gson.fromJson(settingsJson, TomatoClockSettings::class.java)
            } catch (e: Exception) {
                TomatoClockSettings()
            }
        } else {
            TomatoClockSettings()
        }
        
        applySettings(settings)
        
        binding.backIV.setOnClickListener {
            finish()
        }
        
        binding.saveBtn.setOnClickListener {
            val defaults = TomatoClockSettings()
            // A number field that is blank or not an integer, such as "" or "2.5", falls back to
            // its default, so "2.5" for work duration saves 25. Zero or negative values pass
            // through unchanged. backgroundMusicEnabled is not read from the form, so every save
            // stores its default, false.
            val newSettings = TomatoClockSettings(
                workDuration = binding.workDurationET.text.toString().toIntOrNull() ?: defaults.workDuration,
                shortBreakDuration = binding.shortBreakDurationET.text.toString().toIntOrNull()
                    ?: defaults.shortBreakDuration,
                longBreakDuration = binding.longBreakDurationET.text.toString().toIntOrNull()
                    ?: defaults.longBreakDuration,
                longBreakInterval = binding.longBreakIntervalET.text.toString().toIntOrNull()
                    ?: defaults.longBreakInterval,
                autoStartBreaks = binding.autoStartBreaksSwitch.isChecked,
                autoStartPomodoros = binding.autoStartPomodorosSwitch.isChecked,
                soundEnabled = binding.soundEnabledSwitch.isChecked,
                vibrationEnabled = binding.vibrationEnabledSwitch.isChecked,
                backgroundMusicType = when {
                    // The first checked button in this order wins, and when none of rain, forest
                    // or ocean is checked the type is "none".
                    binding.musicRainRB.isChecked -> "rain"
                    binding.musicForestRB.isChecked -> "forest"
                    binding.musicOceanRB.isChecked -> "ocean"
                    else -> "none"
                },
                theme = when {
                    binding.themeColorfulRB.isChecked -> "colorful"
                    binding.themeDarkRB.isChecked -> "dark"
                    else -> "default"
                }
            )
            // This replaces the whole stored JSON, so a field left out of newSettings is stored as
            // its default.
            SPUtil.putString("tomato_clock_settings", GsonUtil.gson.toJson(newSettings))
            finish()
        }
        
        binding.resetBtn.setOnClickListener {
            applySettings(TomatoClockSettings())
        }
    }
}
