/*
 * Defers one of two VideoViewHelper calls, chosen by kind. With kind 0 it tracks a MediaPlayer's
 * buffer progress through a Function1; with any other value it restarts a VideoView if active,
 * using a Function0.
 */
package com.calnevia.wallpaper.utils;

import android.media.MediaPlayer;
import android.widget.VideoView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoRunnable implements Runnable {
    public final Object voltas;
    public final int kind;
    public final Object srcUid;

    public VideoRunnable(int n, Object object, Object object2) {
        this.kind = n;
        this.srcUid = object;
        this.voltas = object2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                VideoViewHelper.restartVideoIfActive((Function0)this.srcUid, (VideoView)this.voltas);
                return;
            }
            // Case 0 leaves the switch and reaches the call below. The two fields are cast
            // differently for each kind, so a field pair that does not match its kind throws
            // ClassCastException when run.
            case 0: 
        }
        VideoViewHelper.trackBufferProgress((MediaPlayer)this.srcUid, (Function1)this.voltas);
    }
}
