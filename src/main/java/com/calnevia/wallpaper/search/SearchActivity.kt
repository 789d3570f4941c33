/*
 * Lets the user search wallpapers by keyword and shows the results in three tabs, or shows a
 * hot-word panel when no keyword is present. A keyword from the intent, from saved state or from a
 * SearchWordEvent is put in the search box and passed to search(). search() stores the trimmed
 * keyword and sets tabTitles in SearchViewModel, and the tabTitles observer then runs updateTabs
 * to build the pager and the tabs. Hot words read from MessengerUtil reach SearchHotWordsFragment
 * through the same ViewModel. The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.calnevia.wallpaper.search

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewpager2.widget.ViewPager2
import app.search.click.SearchClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.search.hotwords.SearchHotWordsFragment
import com.calnevia.wallpaper.search.view.SearchView
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.view.EditorActionDispatcher
import app.search.SearchWordEvent
import ai.ui.AiInputWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity: BaseActivity() {

    /**
     * Shared with SearchHotWordsFragment, which gets this same instance through
     * activityViewModels. The instance survives configuration changes, so tabTitles set before a
     * rotation is replayed to the new observer.
     */
    private val viewModel by viewModels<SearchViewModel>()

    /**
     * 当前搜索的关键词
     * */
    var searchWord: String? = null

    /**
     * 搜索框
     * */
    var searchEditText: EditText? = null

    /**
     * 切换分类用到的 TabLayout
     * */
    var tabLayout: TabLayout? = null

    var viewPager: ViewPager2? = null

    var deleteBtn: ImageView? = null

    var hotWordsContainer: FrameLayout? = null

    var adapter: SearchWallpaperAdapter? = null

    /**
     * 初始化自定义搜索 View
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.search_activity)
        // Paired with the unregister in onDestroy, so SearchWordEvent is delivered only while this
        // activity exists.
        EventBus.getDefault().register(this)

        tabLayout = findViewById(R.id.searchTabLayout)
        viewPager = findViewById(R.id.searchViewPager)
        // The results stay hidden until search() accepts a non-blank keyword.
        tabLayout?.isVisible = false
        viewPager?.isVisible = false

        val backBtn = findViewById<ImageView>(R.id.searchBackIV)
        val searchView = findViewById<SearchView>(R.id.searchView)
        deleteBtn = findViewById(R.id.deleteBtnIV)
        hotWordsContainer = findViewById(R.id.searchHotWordsFL)

        searchEditText = searchView.findViewById(R.id.searchEditText)
        // 搜索按钮 clickListener
        val searchButton = searchView.findViewById<TextView>(R.id.searchButton)
        searchButton.setOnClickListener(SearchClickListener(this, 0))
        // 返回键 clickListener
        backBtn.setOnClickListener(SearchClickListener(this, 1))
        // 清空搜索按钮 clickListener
        deleteBtn?.setOnClickListener(SearchClickListener(this, 2))
        // 搜索框初始化，获取焦点
        if (searchEditText != null) {
            searchEditText?.requestFocus()
            // Opens the keyboard so the user can type at once.
            val inputMethodManager = searchEditText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(searchEditText, 0)
            // 编辑框回车搜索
            searchEditText?.setOnEditorActionListener(EditorActionDispatcher(this, 1))

            searchEditText?.addTextChangedListener(AiInputWatcher(searchEditText!!, this))
        }

        // The query may arrive in the "search_query_word" extra, or in the saved state of a
        // recreated screen. If it is missing or blank, the screen stays in hot-word mode.
        searchWord = savedInstanceState?.getString("search_query_word") ?: intent.getStringExtra("search_query_word")
        // 关键字可能通过 Intent 传递过来进行搜索
        if (searchWord != null && !searchWord!!.isBlank()) {
            // The keyword goes into the box first because search() reads the box, not searchWord.
            searchEditText?.setText(searchWord)
            search()
        }

        // The observer only becomes active once the activity is started. A search() made earlier
        // in onCreate therefore builds the tabs after onCreate returns, while later searches
        // rebuild them immediately.
        viewModel.tabTitles.observe(this, ::updateTabs)

        val hotWordsData = MessengerUtil.get("hot_words_data")
        if (hotWordsData is List<*>) {
            // Hot words show only when the list has items and no keyword was supplied. For
            // example, when the screen opens with keyword "cat", the panel stays hidden even if
            // hot words exist.
            if (hotWordsData.isNotEmpty() && (searchWord == null || searchWord!!.isBlank())) {
                hotWordsContainer?.isVisible = true
                // 插入热词栏
                supportFragmentManager.commit(allowStateLoss = true) {
                    // allowStateLoss lets the commit go through even after the state has been
                    // saved, at the cost of losing this change if the activity is recreated from
                    // that state.
                    replace(R.id.searchHotWordsFL, SearchHotWordsFragment())
                }
                // postValue hands the list to the fragment's observer, which receives it once the
                // fragment's view is started.
                viewModel.hotWordsData.postValue(hotWordsData)
            } else {
                hotWordsContainer?.isVisible = false
            }
        } else {
            hotWordsContainer?.isVisible = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the last accepted keyword, so a recreated screen reruns the search through the
        // saved-state branch in onCreate.
        outState.putString("search_query_word", searchWord)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tab 内容发生变化
     * */
    private fun updateTabs(tabTitles: List<String>) {
        // Fresh pages are built for the current keyword each time the titles change. search() sets
        // searchWord before it sets tabTitles, so the !! holds on that path.
        val searchUrlWallpaperFragments = arrayListOf<Fragment>(
            SearchWallpapersFragment.newInstance(SearchWallpapersFragment.TYPE_ALL, searchWord!!, DEFAULT_INDEX),
            SearchWallpapersFragment.newInstance(SearchWallpapersFragment.TYPE_STATIC, searchWord!!, DEFAULT_INDEX),
            SearchWallpapersFragment.newInstance(SearchWallpapersFragment.TYPE_DYNAMIC, searchWord!!, DEFAULT_INDEX),
        )
        adapter = SearchWallpaperAdapter(searchUrlWallpaperFragments, this)
        viewPager?.adapter = adapter
        viewPager?.setCurrentItem(0, false)
        // A limit equal to the page count (3) keeps every tab's fragment alive while the user
        // swipes.
        viewPager?.offscreenPageLimit = searchUrlWallpaperFragments.size

        // 使用 Mediator 同步 viewPager 和 tabs
        TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
            // 设置 tab 的标题
            tab.text = tabTitles[position]
        }.attach()

        // Makes the tab selection follow the page the user swiped to.
        viewPager?.registerOnPageChangeCallback(SearchPageChangeCallback(this))
    }

    /**
     * 读取搜索框中的关键字开始搜索，并显示分类 Tabs
     * */
    fun search() {
        // Whitespace-only input such as "   " trims to empty, so the tip is shown and the current
        // results and searchWord stay as they were.
        if (searchEditText?.text?.trim().toString().isBlank()) {
            ToastUtil.showShort(getString(R.string.search_empty_tip))
            return
        }
        // Stores the trimmed text, for example "  cat " becomes "cat", and updateTabs passes this
        // to each page.
        searchWord = searchEditText?.text?.trim().toString()
        // Setting the titles triggers updateTabs through the observer registered in onCreate. The
        // titles match the all, static and dynamic pages by position.
        viewModel.tabTitles.value = arrayListOf("全部", "静态", "动态")

        // 显示 Tabs
        tabLayout?.isVisible = true
        viewPager?.isVisible = true

        // 搜索时取消搜索框焦点
        searchEditText?.let {
            it.clearFocus()
            val inputMethodManager = searchEditText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(searchEditText, 0)
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Delivered on the main thread, so the handler can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchWordEvent) {
        // A null word is ignored. A blank word still reaches search(), which shows the
        // empty-keyword tip.
        if (event.word != null) {
            searchEditText?.setText(event.word)
            search()
        }
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
