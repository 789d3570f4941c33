/*
 * Runs a transparent full-screen activity in which a single to-do entry is edited in one text
 * field. The intent supplies the entry's position and current text. buildUi creates every view in
 * code, and playEnterAnimation slides the panel in from the start state that buildUi set.
 * cancelInput and finishWithAnimation both go through playExitAnimation, so the panel fades out
 * before their end action runs. Taps outside the panel, the confirm button and the keyboard action
 * are handled by helper objects given this activity and a code. onDestroy clears the realtime
 * update keys from shared preferences.
 */
package com.calnevia.wallpaper.todolist

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.utils.WallpaperLog
import app.todolist.listeners.WallpaperInputClickListener
import app.todolist.listeners.WallpaperInputFinishAction
import listeners.TodoListTextWatcher
import listeners.TodoListTouchListener
import app.ui.list.ActionRunnable
import feedback.FeedbackClickListener
import com.calnevia.wallpaper.view.EditorActionDispatcher

class WallpaperInputActivity : Activity() {

    var todoIndex: Int = -1

    var editText: EditText? = null
    var panel: LinearLayout? = null
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_INDEX = 0

        // 从壁纸服务打开透明输入页
        @JvmStatic
        fun start(context: Context, index: Int, currentText: String) {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // activity, such as a service.
            val intent = android.content.Intent(context, WallpaperInputActivity::class.java)
                .putExtra("todo_index", index)
                .putExtra("current_text", currentText)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // 播放退场动画后执行关闭动作
    fun finishWithAnimation(onEnd: () -> Unit) = playExitAnimation(onEnd)

    override fun finish() {
        // isFinishing is read before super.finish, so the fade transition is set only on the first
        // finish call and repeat calls leave it alone.
        val wasFinishing = isFinishing
        super.finish()

        if (!wasFinishing) {
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        }
    }

    override fun onBackPressed() {
        // Back does not reach the default handling; the activity closes through cancelInput's
        // keyboard hiding and exit animation.
        WallpaperLog.debug("WallpaperInputActivity", "按返回键，取消输入")
        cancelInput()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            WallpaperLog.debug("WallpaperInputActivity", "透明输入Activity启动")

            // 获取待办事项索引
            todoIndex = intent.getIntExtra("todo_index", -1)


            // 构建透明背景布局
            val currentText = intent.getStringExtra("current_text") ?: ""
            // buildUi has to run before playEnterAnimation because it creates panel and gives it
            // its start state; when current_text is missing, the field starts empty.
            buildUi(currentText)

            playEnterAnimation()

            // The runnable is queued on the field 100 ms later, after the content view is set and
            // the enter animation has started.
            editText?.postDelayed(ActionRunnable(18, this), 100)

        } catch (e: Exception) {
            WallpaperLog.error("WallpaperInputActivity", "创建透明Activity失败: ${e.message}")
            // Any exception during setup closes the activity.
            finish()
        }
    }

    /**
     * Builds a full-screen transparent root holding a centered vertical panel, with the text field
     * above the confirm button. panel and editText are kept in fields for the animation and
     * keyboard methods.
     */
    fun buildUi(initText: String) {
        // 创建根容器布局（透明背景）
        val rootLayout = FrameLayout(this)

        rootLayout.setBackgroundColor(Color.TRANSPARENT) // 完全透明背景
        rootLayout.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 点击透明区域关闭时的交互
        rootLayout.setOnClickListener(WallpaperInputClickListener(this , 0))

        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        // 创建内容面板
        val contentPanel = LinearLayout(this)
        val panelParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        panelParams.gravity = Gravity.CENTER // 只有面板居中，整个布局是全屏的
        // These margins and paddings are raw pixels, not dp, while the radii and sizes further
        // down are scaled by density.
        panelParams.setMargins(60, 0, 60, 0)
        contentPanel.layoutParams = panelParams
        contentPanel.orientation = LinearLayout.VERTICAL
        contentPanel.setPadding(30, 30, 30, 30)

        // 面板背景
        val panelBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor("#15FFFFFF")) // 半透明白色背景
            // At density 3, 20 dp gives a 60 px radius.
            cornerRadius = 20 * contentPanel.resources.displayMetrics.density
        }
        contentPanel.background = panelBackground

        // 阻止面板区域的点击事件向上传播
        contentPanel.setOnClickListener(FeedbackClickListener(2))
            // 消费点击事件，不做任何操作

        // 入场动画的初始状态
        contentPanel.alpha = 0f
        // This is the start state for playEnterAnimation, which animates it back to alpha 1 and
        // translation 0.
        contentPanel.translationY = 100f
        panel = contentPanel

        // 待办输入框
        editText = EditText(this)
        val editTextParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editTextParams.bottomMargin = (20 * editText!!.resources.displayMetrics.density).toInt()
        editText!!.layoutParams = editTextParams
        editText!!.setText(initText)
        // Puts the cursor after the preset text; for example, index 3 for abc.
        editText!!.setSelection(editText!!.text.length)
        editText!!.hint = "请输入待办事项"

        editText!!.textSize = 16f
        editText!!.setHintTextColor(Color.parseColor("#80FFFFFF"))
        editText!!.setTextColor(Color.parseColor("#FFFFFF"))

        // 输入框背景
        val editTextBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor("#646363"))  // 灰色背景
            cornerRadius = 12 * editText!!.resources.displayMetrics.density
            setStroke((1 * editText!!.resources.displayMetrics.density).toInt(), Color.parseColor("#FF5722"))
        }
        editText!!.background = editTextBackground

        // 16 dp at density 2.75 gives 44 px on each side.
        val padding = (16 * editText!!.resources.displayMetrics.density).toInt()
        editText!!.setPadding(padding, padding, padding, padding)

        // 设置输入法动作监听
        editText!!.setOnEditorActionListener(EditorActionDispatcher(this , 2))


        // 使输入框可以接收点击事件
        editText!!.isFocusable = true
        editText!!.isFocusableInTouchMode = true
        editText!!.requestFocus()

        // 阻止输入框的事件向上传播
        editText!!.setOnClickListener(FeedbackClickListener(3))
        // 消费点击事件

        editText!!.addTextChangedListener(TodoListTextWatcher())

        // 创建确认按钮
        val confirmButton = TextView(this)
        val buttonParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The fixed 48 dp height replaces the wrap-content height set above; at density 3 that is
        // 144 px.
        buttonParams.height = (48 * confirmButton.resources.displayMetrics.density).toInt()
        confirmButton.layoutParams = buttonParams
        confirmButton.text = "确认"
        confirmButton.textSize = 16f
        confirmButton.setTextColor(Color.parseColor("#FFFFFF"))
        confirmButton.gravity = Gravity.CENTER

        // 按钮背景
        val buttonBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor("#FF5722")) // 橙色按钮
            cornerRadius = 12 * confirmButton.resources.displayMetrics.density
        }
        confirmButton.background = buttonBackground

        // 按钮点击效果
        confirmButton.isClickable = true
        confirmButton.isFocusable = true

        // 设置按钮的触摸效果
        confirmButton.setOnTouchListener(TodoListTouchListener())
        // Code 1 here, against 0 on the root, tells a confirm tap apart from a tap outside the
        // panel.
        confirmButton.setOnClickListener(WallpaperInputClickListener(this , 1))

        // 组装布局
        panel?.addView(editText)

        // The order of addView sets the vertical order: the field first, then the button under it.
        panel?.addView(confirmButton)

        // The panel is added last, and then the root becomes the content view.
        panel?.let { rootLayout.addView(it) }

        // 设置内容视图
        setContentView(rootLayout)

        WallpaperLog.debug(
            "WallpaperInputActivity",
            "优化后的透明布局设置完成，todoIndex=$todoIndex, currentText='$initText'"
        )
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        // Uses the field's window token; it does nothing when editText is null and only logs if
        // the system call throws.
        editText?.let { view ->
            try {
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: Exception) {
                WallpaperLog.error("WallpaperInputActivity", "隐藏键盘失败: ${e.message}")
            }
        }
    }

    /**
     * 播放入场动画
     */
    fun playEnterAnimation() {
        panel?.let { contentPanel ->
            try {
                // A 300 ms decelerating fade and slide from the start state set in buildUi; if
                // starting it throws, the panel jumps straight to its end state so it is not left
                // invisible.
                contentPanel.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(300L)
                    .setInterpolator(android.view.animation.DecelerateInterpolator())
                    .start()

                WallpaperLog.debug("WallpaperInputActivity", "入场动画已启动")
            } catch (e: Exception) {
                WallpaperLog.error("WallpaperInputActivity", "启动入场动画失败: ${e.message}")
                // 动画失败时直接显示
                contentPanel.alpha = 1f
                contentPanel.translationY = 0f
            }
        }
    }

    /**
     * 播放退场动画
     */
    fun playExitAnimation(onAnimationEnd: () -> Unit) {
        // Mirrors the enter animation over 200 ms with acceleration, running the callback through
        // an ActionRunnable end action. If starting the animation throws, the callback is called
        // directly. When panel is null, the callback runs at once without animation.
        panel?.let { contentPanel ->
            try {
                contentPanel.animate()
                    .alpha(0f)
                    .translationY(100f)
                    .setDuration(200L)
                    .setInterpolator(android.view.animation.AccelerateInterpolator())
                    .withEndAction(ActionRunnable(19,onAnimationEnd))
                    .start()

                WallpaperLog.debug("WallpaperInputActivity", "退场动画已启动")
            } catch (e: Exception) {
                WallpaperLog.error("WallpaperInputActivity", "启动退场动画失败: ${e.message}")
                onAnimationEnd()
            }
        } ?: onAnimationEnd()
    }

    /**
     * 取消输入，不更新数据
     */
    fun cancelInput() {
        try {
            WallpaperLog.debug("WallpaperInputActivity", "取消输入，不更新数据")

            // 播放退场动画
            hideKeyboard()
            playExitAnimation(WallpaperInputFinishAction(this, 0))

        } catch (e: Exception) {
            WallpaperLog.error("WallpaperInputActivity", "取消输入失败: ${e.message}")
            // If that fails, the activity closes directly; the first finish call has already set
            // the fade transition, and it is set again here.
            finish()
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // 清理实时更新数据
            val prefs = getSharedPreferences("realtime_text_update", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.remove("realtime_todo_index")
            editor.remove("realtime_text")
            editor.remove("realtime_timestamp")
            editor.apply()
            WallpaperLog.debug("WallpaperInputActivity", "已清理实时更新数据")
        } catch (e: Exception) {
            WallpaperLog.error("WallpaperInputActivity", "清理实时更新数据失败: ${e.message}")
        }

        WallpaperLog.debug("WallpaperInputActivity", "透明输入Activity销毁")
    }
}
