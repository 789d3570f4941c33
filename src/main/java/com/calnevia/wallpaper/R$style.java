/*
 * Maps style and theme names to the resource IDs that Activity.setTheme, dialog constructors and
 * Window.setWindowAnimations take.
 */
package com.calnevia.wallpaper;

public final class R$style {
    /**
     * These fields are not final, so they cannot serve as switch case labels.
     */
    public static int Base_Theme_Wallpaper = 2131951736;
    public static int BottomDialogAnimation = 2131951904;
    public static int BottomDialogTheme = 2131951905;
    public static int CustomSeekBarStyle = 2131951909;
    public static int CustomTopTabTabLayoutStyle = 2131951910;
    public static int CustomTopTabTextAppearance = 2131951911;
    public static int DetailImageTheme = 2131951912;
    public static int DialogAnimation = 2131951913;
    public static int DialogBottomAnimation = 2131951914;
    public static int DialogTheme = 2131951915;
    public static int MyTabTextAppearance = 2131951968;
    public static int PopupMenuAnimation = 2131951983;
    public static int PopupWallpaperSettingAnimation = 2131951984;
    public static int ProfileImageTopTabTabLayoutStyle = 2131951985;
    public static int RollDanmuTitle = 2131951986;
    public static int RoundedDialog = 2131951987;
    public static int ShareDialogAnimation = 2131952067;
    /**
     * Fields are in ASCII name order, which puts ThemeOverlay before Theme_ because 'O' sorts
     * below '_'. The values do not follow that order: 2131952417 here is larger than 2131952221 on
     * the next line, so no code should assume IDs rise with field position.
     */
    public static int ThemeOverlay_Wallpaper_FullscreenContainer = 2131952417;
    public static int Theme_DetailFeedActivity = 2131952221;
    public static int Theme_Translucent = 2131952299;
    public static int Theme_Transparent_NoAnimation = 2131952300;
    public static int Theme_Wallpaper = 2131952301;
    public static int Theme_Wallpaper_Fullscreen = 2131952302;
    public static int TopDialogAnimation = 2131952418;
    public static int VipGuideDialogTheme = 2131952419;
    public static int Widget_Theme_Wallpaper_ActionBar_Fullscreen = 2131952804;

    private R$style() {
    }
}
