/*
 * Forwards a MediaPlayer completion event to VideoViewHelper.restartVideoDelayed, along with the
 * VideoView and callback captured at construction, so both must stay valid for as long as playback
 * can complete.
 */
package com.calnevia.wallpaper.utils;

import android.media.MediaPlayer;
import android.widget.VideoView;

import kotlin.jvm.functions.Function0;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;
    public final Function0 onComplete;

    public VideoCompletionListener(Function0 function0, VideoView videoView) {
        this.videoView = videoView;
        this.onComplete = function0;
    }

    @Override
    public final void onCompletion(MediaPlayer it) {
        VideoViewHelper.restartVideoDelayed(this.videoView, this.onComplete, it);
    }
}
