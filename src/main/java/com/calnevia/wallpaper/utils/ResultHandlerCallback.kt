package com.calnevia.wallpaper.utils

import android.content.Intent
import app.common.AppContextHolder
import com.calnevia.wallpaper.search.SearchActivity

/**
 * Result handler chosen by kind: 1 opens the search for a tapped tag, any other kind shows the
 * error text it gets.
 */
class ResultHandlerCallback(private val kind: Int) : (String?) -> Unit {
    override fun invoke(text: String?) {
        val context = AppContextHolder.getContext()
        when (kind) {
            1 -> if (!text.isNullOrBlank()) {
                context.startActivity(Intent(context, SearchActivity::class.java)
                    .putExtra("search_query_word", text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> text?.let { ToastUtil.showShort(it) }
        }
    }
}
