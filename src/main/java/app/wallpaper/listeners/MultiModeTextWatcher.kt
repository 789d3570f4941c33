/*
 * Acts on text edits only after each change, with mode picking the screen. Mode 0 copies the text
 * into the study plan's motivational words and refreshes their display. Any other mode shows the
 * text in the roll marquee view, or clears and hides it when the text is empty. The activity is
 * cast to the screen the mode expects, so a mismatch throws a ClassCastException.
 */
package app.wallpaper.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.talralio.RollDanmuActivity

/**
 * 多模式TextWatcher
 * 支持通过模式参数区分不同业务场景
 */
class MultiModeTextWatcher(
    private val activity: BaseActivity,
    private val mode: Int
) : TextWatcher {

    /**
     * Nothing is done before or during a change; all work happens in afterTextChanged, once the
     * Editable holds the final text.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // 根据模式执行对应的逻辑
        when (mode) {
            0 -> {
                // 模式0：StudyPlanSettingsActivity的逻辑
                activity as StudyPlanSettingsActivity
                // The whole current text replaces the motivational words on every edit, so each
                // keystroke updates the plan and then its display.
                activity.studyPlan.motivationalWords = s.toString()
                activity.updateMotivationText()
            }
            else -> {
                // 其他模式：RollDanmuActivity的逻辑
                activity as RollDanmuActivity
                // A null Editable is treated as empty text, which leads to the hide branch.
                val text = s?.toString() ?: ""
                val rollMarqueeView = activity.rollMarqueeView
                // When the activity has no marquee view, the edit is ignored.
                rollMarqueeView?.let { marqueeView ->
                    if (text.isNotEmpty()) {
                        marqueeView.setText(text)
                        marqueeView.visibility = View.VISIBLE
                    } else {
                        marqueeView.setText("")
                        // GONE, rather than INVISIBLE, frees the marquee's layout space while
                        // there is no text.
                        marqueeView.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun emptyTextHookA(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun emptyTextHookB(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun emptyTextHookC(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun emptyTextHookD(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
