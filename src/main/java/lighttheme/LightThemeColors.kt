package lighttheme

import android.content.Context
import androidx.core.content.ContextCompat
import com.calnevia.wallpaper.R
import theme.TomatoThemeColors

/** Default (light, warm) pomodoro theme; [kind] is the caller's variant tag, the accent comes from resources. */
class LightThemeColors(private val kind: Int, private val context: Context) : TomatoThemeColors {
    private val accent get() = ContextCompat.getColor(context, R.color.tomato_red)
    override fun backgroundColor() = 0xFFFFF8F0.toInt()
    override fun statusBarColor() = 0xFFFF9800.toInt()
    override fun navigationBarColor() = 0xFFFFF8F0.toInt()
    override fun barColor() = 0xFFFF9800.toInt()
    override fun titleColor() = 0xFF2C1810.toInt()
    override fun cardColor() = 0xFFFFF3E0.toInt()
    override fun countdownColor() = accent
    override fun secondaryTextColor() = 0xFF5D4037.toInt()
    override fun hintTextColor() = 0xFF8D6E63.toInt()
    override fun startButtonColor() = 0xFF43A047.toInt()
    override fun stopButtonColor() = accent
    override fun buttonTextColor() = 0xFFFFFFFF.toInt()
    override fun taskCardColor() = 0xFFFFFFFF.toInt()
    override fun taskCardStrokeColor() = 0xFFFFCDD2.toInt()
    override fun progressColor() = accent
    override fun progressTrackColor() = 0xFFFFEBEE.toInt()
}
