package theme

/** Colour set of the pomodoro screen; one implementation per theme (default, dark, colourful). */
interface TomatoThemeColors {
    fun backgroundColor(): Int
    fun statusBarColor(): Int
    fun navigationBarColor(): Int
    fun barColor(): Int
    fun titleColor(): Int
    fun cardColor(): Int
    fun countdownColor(): Int
    fun secondaryTextColor(): Int
    fun hintTextColor(): Int
    fun startButtonColor(): Int
    fun stopButtonColor(): Int
    fun buttonTextColor(): Int
    fun taskCardColor(): Int
    fun taskCardStrokeColor(): Int
    fun progressColor(): Int
    fun progressTrackColor(): Int
}
