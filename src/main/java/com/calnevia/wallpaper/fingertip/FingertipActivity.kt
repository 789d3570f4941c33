/*
 * Previews a fingertip touch effect over the wallpaper image and lets the user tune it before
 * applying it. Three seek bars run from 0 to 100 and map to a size of 50–250 px, an opacity of 0–1
 * and a duration of 500–2500 ms. Each change goes to fingerRippleView and is echoed in the labels
 * by updateLabels. Touches on effectContainer are forwarded to that view. The effect type lives in
 * effectType and is shared by the adapter callback, the reset menu item and the set-wallpaper
 * button, which passes the current mapped values to FingertipWallpaperUtil.
 */
package com.calnevia.wallpaper.fingertip

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityFingertipBinding
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.formatUri

/**
 * 指尖炸开效果预览页
 * 提供指尖炸开特效的实时预览和调整功能
 */
class FingertipActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is registered, so every later access sees an
     * inflated binding.
     */
    lateinit var binding: ActivityFingertipBinding
    /**
     * Null when the stored messenger value is missing or is not a WallpaperItemModel, in which
     * case loadPreviewImage receives a null imageBigUrl.
     */
    private var wallpaperItem: WallpaperItemModel? = null
    var effectType = FingertipEffectType.SPARKLE
    private var effectAdapter: FingertipEffectAdapter? = null
    /**
     * The intended panel state, flipped at the start of togglePreview so that animation callbacks
     * can read the latest request.
     */
    private var previewVisible = false

    /**
     * 加载预览图片
     */
    private fun loadPreviewImage() {
        val imageUrl = formatUri(wallpaperItem?.imageBigUrl)
        val uri = Uri.parse(imageUrl)
        binding.backgroundImageView.setImageURI(uri)
    }

    /**
     * 切换预览面板
     */
    private fun togglePreview() {
        // Flipping first lets the arrow target and the branch below use the new state. The arrow
        // rotates from its current angle, so a second tap during an animation continues from where
        // it is instead of jumping.
        previewVisible = !previewVisible

        // 箭头旋转动画
        val arrowAnimator = ObjectAnimator.ofFloat(
            binding.settingsToggle,
            "rotation",
            binding.settingsToggle.rotation,
            if (previewVisible) 180f else 0f
        ).apply {
            duration = 300
        }

        if (previewVisible) {
            // 显示预览面板并增加高度
            binding.settingsPanel.apply {
                visibility = View.VISIBLE
                alpha = 0f

                // 设置高度为自适应内容
                val layoutParams = layoutParams
                // WRAP_CONTENT makes the next layout pass measure the full content height, which
                // the posted block then reads as the animation target.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setLayoutParams(layoutParams)

                // 重新测量
                requestLayout()

                // 执行高度增长和淡入动画
                post {
                    // The posted block runs after that layout, so height holds the measured
                    // content height. Alpha is 0, so the brief full-height frame before the
                    // animator resets it to 0 is not visible.
                    val targetHeight = height
                    ValueAnimator.ofInt(0, targetHeight).apply {
                        duration = 250
                        addUpdateListener { valueAnimator ->
                            val lp = binding.settingsPanel.layoutParams
                            // Each frame writes a fixed pixel height, so after expansion the panel
                            // keeps targetHeight in pixels rather than WRAP_CONTENT.
                            lp.height = valueAnimator.animatedValue as Int
                            binding.settingsPanel.layoutParams = lp
                        }
                        start()
                    }
                    ObjectAnimator.ofFloat(binding.settingsPanel, "alpha", 0f, 1f).apply {
                        duration = 250
                        start()
                    }
                }
            }
        } else {
            // 获取当前高度并执行收缩动画
            val heightAnimator = ValueAnimator.ofInt(binding.settingsPanel.height, 0).apply {
                duration = 250
                addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    val lp = binding.settingsPanel.layoutParams
                    lp.height = value
                    binding.settingsPanel.layoutParams = lp
                }
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // If the panel was reopened before the collapse finished, previewVisible
                        // is true again, and the panel is left visible instead of being hidden.
                        if (!previewVisible) binding.settingsPanel.visibility = View.GONE
                    }
                })
            }

            // The fade lasts 150 ms, so the contents vanish before the 250 ms height collapse
            // ends.
            val alphaAnimator = ObjectAnimator.ofFloat(binding.settingsPanel, "alpha", 1f, 0f).apply {
                duration = 150
            }

            alphaAnimator.start()
            heightAnimator.start()
        }

        arrowAnimator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusSystemUI()
        binding = ActivityFingertipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传递的壁纸数据
        wallpaperItem = MessengerUtil.get("fingertip_wallpaper_data") as? WallpaperItemModel

        // 设置标题栏
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title ="指尖壁纸"
        }

        // 默认参数
        binding.effectSizeSeekBar.progress = 35
        binding.effectOpacitySeekBar.progress = 85
        binding.effectDurationSeekBar.progress = 40
        // The listeners are not attached yet, so setting progress above updates neither the labels
        // nor the effect view, and both are set by hand.
        updateLabels()

        // Hidden to match previewVisible = false.
        binding.settingsPanel.visibility = View.GONE

        // 初始化特效预览
        binding.fingerRippleView.apply {
            // These values equal the seek-bar defaults pushed through the mappings: 35 gives 50 +
            // 0.35 × 200 = 120, 85 gives 0.85, and 40 gives 500 + 0.4 × 2000 = 1300.
            setEffectType(effectType)
            setEffectSize(120f)
            setEffectOpacity(0.85f)
            setEffectDuration(1300)
        }

        // 设置按钮点击监听
        binding.setWallpaperButton.setOnClickListener {
            // 设置持久化壁纸
            FingertipWallpaperUtil.setPersistentWallpaper(
                this, effectType,
                binding.effectSizeSeekBar.progress / 100f * 200f + 50f,
                binding.effectOpacitySeekBar.progress / 100f,
                (binding.effectDurationSeekBar.progress / 100f * 2000f + 500f).toLong()
            )

        }

        binding.settingsToggle.setOnClickListener {
            togglePreview()
        }

        // 返回
        binding.backIV.setOnClickListener {
            finish()
        }

        binding.effectSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps progress 0–100 to 50–250, for example 35 to 120. The set-wallpaper button
                // uses the same formula.
                binding.fingerRippleView.setEffectSize(progress / 100f * 200f + 50f)
                updateLabels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.effectOpacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress divided by 100 gives 0–1, for example 85 to 0.85.
                binding.fingerRippleView.setEffectOpacity(progress / 100f)
                updateLabels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.effectDurationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps progress to 500–2500 ms, for example 40 to 1300 and 100 to 2500.
                binding.fingerRippleView.setEffectDuration((progress / 100f * 2000f + 500f).toLong())
                updateLabels()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 将特效区域的触摸事件交给特效视图
        binding.effectContainer.setOnTouchListener { _, event ->
            binding.fingerRippleView.onTouchEvent(event)
        }

        // 特效选择初始化
        val effectList = FingertipEffectType.values().toList()
        // The index maps back through effectList, the same list given to the adapter, so positions
        // line up. The callback must call selectEffect itself, because the adapter does not move
        // its highlight on a click.
        effectAdapter = FingertipEffectAdapter(effectList) { selectedIndex, _ ->
            effectType = effectList[selectedIndex]
            binding.fingerRippleView.setEffectType(effectType)
            effectAdapter?.selectEffect(effectType)
        }
        binding.effectRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.effectRecyclerView.adapter = effectAdapter
        // setPadding takes raw pixels, so this inset changes with screen density. clipToPadding =
        // false lets items scroll into the padded area.
        binding.effectRecyclerView.setPadding(16, 0, 16, 0)
        binding.effectRecyclerView.clipToPadding = false
        // selectedPosition starts at 0, so this only changes the highlight when SPARKLE is not the
        // first enum value.
        effectAdapter?.selectEffect(effectType) // 选中当前特效

        // 加载预览图片
        loadPreviewImage()
    }

    fun updateLabels() {
        // Uses the same mappings as the listeners, truncated by toInt. For example, progress 33
        // gives 50 + 66 = 116 px.
        val sizeVal = (50 + binding.effectSizeSeekBar.progress / 100f * 200f).toInt()
        val opacityVal = binding.effectOpacitySeekBar.progress
        val durationVal = (500 + binding.effectDurationSeekBar.progress / 100f * 2000f).toInt()

        binding.effectSizeLabel.text = "效果大小: ${sizeVal}px"
        // Opacity is shown as the raw progress, which equals the opacity as a percentage.
        binding.effectOpacityLabel.text = "透明度: ${opacityVal}%"
        binding.effectDurationLabel.text = "持续时间: ${durationVal}ms"
    }

    // Menu handling
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fingertip_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_preview -> {
                togglePreview()
                true
            }
            R.id.action_reset -> {
                // Setting progress fires the listeners only when the value actually changes, so
                // the effect view is also set directly to the defaults.
                binding.effectSizeSeekBar.progress = 35
                binding.effectOpacitySeekBar.progress = 85
                binding.effectDurationSeekBar.progress = 40
                effectType = FingertipEffectType.SPARKLE
                binding.fingerRippleView.setEffectType(effectType)
                binding.fingerRippleView.setEffectSize(120f)
                binding.fingerRippleView.setEffectOpacity(0.85f)
                binding.fingerRippleView.setEffectDuration(1300)
                effectAdapter?.selectEffect(effectType)
                updateLabels()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()  // 重新加载预览图片
        // Runs on every resume, after the first load in onCreate as well.
        loadPreviewImage()
    }

}
