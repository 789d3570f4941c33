/*
 * Gives each custom view its attribute-ID array plus indexes into that array: after
 * obtainStyledAttributes(attrs, CircularProgressView), index 2 (progressColor) reads 2130969572.
 * Indexes restart at 0 for each array.
 */
package com.calnevia.wallpaper;

public final class R$styleable {
    public static int CircularProgressView_backgroundColor = 0;
    public static int CircularProgressView_backgroundWidth = 1;
    public static int CircularProgressView_progressColor = 2;
    public static int CircularProgressView_progressWidth = 3;
    public static int ImagePagerIndicatorView_dotRadius = 0;
    public static int ImagePagerIndicatorView_dotSpacing = 1;
    public static int[] CircularProgressView = {2130968663, 2130968674, 2130969572, 2130969573};
    public static int[] ImagePagerIndicatorView = {2130968994, 2130968995};

    private R$styleable() {
    }
}
