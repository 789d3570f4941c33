/*
 * Receives ExoPlayer callbacks for one VideoWallpaperEngine. It logs when the player reaches the
 * ready state and when the video size changes. On a playback error it logs the message and clears
 * the engine's playerReady flag.
 */
package app.dynamic;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.calnevia.wallpaper.utils.WallpaperLog;


import com.google.android.exoplayer2.video.VideoSize;

public final class PlayerListener implements Player.Listener {
    public final VideoWallpaperEngine engine;

    public PlayerListener(VideoWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == 3) { // STATE_READY
            WallpaperLog.INSTANCE.error("VideoWallpaper", "ExoPlayer ready and playing...");
        }
    }

    @Override
    public final void onPlayerError(ExoPlaybackException e) {
        WallpaperLog.INSTANCE.error("VideoWallpaper", "ExoPlayer error: " + e.getMessage());
        // With the flag cleared, the next onSurfaceCreated call builds a fresh player, because
        // startPlayer is only called there when playerReady is false.
        engine.playerReady = false;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        WallpaperLog.INSTANCE.error("VideoWallpaper", "Video size changed: " + size.width + "x" + size.height);
    }
}
