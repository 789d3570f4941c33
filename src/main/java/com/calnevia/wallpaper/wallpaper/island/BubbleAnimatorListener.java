/*
 * Runs end-of-animation work on a shared IslandEngine, with the int kind given at construction
 * picking which job runs. The listener only writes engine fields and posts to the engine's
 * handler; it keeps no state beyond the engine and kind.
 */
package com.calnevia.wallpaper.wallpaper.island;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import app.melrilia.TaskRunnable;

public final class BubbleAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final IslandEngine engine;

    public IslandEngine getOwner() {
        return engine;
    }

    public BubbleAnimatorListener(IslandEngine islandEngine, int i) {
        this.kind = i;
        this.engine = islandEngine;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Kind 0 resets progress to zero and redraws; kind 1 schedules a follow-up task after 3000
        // ms and keeps it in pendingBubbleRunnable; every other kind clears the bubble fields
        // without calling redraw.
        switch (this.kind) {
            case 0:
                this.engine.animationProgress = 0.0f;
                this.engine.redraw();
                break;
            case 1:
                Log.d("IslandWallpaperService", "Bubble animation ended");
                TaskRunnable taskRunnable = new TaskRunnable(1, this);
                this.engine.pendingBubbleRunnable = taskRunnable;
                this.engine.handler.postDelayed(taskRunnable, 3000L);
                break;
            default:
                Log.d("IslandWallpaperService", "Hide animation ended");
                IslandEngine islandEngine = this.engine;
                islandEngine.bubbleShowing = false;
                islandEngine.bubbleAlpha = 0.0f;
                islandEngine.bubbleText = "";
                break;
        }
    }
}
