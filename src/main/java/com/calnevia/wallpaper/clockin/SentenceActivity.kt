/*
 * Shows a preview editor for the daily-quote live wallpaper: a quote TextView laid over the detail
 * screen and styled from a DailySentenceModel stored as JSON in SPUtil. loadModel reads that JSON
 * and gives any category with fewer than ten quotes the ten built-in ones, saving once if
 * something changed. onCreate builds the overlay and picks a quote. onResume reloads the model so
 * changes from SentenceSettingActivity show; a saved quote text wins over a saved quote type.
 * refreshView copies the text, colour and size onto the view, and bindDetailInfo applies the
 * wallpaper through SentenceService.
 */
package com.calnevia.wallpaper.clockin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.DailySentenceModel
import com.calnevia.wallpaper.model.DailySentenceWallpaperData
import com.calnevia.wallpaper.service.SentenceService
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

/**
 * 毒鸡汤动态壁纸编辑
 *
 */
class SentenceActivity : BaseDetailActivity() {

    /**
     * Set to binding.customContainer in onCreate; the inflated quote overlay is added to it.
     */
    private var overlayContainer: FrameLayout? = null
    var quoteView: TextView? = null
    private lateinit var model: DailySentenceModel
    /**
     * Empty until the first pick; FIXED mode keeps it once it is set.
     */
    private var currentQuote: String = ""
    /**
     * Next position for SEQUENCE mode. It belongs to the activity, so reloading the model does not
     * reset it; pickQuote wraps it to zero once it reaches the list size.
     */
    private var sequenceIndex = 0



    /**
     * 禁用toast提示
     */
    override fun disableToastTip() =
        true


    /**
     * 加载模型
     */
    private fun loadModel(): DailySentenceModel {
        // A missing key and an empty stored string both fall back to the default model, and so
        // does a parse failure after it is logged.
        val jsonStr = SPUtil.getString("daily_sentence_data", "") ?: ""

        val loadedModel = if (jsonStr.length > 0) {
            try {
                DailySentenceModel.fromJson(jsonStr)
            } catch (e: Exception) {
                WallpaperLog.error("DailySentenceActivity", "加载模型失败: " + e.message)
                DailySentenceModel.getDefaultModel()
            }
        } else {
            DailySentenceModel.getDefaultModel()
        }

        // 检查每个分类，如果不足10条则写入默认值
        var hasChanges = false
        // For each QuoteType with fewer than ten quotes, the list stored under type.displayName in
        // customQuoteTypes is overwritten with the ten defaults rather than added to. For example,
        // a MEME list holding three quotes becomes the ten built-in MEME lines.
        DailySentenceModel.QuoteType.values().forEach { type ->
            val quotes = loadedModel.getQuotesByType(type)
            if (quotes.isEmpty() || quotes.size < 10) {
                val defaultQuotes = when (type) {
                    DailySentenceModel.QuoteType.MEME -> arrayListOf(
                        "周一，人类生存挑战Day 1",
                        "又是元气满满的一天呢（并没有）",
                        "周末还是人生导师，周一就是人间清醒",
                        "新的一天，新的绝望",
                        "苟活于世的又一天",
                        "努力的意义就是为了周末",
                        "周一：毁灭吧，我累了",
                        "打工人，打工魂，打工人都是人上人",
                        "早八人早八魂，早八都是人上人",
                        "工作日：生无可恋，周末：我是人间疾苦"
                    )

                    DailySentenceModel.QuoteType.SELF_DISCIPLINE -> arrayListOf(
                        "今天也要对懒惰说不",
                        "自律给我自由",
                        "今天不努力，明天更努力",
                        "坚持就是胜利",
                        "每天进步一点点",
                        "今天的努力，是为了明天的自己",
                        "成功的秘诀就是坚持",
                        "不要停止奔跑",
                        "挑战自己的极限",
                        "相信自己，你能做到"
                    )

                    DailySentenceModel.QuoteType.HEALING -> arrayListOf(
                        "你已经做得很好了",
                        "累了就休息，不要勉强自己",
                        "温柔对待自己",
                        "今天也是美好的一天",
                        "给自己一个拥抱",
                        "慢一点也没关系",
                        "你已经足够努力了",
                        "爱自己，从现在开始",
                        "善待自己的情绪",
                        "休息是为了走得更远"
                    )
                }
                loadedModel.customQuoteTypes[type.displayName] = defaultQuotes.toMutableList()
                hasChanges = true
            }
        }

        // 只有在有修改时才保存一次
        if (hasChanges) {
            // Saving only when a category was filled avoids rewriting the same JSON on every
            // onCreate and onResume.
            SPUtil.putString("daily_sentence_data", loadedModel.toJson())
        }

        return loadedModel
    }




    /**
     * 绑定详细信息
     */
    override fun bindDetailInfo() {
        try {
            // The formatted big image URL is saved under daily_sentence_background_image_url and
            // also passed in DailySentenceWallpaperData. A null item or URL skips the save and
            // passes a null background.
            wallpaperItem?.let {
                val formattedImageUrl = it.imageBigUrl?.let { url -> formatUri(url) }
                if (formattedImageUrl != null) {
                    // 保存背景图片URL
                    SPUtil.putString("daily_sentence_background_image_url", formattedImageUrl)
                    WallpaperLog.debug(
                        "DailySentenceActivity",
                        "保存背景图片URL: $formattedImageUrl"
                    )
                }
            }
            val extraData = DailySentenceWallpaperData(
                _backgroundImageUrl = wallpaperItem?.imageBigUrl?.let { formatUri(it) }
            )
            // Any exception while building the data or applying the wallpaper is logged and
            // swallowed.
            WallpaperDynamicUtil.applyWallpaper(this, wallpaperItem, extraData, SentenceService::class.java)
        } catch (e: Exception) {
            WallpaperLog.error("DailySentenceActivity", "应用语录壁纸失败: " + e.message)
        }
    }



    /**
     * loading状态变化回调
     */
    override fun onLoadStateChanged(loading: Boolean) {
        // The settings button is hidden while loading and shown again once loading ends.
        if (loading) {
            hide(binding.actionButton)
        } else {
            show(binding.actionButton)
        }
    }

    /**
     * 获取需要传输完整数据的key
     */
    override fun getDataKey(): String {
        return "messenger_daily_sentence_data"
    }


    /**
     * Sets currentQuote from the selected category according to playMode. An empty list and any
     * exception both end in the same fallback quote, so currentQuote is never left empty.
     */
    private fun pickQuote() {
        try {
            val quotes = model.getQuotesByType(model.selectedQuoteType)

            currentQuote = when (model.playMode) {
                DailySentenceModel.PlayMode.FIXED -> {
                    // 固定模式：保持当前语录，如果没有则随机选取
                    currentQuote.ifEmpty { quotes.randomOrNull() ?: "今天也要加油" }
                }

                DailySentenceModel.PlayMode.SEQUENCE -> {
                    if (quotes.isEmpty()) {
                        "今天也要加油"
                    } else {
                        // 确保索引在有效范围内
                        if (sequenceIndex >= quotes.size) {
                            sequenceIndex = 0 // 重置索引
                        }
                        val selectedQuote = quotes.getOrNull(sequenceIndex) ?: "今天也要加油"
                        sequenceIndex++
                        selectedQuote
                    }
                }

                DailySentenceModel.PlayMode.RANDOM -> {
                    quotes.randomOrNull() ?: "今天也要加油"
                }
            }

            WallpaperLog.debug(
                "DailySentenceActivity",
                "加载语录: $currentQuote (模式: ${model.playMode.displayName})"
            )
        } catch (e: Exception) {
            WallpaperLog.error("DailySentenceActivity", "加载语录失败: " + e.message)
            currentQuote = "今天也要加油" // 默认语录
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is lateinit and must be loaded before refreshView reads textColor and
        // textSize.
        model = loadModel()

        // 设置设置按钮
        binding.actionButton.apply {
            show(this)
            setBackgroundResource(R.drawable.ic_settings_white)
            setOnClickListener {
                // Changes made in the settings screen are picked up when onResume reloads the
                // model.
                startActivity(Intent(this@SentenceActivity, SentenceSettingActivity::class.java))
            }
        }

        // 设置语录覆盖层
        overlayContainer = binding.customContainer

        // Passing the container as parent with attachToRoot false keeps the layout params; addView
        // then attaches the view.
        val overlayView = LayoutInflater.from(this)
            .inflate(R.layout.daily_sentence_overlay, overlayContainer, false)
        overlayContainer?.addView(overlayView)

        // 获取TextView
        quoteView = overlayView.findViewById<TextView?>(R.id.quoteTextTV).also {
            // post runs after layout, so it.width is measured. With a 1080 px screen and a 400 px
            // view, x = 540 - 200 = 340, and y puts the view 48 px down in its parent.
            it?.post {
                // 设置固定位置：屏幕顶部下方48px，左右居中
                val screenWidth =
                    resources.displayMetrics.widthPixels
                it?.x = screenWidth / 2f - it.width / 2f
                it?.y = 48f // 屏幕顶部下方48px
            }
        }

        WallpaperLog.debug("DailySentenceActivity", "语录覆盖层设置完成")


        // 显示容器
        overlayContainer?.let { show(it) }

        // 选择语录
        pickQuote()

        // 刷新显示
        refreshView()
    }



    override fun onResume() {
        super.onResume()
        // A saved selected_quote_text overrides playMode entirely. Otherwise a saved
        // selected_quote_type that matches a displayName switches the category before the pick.
        model = loadModel()

        // 检查是否有选中的语录
        var quoteLoaded = false
        try {
            val selectedQuoteText = SPUtil.getString("selected_quote_text", null)
            if (!selectedQuoteText.isNullOrBlank()) {
                // 使用选中的语录
                currentQuote = selectedQuoteText
                WallpaperLog.debug("DailySentenceActivity", "加载选中的语录: $selectedQuoteText")
                quoteLoaded = true
            } else {
                // 检查是否有选中的语录类型
                val selectedType = SPUtil.getString("selected_quote_type", null)
                if (!selectedType.isNullOrBlank()) {
                    // An unknown type name leaves quoteLoaded false, so the fallback pick below
                    // uses the model's stored selectedQuoteType.
                    val quoteType = DailySentenceModel.QuoteType.values()
                        .find { it.displayName == selectedType }
                    if (quoteType != null) {
                        model.selectedQuoteType = quoteType
                        pickQuote()
                        WallpaperLog.debug(
                            "DailySentenceActivity",
                            "加载选中的语录类型: $selectedType"
                        )
                        quoteLoaded = true
                    }
                }
            }
        } catch (e: Exception) {
            WallpaperLog.error("DailySentenceActivity", "加载语录失败: " + e.message)
        }

        // 没有可用的选中语录时使用默认语录
        if (!quoteLoaded) {
            WallpaperLog.debug("DailySentenceActivity", "使用默认语录")
            pickQuote()
        }

        // 刷新显示
        refreshView()
    }

    private fun refreshView() {
        // 更新内容
        quoteView?.text = currentQuote

        // 更新外观
        quoteView?.setTextColor(model.textColor)
        // TextView.setTextSize(float) treats the model value as scaled sp.
        quoteView?.textSize = model.textSize.toFloat()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
