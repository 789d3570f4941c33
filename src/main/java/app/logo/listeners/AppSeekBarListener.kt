/*
 * Seek-bar listener that casts its target according to action. Action 0 resizes the logo tip text,
 * 1 sets the transparency of a GalsaTia screen's video and skin image, and any other action shows
 * a font size label in a daily sentence dialog. Only progress changes are handled.
 */
package app.logo.listeners

import android.widget.SeekBar
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.calnevia.wallpaper.galsatia.GalsaTiaActivity
import app.dialog.DailySentenceSettingsDialog

class AppSeekBarListener(private val action: Int, private val target: Any) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (action) {
            0 -> (target as AppLogoCreateActivity).let {
                it.appLogoCreateTipTV.setTextSize(progress.toFloat())
                it.updateTextSizePercent(progress)
                it.updatePercentLabelPosition(progress)
            }
            1 -> {
                // Progress 0 gives alpha 0.1 and 100 gives about 0.7; for example 50 gives 50 ×
                // 0.6 / 100 + 0.1 = 0.4.
                var alpha = progress * 0.59999996f / 100 + 0.1f
                (target as GalsaTiaActivity).apply {
                    videoPlayer?.setAlpha(alpha)
                    skinImageView?.setAlpha(alpha)
                }

            }
            else -> {
                // Only user drags update the label, so setProgress calls from code leave it
                // unchanged. The size shown is 12 plus progress; for example, 8 shows "20sp".
                if (fromUser) {
                    val size = 12f + progress.toFloat()
                    (target as DailySentenceSettingsDialog).binding.i.text =
                        "${size.toInt()}sp"
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
