/*
 * Takes a String and passes it, after the seven values captured at construction, to a wallpaper
 * utility chosen by kind. Kind 0 calls WallpaperApplyUtil.postWallpaperApply; any other value
 * calls WallpaperDynamicUtil.onSlideshowPhotosReady. Both targets receive the arguments in the
 * same order, and the callback returns the target's result.
 */
package com.calnevia.wallpaper.utils;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WallpaperSetCallback implements Function1 {
    public final boolean enabled;
    public final Object sortedViews;
    public final Context context;
    public final Class veryUniqueKey;
    public final Function0 supplier;
    public final String folder;
    public final String fileName;
    public final int kind;

    public WallpaperSetCallback(Object object, boolean bl, Context context, Class clazz, Function0 function0, String string2, String string3, int n) {
        this.kind = n;
        this.sortedViews = object;
        this.enabled = bl;
        this.context = context;
        this.veryUniqueKey = clazz;
        this.supplier = function0;
        this.folder = string2;
        this.fileName = string3;
    }

    @Override
    public final Object invoke(Object p1) {
        if (this.kind != 0) {
            // The argument must be a String; anything else throws ClassCastException before the
            // utility is reached.
            String fileNName = (String)p1;
            return WallpaperDynamicUtil.onSlideshowPhotosReady(this.sortedViews, this.enabled, this.context, this.veryUniqueKey, this.supplier, this.folder, this.fileName, fileNName);
        }
        String string2 = (String)p1;
        return WallpaperApplyUtil.postWallpaperApply(this.sortedViews, this.enabled, this.context, this.veryUniqueKey, this.supplier, this.folder, this.fileName, string2);
    }
}
