package com.calnevia.wallpaper.ext;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundProvider(float radius) {
        this.radius = radius;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        if (view != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Only the visible size is kept, shifted to the view's own origin. A view partly
            // off-screen gets a smaller outline.
            Rect rect2 = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
            if (outline != null) {
                outline.setRoundRect(rect2, this.radius);
            }
        }
    }
}
