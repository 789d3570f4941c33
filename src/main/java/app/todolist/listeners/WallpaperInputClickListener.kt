package app.todolist.listeners

import android.content.Context
import android.view.View
import androidx.core.content.edit
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.todolist.WallpaperInputActivity
import com.calnevia.wallpaper.utils.WallpaperLog

/**
 * WallpaperInputClickListener内部类 - 点击监听器
 */
internal class WallpaperInputClickListener(
    private val activity: WallpaperInputActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                WallpaperLog.debug("WallpaperInputActivity", "点击空白区域，取消输入")
                activity.cancelInput()
            }

            else -> {
                // 点击确认按钮
                val inputText = activity.editText?.text?.toString() ?: ""
                // 实时更新文本
                try {
                    // A failure in this first write is only logged and does not stop the
                    // confirmation below.
                    val prefs = activity.getSharedPreferences(
                        "realtime_text_update",
                        Context.MODE_PRIVATE
                    )
                    // edit without commit applies asynchronously, so this write may still be
                    // pending when the second one commits.
                    prefs.edit {
                        putInt("realtime_todo_index", activity.todoIndex)
                            .putString("realtime_text", inputText)
                            .putLong(
                                "realtime_timestamp",
                                System.currentTimeMillis()
                            )
                    }
                    WallpaperLog.debug(
                        "WallpaperInputActivity",
                        "实时更新文本: todoIndex=${activity.todoIndex}, text='$inputText'"
                    )
                } catch (e: Exception) {
                    WallpaperLog.error("WallpaperInputActivity", "实时更新文本失败: ${e.message}")
                }
                WallpaperLog.debug("WallpaperInputActivity", "点击确认按钮，确认更新")
                try {
                    // The text is read again in this block's own scope; within one click it
                    // matches the earlier read.
                    val inputText = activity.editText?.text?.toString() ?: ""
                    WallpaperLog.debug(
                        "WallpaperInputActivity",
                        "确认输入，结果: '$inputText', todoIndex=${activity.todoIndex}"
                    )

                    activity.hideKeyboard()
                    // 使用SharedPreferences保存结果
                    val prefs = activity.getSharedPreferences(
                        "wallpaper_input_result", Context.MODE_PRIVATE
                    )
                    // commit = true writes synchronously, so the result is stored before the
                    // finish action runs.
                    prefs.edit(commit = true) {
                        putInt("todo_index", activity.todoIndex)
                            .putString("result_text", inputText)
                            .putLong(
                                "timestamp",
                                System.currentTimeMillis()
                            )
                    }
                    WallpaperLog.debug(
                        "WallpaperInputActivity",
                        "数据已保存到SharedPreferences: todoIndex=${activity.todoIndex}, text='$inputText'"
                    )

                    // 使用淡出动画关闭Activity
                    activity.finishWithAnimation(WallpaperInputFinishAction(activity, 1))
                } catch (e: Exception) {
                    WallpaperLog.error("WallpaperInputActivity", "完成输入失败: ${e.message}")
                    // This fallback skips WallpaperInputFinishAction but uses the same fade
                    // resources.
                    activity.finish()
                    activity.overridePendingTransition(
                        R.anim.anim_alpha_in, R.anim.anim_alpha_out
                    )
                }
            }
        }
    }
}
