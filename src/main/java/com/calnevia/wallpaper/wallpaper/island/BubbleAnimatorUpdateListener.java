/*
 * Feeds each frame value of a ValueAnimator into a field of a shared IslandEngine, with the kind
 * chosen at construction deciding which field. Kinds 0 to 2 also call redraw so the new value
 * shows at once, while any other kind only stores bubbleAnimationValue and draws nothing.
 */
package com.calnevia.wallpaper.wallpaper.island;

import android.animation.ValueAnimator;
import android.util.Log;

// 按类型分派的动画更新回调
public final class BubbleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final IslandEngine engine;

    public BubbleAnimatorUpdateListener(IslandEngine islandEngine, int i) {
        this.kind = i;
        this.engine = islandEngine;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                Object animatedValue = animation.getAnimatedValue();
                // The cast requires a float-valued animator; a non-Float animated value throws
                // ClassCastException, and the same cast is made for every kind.
                float floatValue = ((Float) animatedValue).floatValue();
                IslandEngine islandEngine = this.engine;
                islandEngine.animationProgress = floatValue;
                islandEngine.redraw();
                break;
            // Kinds 1 and 2 both set bubbleAlpha and redraw; they differ only in the log message.
            case 1:
                Object animatedValue2 = animation.getAnimatedValue();
                float floatValue2 = ((Float) animatedValue2).floatValue();
                IslandEngine islandEngine2 = this.engine;
                islandEngine2.bubbleAlpha = floatValue2;
                Log.d("IslandWallpaperService", "Animation update: bubbleAlpha = " + islandEngine2.bubbleAlpha);
                islandEngine2.redraw();
                break;
            case 2:
                Object animatedValue3 = animation.getAnimatedValue();
                float floatValue3 = ((Float) animatedValue3).floatValue();
                IslandEngine islandEngine3 = this.engine;
                islandEngine3.bubbleAlpha = floatValue3;
                Log.d("IslandWallpaperService", "Hide animation update: bubbleAlpha = " + islandEngine3.bubbleAlpha);
                islandEngine3.redraw();
                break;
            default:
                Object animatedValue4 = animation.getAnimatedValue();
                this.engine.bubbleAnimationValue = ((Float) animatedValue4).floatValue();
                break;
        }
    }
}
