/*
 * Holds eight values captured up front so that one wallpaper-apply call can run later, for example
 * when posted to a thread or handler. Kind 0 runs WallpaperApplyUtil.applyWallpaperData; any other
 * value runs WallpaperDynamicUtil.applyWallpaperData. Both calls use the same argument order.
 */
package com.calnevia.wallpaper.utils;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class WallpaperSetTask implements Runnable {
    public final boolean enabled;
    public final Object sortedViews;
    public final Context context;
    public final Class veryUniqueKey;
    public final Function0 supplier;
    public final String folder;
    public final String fileName;
    public final String tag;
    public final int kind;

    /**
     * The first String parameter becomes folder and the last two become fileName and tag. This
     * order differs from the one run uses, where folder is passed sixth.
     */
    public WallpaperSetTask(String string2, Object object, boolean bl, Context context, Class clazz, Function0 function0, String string3, String string4, int n) {
        this.kind = n;
        this.folder = string2;
        this.sortedViews = object;
        this.enabled = bl;
        this.context = context;
        this.veryUniqueKey = clazz;
        this.supplier = function0;
        this.fileName = string3;
        this.tag = string4;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            String string2 = this.folder;
            WallpaperDynamicUtil.applyWallpaperData(this.sortedViews, this.enabled, this.context, this.veryUniqueKey, this.supplier, string2, this.fileName, this.tag);
            return;
        }
        String string3 = this.folder;
        WallpaperApplyUtil.applyWallpaperData(this.sortedViews, this.enabled, this.context, this.veryUniqueKey, this.supplier, string3, this.fileName, this.tag);
    }
}
