package darktheme

import theme.TomatoThemeColors

/** Dark pomodoro theme. */
class DarkThemeColors : TomatoThemeColors {
    override fun backgroundColor() = 0xFF121212.toInt()
    override fun statusBarColor() = 0xFF1E1E1E.toInt()
    override fun navigationBarColor() = 0xFF121212.toInt()
    override fun barColor() = 0xFF1E1E1E.toInt()
    override fun titleColor() = 0xFFEEEEEE.toInt()
    override fun cardColor() = 0xFF242424.toInt()
    override fun countdownColor() = 0xFFFF7043.toInt()
    override fun secondaryTextColor() = 0xFFBDBDBD.toInt()
    override fun hintTextColor() = 0xFF9E9E9E.toInt()
    override fun startButtonColor() = 0xFF388E3C.toInt()
    override fun stopButtonColor() = 0xFFC62828.toInt()
    override fun buttonTextColor() = 0xFFFFFFFF.toInt()
    override fun taskCardColor() = 0xFF2C2C2C.toInt()
    override fun taskCardStrokeColor() = 0xFF424242.toInt()
    override fun progressColor() = 0xFFFF7043.toInt()
    override fun progressTrackColor() = 0xFF424242.toInt()
}
