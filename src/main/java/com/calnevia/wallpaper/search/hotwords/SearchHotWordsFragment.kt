/*
 * Shows hot-word suggestions as wrapping chips under a title. The activity posts the list into the
 * shared SearchViewModel, and this fragment observes it and hands it to a MultiTypeAdapter. In
 * that adapter, String items are bound by HotWordAdapter and arranged by a FlexboxLayoutManager in
 * rows that wrap, spaced by FlexboxItemDecoration.
 */
package com.calnevia.wallpaper.search.hotwords

import wallpaper.pack.WallpaperActionDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.search.SearchViewModel
import app.adapter.register
import app.search.HotWordAdapter

class SearchHotWordsFragment : BaseFragment() {

    /**
     * 使用 Activity 中的 ViewModel 来和 Activity 通信
     * */
    private val viewModel by activityViewModels<SearchViewModel>()

    /**
     * 热词列表
     * */
    private var recyclerView: RecyclerView? = null

    /**
     * 热词列表的 adapter
     * */
    val adapter = MultiTypeAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.search_activity_hot_words_container, container, false)

        val title: TextView = view.findViewById(R.id.hotWordsTitleTV)
        recyclerView = view.findViewById(R.id.hotWordsRV)

        // 设置 adapter
        adapter.register(String::class.java, HotWordAdapter(WallpaperActionDispatcher(10)))
        recyclerView?.let {
            it.adapter = adapter
            // 使用 FlexboxLayoutManager 排列热词
            val flexboxLayoutManager = FlexboxLayoutManager(it.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            it.layoutManager = flexboxLayoutManager
            // 设置 itemDecoration
            val horizontalSpacing = it.resources.getDimension(R.dimen.dimen_15).toInt()
            val verticalSpacing = it.resources.getDimension(R.dimen.dimen_12).toInt()
            it.addItemDecoration(FlexboxItemDecoration(horizontalSpacing, verticalSpacing))
        }

        // 观察获取热词的 liveData，如果拿到热词，更新到 adapter
        viewModel.hotWordsData.observe(viewLifecycleOwner, ::updateHotWordsData)

        return view
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateHotWordsData(hotWords: List<*>) {
        // The whole list is swapped in at once, so every item is redrawn rather than only the
        // changed ones.
        adapter.items = hotWords as List<Any>
        adapter.notifyDataSetChanged()
    }

}
