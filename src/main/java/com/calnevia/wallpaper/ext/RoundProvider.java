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
            // The outline covers the view's full size at its own origin, whatever part of it is
            // visible on screen.
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            if (outline != null) {
                outline.setRoundRect(rect, this.radius);
            }
        }
    }
}
