/*
 * Hosts a full-screen animated wallpaper preview with a tappable row of animation-type choices. In
 * onCreate, initData reads the wallpaper item and sets the default type. The AnimatedWallpaperView
 * is then built and given the big-image URI, and one icon-plus-label cell is built per entry of
 * animationTypes. Each cell tap updates selectedIndex and selectedType, repaints the highlight,
 * switches the view's animation and briefly shows the type name. The lifecycle callbacks pause and
 * resume the view's animators and drop the view reference on destroy.
 */
package com.calnevia.wallpaper.animation

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.animation.view.AnimatedWallpaperView
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityAnimationBinding
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

import app.animation.handlers.AnimationClickListener
import app.animation.handlers.AnimationTypeConfig

class AnimationActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ActivityAnimationBinding
    var wallpaperItem: WallpaperItemModel? = null
    var wallpaperView: AnimatedWallpaperView? = null
    /**
     * Holds only the type cells, in the same order as animationTypes, so a list index is also a
     * type index; the row container also holds dividers, so its child indices do not line up.
     */
    val typeViews = mutableListOf<View>()
    var selectedIndex: Int = DEFAULT_INDEX
    // 动画类型配置
    val animationTypes = listOf(
        AnimationTypeConfig(
            AnimatedWallpaperView.AnimationType.ORIGINAL,
            "原图", R.drawable.ic_original
        ),
        AnimationTypeConfig(
            AnimatedWallpaperView.AnimationType.SUBTLE,
            "微动", R.drawable.ic_subtle
        ),
        AnimationTypeConfig(
            AnimatedWallpaperView.AnimationType.PARALLAX,
            "视差", R.drawable.ic_parallax
        ),
        AnimationTypeConfig(
            AnimatedWallpaperView.AnimationType.PARTICLE,
            "粒子", R.drawable.ic_particle
        ),
        AnimationTypeConfig(
            AnimatedWallpaperView.AnimationType.ZOOM,
            "缩放", R.drawable.ic_zoom
        ),
        AnimationTypeConfig(
            AnimatedWallpaperView.AnimationType.WAVE,
            "波浪", R.drawable.ic_wave
        )
    )

    /**
     * Set in initData before any cell can be tapped, so the click handler never reads it
     * uninitialised.
     */
    lateinit var selectedType: AnimationTypeConfig

    /**
     * 更新选中状态
     */
    fun updateSelection(selectedPosition: Int) {
        // Relies on the cell layout built in onCreate: child 0 is the icon FrameLayout and child 1
        // is the label TextView. Any other structure makes these casts throw.
        typeViews.forEachIndexed { index, view ->
            val isSelected = index == selectedPosition
            val layout = view as LinearLayout
            val frame = layout.getChildAt(0) as FrameLayout
            val textView = layout.getChildAt(1) as TextView
            // 更新背景选中状态
            frame.isSelected = isSelected
            // 更新文字透明度和颜色（白色）
            if (isSelected) {
                textView.alpha = 1.0f
                textView.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            } else {
                // Both branches keep the text white, so only the alpha marks the selection: 1.0
                // for the chosen cell and 0.6 for the others.
                textView.alpha = 0.6f
                textView.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            }
        }
    }

    fun showTypeName(name: String) {
        binding.animationTypeName.apply {
            // Resets the label to fully opaque, then fades it to 0 over 500 ms after a 1000 ms
            // delay, so a name stays readable for about 1.5 s after each call.
            text = name
            alpha = 1f
            clearAnimation()
            animate()
                .alpha(0f)
                .setDuration(500)
                .setStartDelay(1000)
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusSystemUI()
        // Must run before the cells are built, because it sets selectedType, which the click
        // handlers and later code expect.
        initData()

        // 创建 AnimatedWallpaperView
        wallpaperView = AnimatedWallpaperView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        // 添加 AnimatedWallpaperView 到容器
        binding.animationContainer.addView(wallpaperView)

        // 加载图片
        val imageUrl = wallpaperItem?.imageBigUrl?.formatUri()
        // If no item was passed or it has no big-image URL, the view is created but no image is
        // loaded.
        imageUrl?.let {
            wallpaperView?.setImageUri(it)
        }
        val typesContainer = binding.animationTypesContainer

        animationTypes.forEachIndexed { index, config ->
            // 创建每个动画类型的垂直容器
            val typeContainer = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    96, // 固定宽度
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(8, 0, 8, 0) // 设置左右间距
                }
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                isClickable = true
                isFocusable = true
                // Stores the cell's position in animationTypes on the view.
                tag = index
            }

            val iconContainer = FrameLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    80, // 固定宽度
                    80  // 固定高度
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                background = ContextCompat.getDrawable(
                    this@AnimationActivity,
                    R.drawable.animation_type_selector
                )
            }

            // 创建白色图标
            val icon = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(28, 28).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(config.iconRes)
                // 设置白色着色
                setColorFilter(ContextCompat.getColor(this@AnimationActivity, android.R.color.white))
            }

            // 创建名字文本
            val label = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 8 // 图标下方的间距
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                text = config.displayName
                textSize = 12f
                // 白色文字
                setTextColor(ContextCompat.getColor(this@AnimationActivity, android.R.color.white))
                gravity = Gravity.CENTER
                // updateSelection(DEFAULT_INDEX) later replaces this 0.8 with 1.0 or 0.6.
                alpha = 0.8f // 初始透明度
            }

            // 组装位置：图标在上，文字在下
            iconContainer.addView(icon)
            typeContainer.addView(iconContainer)
            typeContainer.addView(label)
            typesContainer.addView(typeContainer)
            typeViews.add(typeContainer)

            // 添加分隔线（除了最后一个元素）
            if (index < animationTypes.size - 1) {
                val divider = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        24,
                        1
                    )
                }
                typesContainer.addView(divider)
            }
        }

        // 设置初始选中状态
        updateSelection(DEFAULT_INDEX)

        // 设置点击事件
        binding.backButton.setOnClickListener(AnimationClickListener(this, DEFAULT_INDEX))
        binding.wallpaperBtnTV.setOnClickListener(AnimationClickListener(this, 1))
        // 为每个动画类型添加点击事件
        typeViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                // The order matters: the index and type are stored first so that the highlight,
                // the view's animation and the shown name all use the same selection.
                selectedIndex = index
                selectedType = animationTypes[index]
                updateSelection(index)
                wallpaperView?.setAnimationType(selectedType.type)
                showTypeName(selectedType.displayName)
            }
        }
        // Shows the starting type's name once at launch. selectedIndex is still DEFAULT_INDEX
        // here.
        showTypeName(animationTypes[selectedIndex].displayName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, the safe calls in onPause and onResume do nothing.
        wallpaperView = null
    }

    override fun onPause() {
        super.onPause()
        // Either animator may be null, for example when the current type has not started one, so
        // each is paused only if present.
        wallpaperView?.animatorSet?.pause()
        wallpaperView?.valueAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        wallpaperView?.animatorSet?.resume()
        wallpaperView?.valueAnimator?.resume()
    }

    private fun initData() {
        // The as? cast gives null if the key holds nothing or holds another type, which leaves the
        // screen without an image.
        wallpaperItem = MessengerUtil.get("messenger_anim_data") as? WallpaperItemModel
        WallpaperLog.debug("AnimationActivity", "initData: ${wallpaperItem?.imageBigUrl}")
        selectedType = animationTypes[0]
    }
}
