/*
 * Acts as one Kotlin Function0 whose result depends on the integer kind fixed at construction.
 * invoke switches on that kind and builds or fetches the value again on every call. The results
 * include color arrays read through AppContextHolder, a synchronized object pool, a Handler on a
 * newly started worker thread, a player singleton, Boolean.TRUE, or Unit. Because the raw
 * Function0 returns Object, each caller must cast the result to the type its kind yields.
 */
package com.calnevia.wallpaper.utils;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Pools;

import app.common.AppContextHolder;
import com.calnevia.wallpaper.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.player.VideoPlayerManager;

public final class MultiSupplier implements Function0 {
    /**
     * Fixed once in the constructor. Values 0 to 11 have their own branch; every other value,
     * negatives included, reaches the default branch, which shows a toast.
     */
    public final int kind;

    public MultiSupplier(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        // Starts as Unit, so the branches that break, and the final return, yield Unit unless a
        // branch replaces it, as case 4 does.
        Object result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                return VideoViewHelper.createLazyValue();
            }
            case 1: {
                return result;
            }
            case 2: {
                // Fourteen colors, from the _24 resource down to _0, read on every call. The
                // context held by AppContextHolder must already be set. Each call returns a new
                // array, so a caller can change its copy without affecting others.
                return new int[]{AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_24),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_21),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_19),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_16),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_14),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_12),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_10),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_8),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_6),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_4),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_3),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_2),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_1),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_0)};
            }
            // Breaks out of the switch, so the method returns Unit from its last line.
            case 3:
                break;
            case 4:
                // Each call makes a new pool that keeps at most 12 released objects and guards
                // acquire and release with a lock.
                result = new Pools.SynchronizedPool<>(12);
                break;
            case 5: {
                // Each call starts another worker thread and returns a Handler bound to its
                // looper. Invoking this kind twice therefore gives two separate threads, and the
                // caller owns each one's looper.
                HandlerThread thread = new HandlerThread("FrescoAnimationWorker");
                thread.start();
                return new Handler(thread.getLooper());
            }
            case 6: {
                return result;
            }
            case 7: {
                return Boolean.TRUE;
            }
            case 8:
                return Boolean.TRUE;
            case 9: {
                // Four colors. The _1 resource appears twice, so indexes 1 and 2 hold the same
                // value.
                return new int[]{AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_2),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_1),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_1),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_0)};
            }
            case 10:
                return VideoPlayerManager.INSTANCE;
            case 11: {
                // The same fourteen colors in the same order as case 2, also built fresh on each
                // call.
                return new int[]{AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_24),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_21),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_19),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_16),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_14),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_12),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_10),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_8),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_6),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_4),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_3),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_2),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_1),
                        AppContextHolder.getContext().getColor(R.color.wallpaper_mask_black_alpha_0)};
            }
            default: {
                // Every invoke that reaches this branch shows a short toast with this fixed
                // message as a side effect, then returns Unit.
                ToastUtil.INSTANCE.showShort("\u6b63\u5728\u8bbe\u7f6e\u8f6e\u64ad\u58c1\u7eb8...");
                return result;
            }
        }
        return result;
    }
}
