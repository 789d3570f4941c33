package com.calnevia.wallpaper.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.calnevia.wallpaper.search.SearchActivity
import com.calnevia.wallpaper.todolist.WallpaperInputActivity
import app.todolist.listeners.WallpaperInputClickListener

/**
 * 输入法动作分发：1 搜索页回车搜索，2 待办输入页完成即确认
 */
class EditorActionDispatcher(val target: Any, val type: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        return when (type) {
            1 -> if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                (target as SearchActivity).search()
                true
            } else false
            else -> if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                WallpaperInputClickListener(target as WallpaperInputActivity, 1).onClick(v)
                true
            } else false
        }
    }
}
