/*
 * Handles clicks in DailySentenceSettingsDialog based on type. 0 dismisses the dialog. 1 writes
 * the seek bar value and the radio choice into the dialog's model, passes it to callback and
 * dismisses. Any other value opens a color picker.
 */
package app.dialog

import android.content.res.ColorStateList
import android.view.View
import com.calnevia.wallpaper.dialog.ColorPickerDialog
import com.calnevia.wallpaper.model.DailySentenceModel

class DialogClickListener(private val dialog: DailySentenceSettingsDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> dialog.dismiss() // 取消
            1 -> { // 保存
                // This is the same object as dialog.model, not a copy, so the model is changed in
                // place before callback runs.
                val newModel = dialog.model
                val progress = dialog.binding.h.progress + 12F
                newModel.textSize = progress

                val selectedId = dialog.binding.d.checkedRadioButtonId
                // If no button is checked, checkedRadioButtonId returns -1, and this falls back to
                // FIXED.
                newModel.playMode = when (selectedId) {
                    dialog.binding.c.id -> DailySentenceModel.PlayMode.FIXED
                    dialog.binding.f.id -> DailySentenceModel.PlayMode.SEQUENCE
                    dialog.binding.e.id -> DailySentenceModel.PlayMode.RANDOM
                    else -> DailySentenceModel.PlayMode.FIXED
                }
                dialog.callback(newModel)
                dialog.dismiss()
            }
            else -> { // 颜色选择
                val color = dialog.model.textColor
                ColorPickerDialog(dialog.context, color) { selectedColor ->
                    dialog.model.textColor = selectedColor
                    dialog.binding.g.backgroundTintList = ColorStateList.valueOf(selectedColor)
                }.show()
            }
        }
    }

}
