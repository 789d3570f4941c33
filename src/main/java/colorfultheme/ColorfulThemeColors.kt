package colorfultheme

import theme.TomatoThemeColors

/** Colourful pomodoro theme. */
class ColorfulThemeColors : TomatoThemeColors {
    override fun backgroundColor() = 0xFFF3E5F5.toInt()
    override fun statusBarColor() = 0xFF8E24AA.toInt()
    override fun navigationBarColor() = 0xFFF3E5F5.toInt()
    override fun barColor() = 0xFF8E24AA.toInt()
    override fun titleColor() = 0xFF4A148C.toInt()
    override fun cardColor() = 0xFFFFFFFF.toInt()
    override fun countdownColor() = 0xFF1E88E5.toInt()
    override fun secondaryTextColor() = 0xFF6A1B9A.toInt()
    override fun hintTextColor() = 0xFF9575CD.toInt()
    override fun startButtonColor() = 0xFF43A047.toInt()
    override fun stopButtonColor() = 0xFFFB8C00.toInt()
    override fun buttonTextColor() = 0xFFFFFFFF.toInt()
    override fun taskCardColor() = 0xFFFFFFFF.toInt()
    override fun taskCardStrokeColor() = 0xFFCE93D8.toInt()
    override fun progressColor() = 0xFF1E88E5.toInt()
    override fun progressTrackColor() = 0xFFBBDEFB.toInt()
}
