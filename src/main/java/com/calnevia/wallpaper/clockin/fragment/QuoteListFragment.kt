/*
 * Shows the quotes of one DailySentenceModel.QuoteType in a vertical list. onCreate reads the type
 * from the arguments, onCreateView inflates the layout and finds the RecyclerView, and
 * onViewCreated builds the adapter and fills it once through refreshQuotes. Each refreshQuotes
 * call rereads the whole model from SPUtil, so it shows whatever is stored under
 * DAILY_SENTENCE_DATA_KEY at that moment, or the default model. refreshQuotes needs onViewCreated
 * to have run first, because quoteAdapter is lateinit.
 */
package com.calnevia.wallpaper.clockin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quotelist.QuoteListCallback
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.clockin.adapter.QuoteListAdapter
import com.calnevia.wallpaper.model.DailySentenceModel
import com.calnevia.wallpaper.utils.SPUtil

class QuoteListFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    lateinit var quoteAdapter: QuoteListAdapter
    /**
     * Kept when the fragment has no arguments.
     */
    var quoteType: DailySentenceModel.QuoteType = DailySentenceModel.QuoteType.SELF_DISCIPLINE

    companion object {
        const val DAILY_SENTENCE_DATA_KEY = "daily_sentence_data"

        /**
         * Returns the stored model, or the default model when the stored string is null or empty
         * or when fromJson throws on it.
         */
        fun loadDailySentence(): DailySentenceModel {
            val str = SPUtil.getString(DAILY_SENTENCE_DATA_KEY, "")?: ""
            return if (str.isNotEmpty()) {
                try {
                    DailySentenceModel.fromJson(str)
                } catch (e: Exception) {
                    DailySentenceModel.getDefaultModel()
                }
            } else {
                DailySentenceModel.getDefaultModel()
            }
        }
    }

    fun refreshQuotes() {
        val newQuotes = loadDailySentence().getQuotesByType(quoteType)
        // Replaces the contents of the adapter's existing list rather than giving it a new list,
        // then redraws every row.
        quoteAdapter.quotes.clear()
        quoteAdapter.quotes.addAll(newQuotes)
        quoteAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取传入的语录类型
        arguments?.let { bundle ->
            quoteType = DailySentenceModel.QuoteType.fromName(bundle.getString("quote_type")?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_quote_list, container, false)

        recyclerView = rootView.findViewById(R.id.recyclerView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with an empty list that refreshQuotes fills. The second callback opens
        // EditQuoteActivity.
        // 编辑、删除、选用语录
        quoteAdapter = QuoteListAdapter(ArrayList(), QuoteListCallback(this, 1), QuoteListCallback(this, 2), QuoteListCallback(this, 0))

        // 配置RecyclerView
        recyclerView.apply {
            // LinearLayoutManager defaults to vertical orientation.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = quoteAdapter
        }

        // The first fill happens here, after quoteAdapter exists.
        refreshQuotes()
    }
}
