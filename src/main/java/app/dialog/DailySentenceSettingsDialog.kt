/*
 * Shows a dialog for editing the text color, text size and play mode of a DailySentenceModel.
 * onCreate inflates the binding, sizes the window and fills the controls from the model. It then
 * attaches DialogClickListener instances and an AppSeekBarListener, which read the binding and the
 * model back from this dialog. Saving passes the model to callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import app.logo.listeners.AppSeekBarListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.databinding.DialogDailySentenceSettingsBinding
import com.calnevia.wallpaper.model.DailySentenceModel

class DailySentenceSettingsDialog(
    @JvmField val context: Context,
    val model: DailySentenceModel,
    val callback: (DailySentenceModel) -> Unit
) : Dialog(context) {

    /**
     * This is set in onCreate, and the listeners read it. Reading it before the dialog has been
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogDailySentenceSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = DialogDailySentenceSettingsBinding.inflate(inflater)
        setContentView(binding.root)

        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            // The window is 85% of the screen width, cut to an Int. For example, a 1080 px screen
            // gives 918.
            val width = (this@DailySentenceSettingsDialog.context.resources.displayMetrics.widthPixels * 0.85).toInt()
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.DialogAnimation)
        }

        // 数据回显
        binding.g.backgroundTintList = ColorStateList.valueOf(model.textColor)
        val textSize = model.textSize.toInt()
        // Seek bar progress is the size in sp minus 12, so 16sp sets progress 4.
        // DialogClickListener adds the 12 back when saving.
        binding.h.progress = textSize - 12
        binding.i.text = "${textSize}sp"
        val radioId = when (model.playMode) {
            DailySentenceModel.PlayMode.FIXED -> binding.c.id
            DailySentenceModel.PlayMode.SEQUENCE -> binding.f.id
            DailySentenceModel.PlayMode.RANDOM -> binding.e.id
        }
        binding.d.check(radioId)

        // 事件监听
        binding.a.setOnClickListener(DialogClickListener(this, 0))  // 取消
        binding.b.setOnClickListener(DialogClickListener(this, 1))  // 保存
        binding.g.setOnClickListener(DialogClickListener(this, 2))  // 颜色选择
        binding.h.setOnSeekBarChangeListener(AppSeekBarListener(2, this))
    }

}
