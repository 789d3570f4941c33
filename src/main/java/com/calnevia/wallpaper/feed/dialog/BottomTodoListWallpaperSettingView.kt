/*
 * Shows the to-do-list wallpaper options. init inflates the layout into this LinearLayout and
 * registers the view as listener on the lock and desktop options. onClick then dispatches on the
 * clicked view's id.
 */
package com.calnevia.wallpaper.feed.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calnevia.wallpaper.R

class BottomTodoListWallpaperSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_detail_setting_todo_list_dialog, this, true)
        // Because of ?., a layout without this id gets no listener, and that option never reaches
        // onClick.
        findViewById<TextView>(R.id.todoListLockTV)?.setOnClickListener(this)
        findViewById<TextView>(R.id.todoListDesktopTV)?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.todoListLockTV -> {

            }
            R.id.todoListDesktopTV -> {

            }
        }
    }

}
