/*
 * Lets the user browse daily sentences split into three quote types, with one ViewPager2 page for
 * each type. onCreate loads the model from SPUtil under "daily_sentence_data", wires up the pager,
 * tabs and buttons, then moves to the saved type. Each page change writes selectedQuoteType back
 * into the model and refreshes the count label. saveSentenceData writes the shared model back as
 * JSON and is called from onPause, onDestroy and updatePreview.
 */
package com.calnevia.wallpaper.clockin

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.clockin.SentenceSettingClickListener
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.clockin.adapter.QuotePagerAdapter
import com.calnevia.wallpaper.clockin.fragment.QuoteListFragment
import com.calnevia.wallpaper.databinding.ActivityDailySentenceSettingsBinding
import com.calnevia.wallpaper.model.DailySentenceModel
import com.calnevia.wallpaper.utils.SPUtil

/**
 * Edits the daily sentence model across one tab per quote type. The model is loaded from SPUtil on
 * create and its JSON is written back in onPause and onDestroy.
 */
class SentenceSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityDailySentenceSettingsBinding
    /**
     * Public so other classes can read and change it; it is lateinit, so any access before
     * onCreate assigns it throws.
     */
    lateinit var model: DailySentenceModel
    private lateinit var pagerAdapter: QuotePagerAdapter
    /**
     * Kept in a field so onDestroy can detach the tab links that onCreate attaches.
     */
    private var tabMediator: TabLayoutMediator? = null
    
    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 初始化DataBinding
        binding = ActivityDailySentenceSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 加载数据
        val saved = SPUtil.getString("daily_sentence_data", "") ?: ""
        // An empty string means nothing has been saved yet. If fromJson throws on malformed JSON,
        // the catch also falls back to the default model, so a bad saved value does not crash the
        // screen.
        model = if (saved.isNotEmpty()) {
            try {
                DailySentenceModel.fromJson(saved)
            } catch (e: Exception) {
                DailySentenceModel.getDefaultModel()
            }
        } else {
            DailySentenceModel.getDefaultModel()
        }
        
        // 初始化Tab类型
        val quoteTypes = listOf(
            DailySentenceModel.QuoteType.SELF_DISCIPLINE,
            DailySentenceModel.QuoteType.HEALING,
            DailySentenceModel.QuoteType.MEME
        )

        // 设置ViewPager2
        pagerAdapter = QuotePagerAdapter(this, quoteTypes)
        binding.viewPager.adapter = pagerAdapter

        // 注册页面改变回调
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Maps the page index to a type in the same order as quoteTypes above; any other
                // index falls back to SELF_DISCIPLINE.
                val type = when (position) {
                    0 -> DailySentenceModel.QuoteType.SELF_DISCIPLINE
                    1 -> DailySentenceModel.QuoteType.HEALING
                    2 -> DailySentenceModel.QuoteType.MEME
                    else -> DailySentenceModel.QuoteType.SELF_DISCIPLINE
                }
                // Once recorded in the model, the type is persisted by saveQuoteSettings and read
                // by updateQuoteCount and the random popup.
                model.selectedQuoteType = type
                // 更新数量显示
                updateQuoteCount()
            }
        })

        // 关联TabLayout和ViewPager2
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = DailySentenceModel.QuoteType.values()[position].displayName
        }
        // Tab labels come from QuoteType.values() indexed by position, not from the quoteTypes
        // list.
        tabMediator?.attach()

        // 设置监听器
        binding.backButton.setOnClickListener { onBackPressed() }
        // Both buttons use the same listener class and are told apart by the second argument: 1
        // for settings, 2 for adding a quote.
        binding.settingsButton.setOnClickListener(SentenceSettingClickListener(this, 1))
        binding.addQuoteButton.setOnClickListener(SentenceSettingClickListener(this, 2))

        // 恢复上次选中的类型
        val currentIndex = when (model.selectedQuoteType) {
            DailySentenceModel.QuoteType.SELF_DISCIPLINE -> 0
            DailySentenceModel.QuoteType.HEALING -> 1
            DailySentenceModel.QuoteType.MEME -> 2
        }
        binding.viewPager.currentItem = currentIndex

        binding.titleText.setOnClickListener { showRandomQuotePopup() }
    }

    fun updateQuoteCount() {
        // For example, five quotes in the selected type shows "5 条语录".
        val count = model.getQuotesByType(model.selectedQuoteType).size
        binding.quoteCountText.text = "$count 条语录"
    }

    override fun onDestroy() {
        super.onDestroy()
        // onPause also saves the full model JSON, type and timestamp. They are written again here.
        tabMediator?.detach()
        saveSentenceData()
        saveQuoteSettings()
    }

    // 设置对话框改动样式后保存，壁纸服务读取同一份数据
    fun updatePreview() {
        saveSentenceData()
    }

    // 随机展示当前分类的一条语录
    private fun showRandomQuotePopup() {
        // randomOrNull returns null for an empty list, so an empty category shows no dialog.
        val quote = model.getQuotesByType(model.selectedQuoteType).randomOrNull() ?: return
        AlertDialog.Builder(this).setMessage(quote).setPositiveButton("好的", null).show()
    }

    fun saveSentenceData() {
        // Overwrites the whole stored JSON under the same key that onCreate reads.
        SPUtil.putString("daily_sentence_data", model.toJson())
    }

    private fun saveQuoteSettings() {
        // Stores the type's display name rather than the enum constant name, plus the current time
        // in milliseconds as a string.
        SPUtil.putString("selected_quote_type", model.selectedQuoteType.displayName)
        SPUtil.putString("selected_quote_random", System.currentTimeMillis().toString())
    }

    fun getCurrentFragment(): QuoteListFragment? {
        val currentPosition = binding.viewPager.currentItem
        // Indexes the adapter's prebuilt fragment list; a position outside it returns null instead
        // of throwing.
        return if (currentPosition >= 0 && currentPosition < pagerAdapter.fragments.size) {
            pagerAdapter.fragments[currentPosition]
        } else {
            null
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving here keeps the stored data current when the activity only goes to the background
        // and is never destroyed.
        saveSentenceData()
        saveQuoteSettings()
    }
}
