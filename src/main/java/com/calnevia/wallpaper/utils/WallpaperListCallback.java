/*
 * Receives a List and passes it, together with the threshold, context and two callbacks fixed at
 * construction, to one of two wallpaper utilities. Kind 0 goes to
 * WallpaperApplyUtil.startSlideshowWallpaper; any other kind goes to
 * WallpaperDynamicUtil.onWallpaperFileReady. The callback returns whatever that utility returns,
 * and an argument that is not a List fails at the cast.
 */
package com.calnevia.wallpaper.utils;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class WallpaperListCallback implements Function1 {
    public final long threshold;
    public final Context context;
    public final Function0 supplier;
    public final Function1 transform;
    public final int kind;

    public WallpaperListCallback(long l, Context context, Function0 function0, Function1 function1, int n) {
        this.kind = n;
        this.threshold = l;
        this.context = context;
        this.supplier = function0;
        this.transform = function1;
    }

    @Override
    public final Object invoke(Object p1) {
        if (this.kind != 0) {
            List list = (List)p1;
            return WallpaperDynamicUtil.onWallpaperFileReady(this.threshold, this.context, this.supplier, this.transform, list);
        }
        List launchPlan = (List)p1;
        return WallpaperApplyUtil.startSlideshowWallpaper(this.threshold, this.context, this.supplier, this.transform, launchPlan);
    }
}
