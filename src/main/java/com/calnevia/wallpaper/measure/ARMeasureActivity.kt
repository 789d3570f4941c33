/*
 * Runs a camera measuring screen: the user taps two points on an overlay, and an instruction line,
 * a result panel and dialogs guide the measurement and an optional manual calibration. onCreate
 * saves the window's system bar colors and light-appearance flags, then forces black bars with
 * white icons; finish() writes the saved values back, so these two must stay paired. The measure
 * calculator is seeded with display metrics, and the click, point and dialog handlers are small
 * listener objects given this activity and an integer code. The camera provider is obtained
 * asynchronously and its callback runs on the main thread.
 */
package com.calnevia.wallpaper.measure

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.MeasureActivityBinding

import app.measure.ui.ARMeasureClickListener
import app.measure.ui.CalibrationConfirmListener
import app.measure.ui.DialogButtonListener
import app.measure.ui.StrokeWidthCalculator
import app.rtsp.dispatch.TaskRunnable
import app.tomato.ui.MeasureStatsCallback

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 通过相机预览和屏幕点选测量物体长度，支持手动校准。
 */
class ARMeasureActivity : BaseActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }
    lateinit var binding: MeasureActivityBinding

    var imageCapture: ImageCapture? = null
    /**
     * Single-thread executor created in onCreate and shut down in onDestroy; it is lateinit, so it
     * must not be touched before onCreate runs.
     */
    lateinit var cameraExecutor: ExecutorService
    /**
     * Created in onCreate and given the screen width, height and densityDpi;
     * showManualCalibrationDialog reads its two points and its computed distance.
     */
    lateinit var measureCalculator: StrokeWidthCalculator

    /**
     * Switches updateInstruction and resetMeasurement to calibration wording; startCalibrationMode
     * sets it to true, and resetMeasurement leaves it as it is.
     */
    var isCalibrating = false
    
    // 保存原始状态栏颜色，用于恢复
    var originalStatusBarColor: Int = 0
    // 保存原始导航栏颜色，用于恢复
    var originalNavigationBarColor: Int = 0
    // 保存原始系统UI可见性标志（用于API 30以下设备）
    var originalSystemUiVisibility: Int = 0
    // 保存原始的状态栏外观（浅色/深色模式）
    var savedLightStatusBars: Boolean = false
    // 保存原始的导航栏外观（浅色/深色模式）
    var savedLightNavigationBars: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MeasureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 保存原始的状态栏、导航栏外观设置和颜色
        originalStatusBarColor = window.statusBarColor
        // Both colors are read before the black colors are applied below; reading them afterwards
        // would make finish() restore black.
        originalNavigationBarColor = window.navigationBarColor
        
        // 获取原始的系统UI外观设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 使用 WindowInsetsController
            val controller = window.insetsController
            // If the controller is null, both saved flags keep their default false, so finish()
            // would clear the light-appearance bits on both bars.
            controller?.let {
                // 检查原始状态栏是否为浅色模式
                savedLightStatusBars = (it.systemBarsAppearance and android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0
                // 检查原始导航栏是否为浅色模式
                savedLightNavigationBars = (it.systemBarsAppearance and android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS) != 0
            }
        } else {
            // API 30以下使用 systemUiVisibility
            @Suppress("DEPRECATION")
            originalSystemUiVisibility = window.decorView.systemUiVisibility
        }
        
        // 设置状态栏和导航栏为黑色
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.black)
        
        // 设置状态栏和导航栏图标为白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 使用 WindowInsetsController
            window.insetsController?.let {
                // 设置状态栏图标为白色（隐藏浅色标志）
                it.setSystemBarsAppearance(0, android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                // 设置导航栏图标为白色（隐藏浅色标志）
                it.setSystemBarsAppearance(0, android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
        } else {
            // API 30以下使用 systemUiVisibility
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                (android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                 0x00000010).inv() // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR 常量值
        }
        
        // 内容布局适配系统栏，不延伸到系统栏区域
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, true)

        cameraExecutor = Executors.newSingleThreadExecutor()
        measureCalculator = StrokeWidthCalculator()

        // 设置屏幕尺寸信息
        val displayMetrics = resources.displayMetrics
        // Width and height go in as pixels and sizeInches gets densityDpi unchanged; for example,
        // a 1080×2400 screen at 440 dpi gives deltaX 1080, deltaY 2400 and sizeInches 440.
        measureCalculator.deltaX = displayMetrics.widthPixels.toFloat()
        measureCalculator.deltaY = displayMetrics.heightPixels.toFloat()
        measureCalculator.sizeInches = displayMetrics.densityDpi.toFloat()

        // 设置点选择监听器
        binding.measureOverlay.onPointSelectedListener = MeasureStatsCallback(this, 1)

        // 设置按钮监听器
        binding.btnReset.setOnClickListener(ARMeasureClickListener(this, 2))
        binding.scaleMeasureTV.setOnClickListener(ARMeasureClickListener(this, 1))
        binding.backIV.setOnClickListener(ARMeasureClickListener(this, 0))

        // Only requests the camera provider; it arrives later through the listener, so the
        // instruction dialog shown next does not wait for it.
        startCamera()
        
        // 显示使用说明
        showInstructionDialog()
    }
    
    /**
     * 启动相机预览
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The TaskRunnable gets the pending future and this activity, and it runs once the future
        // completes on the main executor, so it runs on the UI thread.
        cameraProviderFuture.addListener(
            TaskRunnable(5, cameraProviderFuture, this),
            ContextCompat.getMainExecutor(this)
        )
    }
    
    /**
     * 更新操作指引文本
     */
    fun updateInstruction() {
        // The wording depends only on isCalibrating and on which overlay points are set, checked
        // start first. With a start point but no end point, the second branch applies; with both
        // set, the last one applies. It reads the overlay's points, not the calculator's.
        if (isCalibrating) {
            when {
                binding.measureOverlay.startPoint == null -> {
                    binding.tvInstruction.text = "校准模式：请点击物体的一端"
                }
                binding.measureOverlay.endPoint == null -> {
                    binding.tvInstruction.text = "校准模式：请点击物体的另一端"
                }
                else -> {
                    binding.tvInstruction.text = "校准完成，正在处理..."
                }
            }
        } else {
            when {
                binding.measureOverlay.startPoint == null -> {
                    binding.tvInstruction.text = "点击屏幕选择起始点"
                }
                binding.measureOverlay.endPoint == null -> {
                    binding.tvInstruction.text = "点击屏幕选择终点"
                }
                else -> {
                    binding.tvInstruction.text = "测量完成，点击重置开始新的测量"
                }
            }
        }
    }
    
    /**
     * 显示操作指引弹窗
     */
    private fun showInstructionDialog() {
        // trimIndent strips the shared indent, so the highlighted first line starts at index 0 of
        // the message.
        val message = SpannableString(
            """
            保持手机稳定,请水平测量

            📏 手动校准方法：
            1. 测量任意已知长度的物体
            2. 完成测量后输入实际长度
            3. 系统自动校准提升精度

            💡 建议测量物体：
            • 信用卡宽度：8.56cm
            • 手机宽度：约7-8cm
            • 钥匙长度：约5-6cm
            • 或其他已知尺寸物体

            校准后测量精度可提升20-50%！
        """.trimIndent()
        )
        
        // 为第一行添加背景和文字样式（黄色背景）
        val firstLine = "保持手机稳定,请水平测量"
        // Here the match is 0 to 12; if the text ever lacks this line, indexOf returns -1 and the
        // dialog shows without styling.
        val firstLineStart = message.toString().indexOf(firstLine)
        if (firstLineStart != -1) {
            // The background, text color and bold spans all cover this same range.
            val firstLineEnd = firstLineStart + firstLine.length
            
            // 设置背景色（黄色，类似阅读器高亮）
            message.setSpan(
                BackgroundColorSpan(Color.parseColor("#FFF59D")), // 淡黄色背景
                firstLineStart,
                firstLineEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            // 设置文字颜色（深色，提高对比度）
            message.setSpan(
                ForegroundColorSpan(Color.parseColor("#E65100")), // 深橙色文字
                firstLineStart,
                firstLineEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            // 设置加粗样式
            message.setSpan(
                StyleSpan(android.graphics.Typeface.BOLD),
                firstLineStart,
                firstLineEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        
        // No negative button is set and the dialog stays cancelable, so back or outside taps
        // simply dismiss it.
        val dialog = AlertDialog.Builder(this)
            .setTitle("AR测距校准")
            .setMessage(message)
            .setPositiveButton("校准", DialogButtonListener(this, 0))
            .setNeutralButton("帮助", DialogButtonListener(this, 2))
            .create()
        
        // styleDialog is called after show(), as in the calibration dialog, so the width it sets
        // goes to the window of a dialog that is already showing.
        dialog.show()
        
        // 设置对话框样式
        styleDialog(dialog)
    }
    
    /**
     * 显示手动校准对话框
     */
    fun showManualCalibrationDialog() {
        // Straight-line pixel distance between the calculator's two points, or 0 if either point
        // is missing. For example, (100,200) to (400,600) gives dx 300, dy 400 and
        // sqrt(90000+160000) = 500. The value is captured now and passed to the confirm listener,
        // so later point changes do not alter it.
        val pixelDistance = measureCalculator.startPoint?.let { start ->
            measureCalculator.endPoint?.let { end ->
                val dx = end.x - start.x
                val dy = end.y - start.y
                sqrt(dx.pow(2) + dy.pow(2))
            }
        } ?: 0f
        
        // 先计算当前测量长度，用于显示
        val currentDepth = measureCalculator.computeDistance()
        
        // The number keyboard allows a decimal point but no sign, so negative values cannot be
        // typed; nothing here checks for empty input.
        val input = EditText(this).apply {
            hint = "请输入实际长度（厘米）"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or 
                       android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        
        // setCancelable(false) ignores back and outside taps, so the dialog closes only through
        // the 校准 or 取消 button.
        val dialog = AlertDialog.Builder(this)
            .setTitle("手动校准")
            .setMessage("""
                测量完成！

                📏 系统估算长度：${String.format("%.1f", currentDepth)} cm

                请输入该物体的实际长度进行校准：

                💡 常见物体尺寸参考：
                • 信用卡宽度：8.56cm
                • 身份证宽度：8.56cm
                • iPhone宽度：约7.5cm
                • 标准钥匙：约5-6cm
            """.trimIndent())
            .setView(input)
            .setPositiveButton("校准", CalibrationConfirmListener(input, this, pixelDistance))
            .setNegativeButton("取消", DialogButtonListener(this, 4))
            .setCancelable(false)
            .create()
        
        dialog.show()
        
        // 设置对话框样式
        styleDialog(dialog)
    }

    /**
     * 显示短时提示
     */
    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    /**
     * 开始校准模式
     */
    fun startCalibrationMode() {
        // Points already chosen are kept, so if both are set, updateInstruction at once reports
        // calibration as complete.
        isCalibrating = true
        binding.tvInstruction.text = "校准模式：请测量一个已知长度的物体"
        showToast("请选择一个已知长度的物体进行测量")
        updateInstruction()
    }
    
    /**
     * 重置测量
     */
    fun resetMeasurement() {
        // The calculator and the overlay each hold their own points, so both are cleared. The
        // overlay is redrawn via invalidate, and the result panel is hidden before the instruction
        // text goes back to its first step.
        measureCalculator.startPoint = null
        measureCalculator.endPoint = null
        binding.measureOverlay.startPoint = null
        binding.measureOverlay.endPoint = null
        binding.measureOverlay.distance = 0f
        binding.measureOverlay.invalidate()
        
        binding.resultPanel.visibility = View.GONE
        updateInstruction()
        
        // The toast follows isCalibrating, which reset does not change.
        val message = if (isCalibrating) {
            "已重置校准，请重新测量信用卡"
        } else {
            "已重置测量"
        }
        showToast(message)
    }

    /**
     * 样式化Dialog，设置圆角背景和固定宽度85%
     */
    fun styleDialog(dialog: AlertDialog) {
        // Does nothing if the dialog has no window.
        dialog.window?.let { window ->
            // 设置圆角背景
            window.setBackgroundDrawableResource(R.drawable.dialog_background_rounded)
            
            // 设置固定宽度为屏幕宽度的85%
            val displayMetrics = resources.displayMetrics
            // 85% of the screen width, truncated to an int: 1080 px gives 918.
            val dialogWidth = (displayMetrics.widthPixels * 0.85).toInt()
            
            val layoutParams = window.attributes
            layoutParams.width = dialogWidth
            window.attributes = layoutParams
        }
    }
    
    /**
     * Activity销毁时关闭线程池
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor created in onCreate; shutdown() lets queued tasks finish but accepts
        // no new ones.
        cameraExecutor.shutdown()
    }

    /**
     * 结束Activity时恢复原始的状态栏、导航栏颜色和系统UI外观
     */
    override fun finish() {
        // 恢复原始的状态栏颜色和导航栏颜色
        window.statusBarColor = originalStatusBarColor
        // The saved colors and appearance are put back before super.finish(), so the bars are
        // restored as this screen closes rather than later in onDestroy.
        window.navigationBarColor = originalNavigationBarColor
        
        // 恢复原始的系统UI外观设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 使用 WindowInsetsController
            window.insetsController?.let { controller ->
                // 恢复状态栏外观
                if (savedLightStatusBars) {
                    // Each flag is written with its own mask, setting the bit if it was saved as
                    // light and clearing it otherwise, so the status and navigation bars are
                    // restored independently.
                    controller.setSystemBarsAppearance(
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else {
                    controller.setSystemBarsAppearance(
                        0,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
                
                // 恢复导航栏外观
                if (savedLightNavigationBars) {
                    controller.setSystemBarsAppearance(
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                } else {
                    controller.setSystemBarsAppearance(
                        0,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
        } else {
            // API 30以下使用 systemUiVisibility
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = originalSystemUiVisibility
        }
        
        super.finish()
    }
}
