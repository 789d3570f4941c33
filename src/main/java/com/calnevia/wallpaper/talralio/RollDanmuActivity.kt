package com.calnevia.wallpaper.talralio

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talralio.RollDanmuClickListener
import app.talralio.RollDanmuColorSetter
import app.talralio.RollDanmuDialogAction
import app.talralio.RollDanmuLayoutTask
import app.wallpaper.listeners.MultiModeTextWatcher
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.applogo.ColorAdapter
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.dialog.BottomBannerDialog
import com.calnevia.wallpaper.dialog.RadioCheckedListener
import com.calnevia.wallpaper.model.RollDanmuModel
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.view.RollMarqueeView

/**
 * 滚动弹幕编辑页：输入文字，选择背景色、文字色、字号、速度和方向，保存到弹幕列表。
 */
class RollDanmuActivity : BaseActivity() {
    companion object {
        @JvmField
        val bgColorOptions = listOf("#000000", "#FFFFFF", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0")

        @JvmField
        val textColorOptions = listOf("#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0")
    }

    var marqueeView: RollMarqueeView? = null
    val rollMarqueeView: RollMarqueeView? get() = marqueeView
    var showSection: View? = null
    var bgColorAdapter: ColorAdapter? = null
    var textColorAdapter: ColorAdapter? = null
    var bgColor = Color.BLACK
    var textColor = Color.WHITE
    var bgColorIndex = 0
    var textColorIndex = 0
    var horizontal = true

    /** 预览区高度与屏幕宽度之比 */
    var scale = 0.5f
    var speed = 5000L
    var textSize = 60f
    private lateinit var inputView: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roll_danmu_activity)
        marqueeView = findViewById(R.id.marqueeView)
        showSection = findViewById(R.id.rollShowSectionCL)
        inputView = findViewById(R.id.inputDanmuET)
        findViewById<ImageView>(R.id.rollDanmuBackIV).setOnClickListener(RollDanmuClickListener(this, 0))
        findViewById<View>(R.id.bgColorSelectedIV).setOnClickListener(RollDanmuClickListener(this, 1))
        findViewById<View>(R.id.textColorSelectedIV).setOnClickListener(RollDanmuClickListener(this, 2))
        inputView.addTextChangedListener(MultiModeTextWatcher(this, 1))
        findViewById<RadioGroup>(R.id.screenDirectionRG).setOnCheckedChangeListener(RadioCheckedListener(1, this))
        bgColorAdapter = ColorAdapter(bgColorOptions, bgColorIndex, RollDanmuColorSetter(this, 0))
        textColorAdapter = ColorAdapter(textColorOptions, textColorIndex, RollDanmuColorSetter(this, 1))
        findViewById<RecyclerView>(R.id.bgColorsRV).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = bgColorAdapter
        }
        findViewById<RecyclerView>(R.id.textColorsRV).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = textColorAdapter
        }
        // 字号 20..120 px，速度 进度越大越快：一轮 10000..1000 ms
        findViewById<SeekBar>(R.id.textSizePB).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                textSize = 20f + progress
                marqueeView?.setTextSize(textSize)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        findViewById<SeekBar>(R.id.speedPB).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                speed = 10000L - progress * 90L
                marqueeView?.setScrollSpeed(speed)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        findViewById<TextView>(R.id.saveTV).setOnClickListener { save() }
        applyBgColor()
        applyTextColor()
        marqueeView?.setTextSize(textSize)
        showSection?.post(RollDanmuLayoutTask(this, 0))
        marqueeView?.post(RollDanmuLayoutTask(this, 1))
    }

    fun applyBgColor() {
        if (bgColorIndex !in bgColorOptions.indices) return
        bgColor = Color.parseColor(bgColorOptions[bgColorIndex])
        showSection?.setBackgroundColor(bgColor)
    }

    fun applyTextColor() {
        if (textColorIndex !in textColorOptions.indices) return
        textColor = Color.parseColor(textColorOptions[textColorIndex])
        marqueeView?.setTextColor(textColor)
    }

    /** 空内容不保存；保存后提示，可去弹幕列表查看 */
    private fun save() {
        val title = inputView.text.toString().trim()
        if (title.isEmpty()) {
            ToastUtil.showShort(getString(R.string.roll_danmu_input_hint))
            return
        }
        RollDanmuStore.add(RollDanmuModel(title, bgColor, textColor, speed, textSize, horizontal))
        val dialog = BottomBannerDialog(this)
        dialog.show()
        dialog.setContent("弹幕已保存")
        dialog.setRightText("查看")
        dialog.setOnRightTextClickListener(RollDanmuDialogAction(dialog, this, 0))
        dialog.setOnLeftImageClickListener(RollDanmuDialogAction(dialog, this, 1))
    }
}
