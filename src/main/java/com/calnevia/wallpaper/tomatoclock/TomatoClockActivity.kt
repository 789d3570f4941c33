/*
 * Runs a pomodoro countdown screen: onCreate reads stored settings, picks a color set from the
 * theme string, paints every view, then wires the timer view updater, gesture, touch and click
 * listeners, and finally the view model observers. The timer-state observer hides the title bar
 * while the timer runs and starts or stops a looping background MediaPlayer so that music plays
 * only while a WORKING session is running. onPause stops that player and onResume restarts it from
 * the view model's latest value. A separate player and the vibrator serve playAlarmEffects, and
 * exitFocusMode fades the hidden panels back in. Settings are re-read from storage on every
 * loadSettings call, so each play uses the current saved values.
 */
package com.calnevia.wallpaper.tomatoclock

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.GestureDetectorCompat
import colorfultheme.ColorfulThemeColors
import darktheme.DarkThemeColors
import app.feed.interact.InteractGestureListener
import json.JsonSerializer
import lighttheme.LightThemeColors
import app.tomato.ui.TomatoClockClickListener
import app.tomato.ui.TomatoTouchListener
import theme.ThemeManager
import timer.StateManager
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityTomatoClockBinding
import com.calnevia.wallpaper.model.TomatoClockState
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

class TomatoClockActivity : BaseActivity() {
    /**
     * Scoped to this activity by viewModels(), so the same instance and its LiveData survive
     * configuration changes.
     */
    val viewModel: TomatoClockViewModel by viewModels()
    lateinit var binding: ActivityTomatoClockBinding
    /**
     * Owns the timer views passed to it in onCreate; it stays null until then, which is why the
     * observer calls it with ?.
     */
    private var timerViewUpdater: StateManager? = null
    var gestureDetector: GestureDetectorCompat? = null
    /**
     * Looping background player, created by playBackgroundMusic and released and set to null by
     * stopBackgroundMusic, so null means no background music is loaded.
     */
    private var bgPlayer: MediaPlayer? = null
    private var lastState: TomatoClockState? = null

    private var clockPlayer: MediaPlayer? = null  // 闹钟专用的 MediaPlayer
    private var vibrator: Vibrator? = null  // 震动器

    // 在 onCreate 中初始化
    lateinit var themeManager: ThemeManager

    // 在 onDestroy 中释放资源
    override fun onDestroy() {
        super.onDestroy()

        // Only the alarm player needs releasing here, because onPause runs before onDestroy and
        // has already released the background player through stopBackgroundMusic.
        clockPlayer?.release()
        if (wasReleased) {
            wasReleased = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before anything else, because every later step and
        // ThemeManager read views through it.
        binding = ActivityTomatoClockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化振动器
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        themeManager = ThemeManager(this, binding)

        // 加载主题设置
        val settings = loadSettings()
        // Any value other than "dark" or "colorful" selects the light colors, including the value
        // carried by default settings when nothing is stored or parsing fails.
        val theme = settings.theme
        WallpaperLog.debug("TomatoThemeManager", "应用主题: $theme")

        // 根据主题获取颜色
        themeManager.colors = when (theme) {
            "dark" -> DarkThemeColors()
            "colorful" -> ColorfulThemeColors()
            else -> LightThemeColors(2, themeManager.activity)
        }

        // 设置基础背景色
        binding.rootLayout.setBackgroundColor(themeManager.colors!!.backgroundColor())

        // 设置状态栏颜色
        try {
            // Failures here are only logged, so the rest of the theming still runs.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for the status and navigation bar
            // colors to take effect.
            themeManager.activity.window.let { window ->
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = themeManager.colors!!.statusBarColor()
                window.navigationBarColor = themeManager.colors!!.navigationBarColor()
            }
        } catch (e: Exception) {
            WallpaperLog.debug("TomatoThemeManager", "设置状态栏颜色失败: ${e.message}")
        }

        // 设置标题栏、计时区域颜色
        binding.titlebarLL.setBackgroundColor(themeManager.colors!!.barColor())
        binding.titleTV.setTextColor(themeManager.colors!!.titleColor())
        binding.backIV.setColorFilter(themeManager.colors!!.titleColor())
        binding.settingsIV.setColorFilter(themeManager.colors!!.titleColor())
        binding.coreProgressCardView.setCardBackgroundColor(themeManager.colors!!.cardColor())
        binding.timeTV.setTextColor(themeManager.colors!!.countdownColor())
        binding.stateTV.setTextColor(themeManager.colors!!.secondaryTextColor())
        binding.pomodoroCountTV.setTextColor(themeManager.colors!!.hintTextColor())

        // 设置开始/停止按钮
        themeManager.styleActionButton(binding.startPauseBtn, themeManager.colors!!.startButtonColor(), themeManager.colors!!.buttonTextColor())
        themeManager.styleActionButton(binding.stopBtn, themeManager.colors!!.stopButtonColor(), themeManager.colors!!.buttonTextColor())

        // 设置当前任务卡片背景
        val tagDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16f
            setColor(themeManager.colors!!.taskCardColor())
            // The stroke width is converted from 1 dp using the system display metrics, for
            // example 3 px at density 3.0. The 16f corner radius is applied as raw pixels.
            setStroke(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics).toInt(),
                themeManager.colors!!.taskCardStrokeColor()
            )
        }
        binding.currentTaskCard.background = tagDrawable

        // 设置当前任务卡片颜色
        binding.currentTaskTitleTV.setTextColor(themeManager.colors!!.titleColor())
        binding.currentTaskDescTV.setTextColor(themeManager.colors!!.secondaryTextColor())
        binding.noTaskTV.setTextColor(themeManager.colors!!.hintTextColor())
        binding.taskProgressTV.setTextColor(themeManager.colors!!.hintTextColor())

        // 设置任务进度条颜色
        binding.taskProgressBar.progressTintList = ColorStateList.valueOf(themeManager.colors!!.progressColor())
        // The progress and track tints are replaced with single-color lists, so the bar looks the
        // same in every view state.
        binding.taskProgressBar.progressBackgroundTintList = ColorStateList.valueOf(themeManager.colors!!.progressTrackColor())

        // 设置主要按钮颜色
        themeManager.stylePrimaryButton(binding.addTaskBtn)
        themeManager.stylePrimaryButton(binding.tasksBtn)

        // 设置专注模式界面底部背景颜色、字体颜色
        binding.bottomBar.setBackgroundColor(themeManager.colors!!.barColor())
        binding.statisticsBtn.setTextColor(themeManager.colors!!.secondaryTextColor())
        binding.focusModeBtn.setTextColor(themeManager.colors!!.secondaryTextColor())
        binding.soundsBtn.setTextColor(themeManager.colors!!.secondaryTextColor())

        // 设置内容区域背景色
        binding.contentScrollView.setBackgroundColor(themeManager.colors!!.backgroundColor())
        binding.contentContainerLL.setBackgroundColor(themeManager.colors!!.backgroundColor())

        // 初始化计时器视图更新器
        timerViewUpdater = StateManager(
            this,
            binding.circularProgressView,
            binding.startPauseBtn,
            binding.timeTV,
            binding.stateTV,
            binding.pomodoroCountTV,
        )

        binding.titleTV.text = "🍅 番茄钟"

        // 初始化手势检测
        gestureDetector = GestureDetectorCompat(this, InteractGestureListener(1, this))

        // 设置触摸监听
        binding.contentScrollView.setOnTouchListener(TomatoTouchListener(this, 0))

        // 设置核心区域触摸监听
        binding.coreTomatoLL.setOnTouchListener(TomatoTouchListener(this, 1))

        // 设置观察者
        setupObservers()

        // 设置点击事件
        setupClickListeners()
    }

    /**
     * 设置观察者
     */
    private fun setupObservers() {
        // 统计数据
        viewModel.modelDataPublic.observe(this) {
            // Shows today's count with a suffix, for example "3个番茄钟" when todayPomodoros is 3.
            binding.pomodoroCountTV.text = "${it.todayPomodoros}个番茄钟"
        }

        // 定时器状态数据
        viewModel.timerStateDataPublic.observe(this) {
            val currentState = it.currentState

            // The title bar is hidden while the timer runs and shown again whenever it stops.
            // exitFocusMode also makes it visible.
            if (it.isRunning) {
                binding.titlebarLL.visibility = View.GONE
            } else {
                binding.titlebarLL.visibility = View.VISIBLE
            }

            // Every emission redraws the progress ring, start/pause button, time and state texts
            // through StateManager.
            timerViewUpdater?.updateByTimerState(currentState, it.remainingTime, it.totalTime, it.isRunning)

            // 只在工作状态且计时中播放背景音乐
            if (currentState == TomatoClockState.WORKING) {
                // Repeated running emissions do not restart the music, because playBackgroundMusic
                // returns early while the player is already playing. Any paused or non-WORKING
                // state releases the player.
                if (it.isRunning) {
                    playBackgroundMusic()
                } else {
                    stopBackgroundMusic()
                }
            } else {
                stopBackgroundMusic()
            }
        }

        // 当前任务数据
        viewModel.currentTaskDataPublic.observe(this) {
            // 无当前任务时由任务列表观察者处理
            if (it == null) return@observe
            // 有当前任务
            binding.currentTaskTitleTV.text = it.title
            binding.currentTaskDescTV.text = it.description
            // A present current task enables the stop and task buttons.
            updateButtonsState(true)

            // 更新任务进度
            if (it.estimatedPomodoros > 0) {
                // The bar is only shown when an estimate exists, so max is never set to 0. For
                // example, 2 completed of 4 estimated shows "2/4" with the bar half full.
                binding.taskProgressBar.max = it.estimatedPomodoros
                binding.taskProgressBar.progress = it.completedPomodoros
                binding.taskProgressTV.text = "${it.completedPomodoros}/${it.estimatedPomodoros}"
                binding.taskProgressTV.visibility = View.VISIBLE
                binding.taskProgressBar.visibility = View.VISIBLE
            } else {
                binding.taskProgressTV.visibility = View.GONE
                binding.taskProgressBar.visibility = View.GONE
            }
        }

        // 任务数据
        viewModel.tasksDataPublic.observe(this) {
            // Writes the same card views as the current-task observer, so whichever emits last
            // decides what is shown. An empty list shows placeholder text and disables the
            // buttons. Otherwise the first task in the list is displayed.
            if (it.isEmpty()) {
                // 没有当前任务
                binding.currentTaskTitleTV.text = "暂无当前任务"
                binding.currentTaskDescTV.text = "点击上方 ➕ 或任务管理添加任务"
                updateButtonsState(false)
                binding.taskProgressTV.visibility = View.GONE
                binding.taskProgressBar.visibility = View.GONE
            } else {
                // 有当前任务
                binding.currentTaskTitleTV.text = it[0].title
                binding.currentTaskDescTV.text = it[0].description
                updateButtonsState(true)

                // 更新任务进度
                if (it[0].estimatedPomodoros > 0) {
                    // Same progress rule as the current-task observer, applied to the first listed
                    // task.
                    binding.taskProgressBar.max = it[0].estimatedPomodoros
                    binding.taskProgressBar.progress = it[0].completedPomodoros
                    binding.taskProgressTV.text = "${it[0].completedPomodoros}/${it[0].estimatedPomodoros}"
                    binding.taskProgressTV.visibility = View.VISIBLE
                    binding.taskProgressBar.visibility = View.VISIBLE
                } else {
                    binding.taskProgressTV.visibility = View.GONE
                    binding.taskProgressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtonsState(hasTask: Boolean) {
        // Disabled buttons are dimmed to half opacity. addTaskBtn is left enabled so a task can
        // still be added when none exist.
        binding.stopBtn.isEnabled = hasTask
        binding.stopBtn.alpha = if (hasTask) 1.0f else 0.5f
        binding.tasksBtn.isEnabled = hasTask
        binding.tasksBtn.alpha = if (hasTask) 1.0f else 0.5f
    }

    /**
     * 设置点击事件
     */
    private fun setupClickListeners() {
        // All nine listeners get this activity, and they differ only by the integer index from 0
        // to 8 passed with it.
        binding.backIV.setOnClickListener(TomatoClockClickListener(this, 0))

        binding.settingsIV.setOnClickListener(TomatoClockClickListener(this, 1))

        binding.startPauseBtn.setOnClickListener(TomatoClockClickListener(this, 2))

        binding.stopBtn.setOnClickListener(TomatoClockClickListener(this, 3))

        binding.addTaskBtn.setOnClickListener(TomatoClockClickListener(this, 4))

        binding.tasksBtn.setOnClickListener(TomatoClockClickListener(this, 5))

        binding.statisticsBtn.setOnClickListener(TomatoClockClickListener(this, 6))

        binding.focusModeBtn.setOnClickListener(TomatoClockClickListener(this, 7))

        binding.soundsBtn.setOnClickListener(TomatoClockClickListener(this, 8))
    }

    /**
     * 退出专注模式
     */
    fun exitFocusMode() {
        WallpaperLog.debug("TomatoClockActivity_LOG", "退出专注模式")

        // Alpha is reset to 0 first so the 200 ms fade starts from invisible. setListener(null)
        // clears any listener left from an earlier animation, since a view reuses the same
        // property animator.
        binding.titlebarLL.visibility = View.VISIBLE
        binding.titlebarLL.alpha = 0f
        binding.titlebarLL.animate().alpha(1f).setDuration(200).setListener(null)

        binding.focusModeBtn.text = "🎯\n专注模式"

        // 显示底部操作栏（带淡入动画）
        binding.bottomBar.visibility = View.VISIBLE
        binding.bottomBar.alpha = 0f
        // The bar starts one bar-height below its place and slides up while fading in. If it has
        // not been laid out yet, its height is 0 and it only fades.
        binding.bottomBar.translationY = binding.bottomBar.height.toFloat()
        binding.bottomBar.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(200)
            .setListener(null)

        binding.currentTaskCard.visibility = View.VISIBLE
        binding.currentTaskCard.alpha = 0f
        binding.currentTaskCard.animate().alpha(1f).setDuration(200).setListener(null)

        // Same fade-in pattern as the title bar and task card.
        binding.quickActionsLayout.visibility = View.VISIBLE
        binding.quickActionsLayout.alpha = 0f
        binding.quickActionsLayout.animate().alpha(1f).setDuration(200).setListener(null)

        ToastUtil.showShort("已退出专注模式")

        // 恢复原始布局参数
        binding.contentContainerLL.let { layout ->
            val params = layout.layoutParams
            // Puts the content container back to wrap-content height with no gravity.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layout.layoutParams = params
            layout.gravity = android.view.Gravity.NO_GRAVITY
        }
    }

    /**
     * 读取番茄钟设置
     */
    private fun loadSettings(): TomatoClockSettings {
        // A null result is treated like an empty string, so the stored value is never dereferenced
        // as null.
        val json = SPUtil.getString("tomato_clock_settings", "") ?: ""
        // Both an empty string and a parse exception produce default settings, so callers never
        // see a failure.
        return if (json.isNotEmpty()) {
            try {
                JsonSerializer().fromJson(TomatoClockSettings::class.java, json)
            } catch (e: Exception) {
                TomatoClockSettings()
            }
        } else {
            TomatoClockSettings()
        }
    }

    /**
     * 播放提醒声音和震动
     */
    fun playAlarmEffects() {
        // Settings are read fresh here, so sound and vibration toggles apply from the next alarm.
        val settings = loadSettings()

        // 播放闹钟铃声
        if (settings.soundEnabled) {
            WallpaperLog.debug("TomatoClockActivity_LOG", "播放声音")
            try {
                val soundResId = R.raw.clock_1
                // The previous alarm player is released before a new one is created, so only one
                // alarm sound exists at a time. MediaPlayer.create returns null on failure, and
                // the ?. call then skips start.
                clockPlayer?.release()
                clockPlayer = MediaPlayer.create(this, soundResId)
                clockPlayer?.start()
            } catch (e: Exception) {
                // 忽略音频播放错误
            }
        }

        // 震动设备
        if (settings.vibrationEnabled) {
            WallpaperLog.debug("TomatoClockActivity_LOG", "震动")
            try {
                // Uses the deprecated single-duration vibrate for one 500 ms pulse. A null
                // vibrator skips it.
                @Suppress("DEPRECATION")
                vibrator?.vibrate(500)
            } catch (e: Exception) {
                // 忽略震动错误
            }
        }
    }

    var wasReleased = false // 是否已经释放

    /**
     * 退出页面停止音乐
     */
    override fun onPause() {
        super.onPause()
        // stopBackgroundMusic releases the player completely, so returning to the page creates a
        // new one and the track starts from the beginning.
        stopBackgroundMusic()
    }

    /**
     * 回到页面播放音乐
     */
    override fun onResume() {
        super.onResume()
        // Uses the view model's last stored value; the ?. comparison being true also guarantees
        // timerState is non-null for the isRunning check.
        val timerState = viewModel.timerStateDataPublic.value
        // 只有在工作状态才播放音乐
        if (timerState?.currentState == TomatoClockState.WORKING && timerState.isRunning) {
            playBackgroundMusic()
        }
    }

    /**
     * 播放背景音乐
     */
    fun playBackgroundMusic() {
        // The state is checked again here, so callers outside the observer cannot start music
        // outside WORKING.
        val timerState = viewModel.timerStateDataPublic.value

        // 严格限制：只有在工作状态才播放背景音乐
        if (timerState?.currentState != TomatoClockState.WORKING) {
            WallpaperLog.debug("TomatoClockActivity_LOG", "非工作状态，不播放背景音乐")
            stopBackgroundMusic() // 非工作状态停止播放
            return
        }

        // 从本地获取当前设置
        val settings = loadSettings()
        // "forest", "rain" and "ocean" map to audio resources. Any other type, including "none",
        // maps to null and nothing new is started.
        val type = settings.backgroundMusicType

        // 根据类型选择音频文件
        val resId = when (type) {
            "forest" -> R.raw.bg_forest
            "rain" -> R.raw.bg_rain
            "ocean" -> R.raw.bg_ocean
            else -> null // "none" 或其他情况不播放任何音乐
        }

        // 如果需要播放音乐
        if (resId != null) {
            // 已在播放则不重复播放
            if (bgPlayer?.isPlaying == true) {
                // Because of this early return, a changed music type only takes effect after the
                // player has been stopped, for example by pausing the page or leaving WORKING.
                WallpaperLog.debug("TomatoClockActivity_LOG", "背景音乐已在播放")
                return
            }

            WallpaperLog.debug("TomatoClockActivity_LOG", "开始播放背景音乐: $type")
            // Any previous player that is loaded but not playing is released before a new one is
            // created.
            bgPlayer?.release()
            bgPlayer = MediaPlayer.create(this, resId)
            // Looping keeps the track going for the whole work session until stopBackgroundMusic
            // runs.
            bgPlayer?.isLooping = true
            bgPlayer?.start()
        }
    }

    /**
     * 停止背景音乐
     */
    fun stopBackgroundMusic() {
        // The reference is set to null after release, so later calls do nothing and isPlaying is
        // never queried on a released player.
        bgPlayer?.stop()
        bgPlayer?.release()
        bgPlayer = null
    }

    companion object{
        /**
         * A compile-time constant readable through the class without an instance.
         */
        const val initialValue = 0
    }
}
