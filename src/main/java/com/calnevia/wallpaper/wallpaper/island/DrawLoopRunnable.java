/*
 * Timed tasks run on a shared IslandEngine's handler, chosen by kind: a draw-loop watchdog, a
 * hand-off to IslandEngine.onDelayedTask, or scheduling a further task 3000 ms later.
 */
package com.calnevia.wallpaper.wallpaper.island;

import android.util.Log;
import android.view.SurfaceHolder;

import app.melrilia.TaskRunnable;

// 按类型执行的定时任务，其中包括检查绘图循环并在停止时重新启动
public final class DrawLoopRunnable implements Runnable {
    public final int kind;
    public final IslandEngine engine;

    public IslandEngine getOwner() {
        return engine;
    }

    public DrawLoopRunnable(IslandEngine islandEngine, int i) {
        this.kind = i;
        this.engine = islandEngine;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IslandEngine islandEngine = this.engine;
                // The watchdog reposts itself every 500 ms only while the engine is visible and
                // its surface ready; once either is false the check stops until something posts it
                // again.
                if (islandEngine.visible && islandEngine.surfaceReady) {
                    long currentTimeMillis = System.currentTimeMillis() - islandEngine.lastDrawTime;
                    // Example: a last draw 1200 ms ago exceeds 1000, so the loop is restarted; a
                    // last draw 800 ms ago does nothing.
                    if (currentTimeMillis > 1000) {
                        Log.w("IslandWallpaperService", "Drawing loop appears to have stopped, restarting...");
                        SurfaceHolder surfaceHolder = islandEngine.getSurfaceHolder();
                        if (surfaceHolder != null) {
                            islandEngine.startDrawLoop(surfaceHolder);
                        }
                    }
                    islandEngine.handler.postDelayed(this, 500L);
                }
                break;
            case 1:
                IslandEngine.onDelayedTask(this.engine);
                break;
            default:
                TaskRunnable taskRunnable = new TaskRunnable(2, this);
                this.engine.handler.postDelayed(taskRunnable, 3000L);
                break;
        }
    }
}
