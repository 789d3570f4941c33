/*
 * Plays a looping video as a live wallpaper through ExoPlayer. onCreate loads the video URL and
 * volume, taking data handed over through MessengerUtil first and falling back to
 * SharedPreferences. onSurfaceCreated starts the player on the holder's surface,
 * onVisibilityChanged restarts it when the data has changed and pauses or resumes it, and
 * onSurfaceDestroyed and onDestroy release it. The surfaceReady and playerReady flags decide
 * whether a start or restart happens, and PlayerListener clears playerReady after an error.
 * onCreate must run before the surface callbacks, since startPlayer needs wallpaperData and
 * saveWallpaperData needs prefs.
 */
package app.dynamic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.feed.applywallpaper.DynamicWallpaperService;
import com.calnevia.wallpaper.main.MainApplication;
import com.calnevia.wallpaper.utils.MessengerUtil;
import com.calnevia.wallpaper.utils.ToastUtil;
import com.calnevia.wallpaper.utils.WallpaperLog;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class VideoWallpaperEngine extends WallpaperService.Engine {

    public final DynamicWallpaperService service;
    public SimpleExoPlayer player;
    /**
     * Set in onSurfaceCreated and cleared in onSurfaceDestroyed. onVisibilityChanged only rebuilds
     * the player while this is true, because startPlayer renders onto the holder's surface.
     */
    public boolean surfaceReady = false;
    /**
     * Means a player has been built and prepared, not that media has buffered. It is cleared by
     * releasePlayer, by a setup exception and by a PlayerListener error.
     */
    public boolean playerReady = false;
    public DynamicWallpaperData wallpaperData;
    /**
     * Assigned in onCreate. Before that, saveWallpaperData fails on the null reference and only
     * logs the exception.
     */
    public SharedPreferences prefs;

    public VideoWallpaperEngine(DynamicWallpaperService service) {
        // WallpaperService.Engine is an inner class, so its constructor is invoked through the
        // enclosing service instance.
        service.super();
        this.service = service;
    }

    //初始化播放器
    public final void startPlayer(SurfaceHolder holder){
        Context context = this.service;
        try {
            // With no usable URL the method returns before releasePlayer, so an existing player is
            // left as it is.
            if (wallpaperData == null || wallpaperData.videoUrl == null || wallpaperData.videoUrl.isEmpty()) {
                WallpaperLog.INSTANCE.error("VideoWallpaper","No valid video data available");
                return;
            }

            WallpaperLog.INSTANCE.error("VideoWallpaper","videoUrl:"+wallpaperData.videoUrl);

            // 确保之前的播放器已释放
            releasePlayer();

            // 创建ExoPlayer
            Context applicationContext = context.getApplicationContext();
            // Each call builds a new player. Any previous one was released just above, so only one
            // player holds the surface.
            player = new SimpleExoPlayer.Builder(applicationContext).build();


            // Volume is scaled from a 0 to 100 range to ExoPlayer's 0 to 1 range, so 50 becomes
            // 0.5f. Zero mutes playback, as does the -1 that onCreate uses when no volume is
            // stored.
            if(wallpaperData.volume < 0){
                player.setVolume(0f);
            }else if(wallpaperData.volume == 0){
                // 禁音
                player.setVolume(0.0f);
            }else {
                // 音量
                player.setVolume(wallpaperData.volume / 100f);
            }
            SimpleExoPlayer exoPlayer = player;
            // The holder must already have a created surface, which onSurfaceCreated guarantees
            // and onVisibilityChanged checks through surfaceReady.
            exoPlayer.setVideoSurface(holder.getSurface());

            // 设置视频缩放模式
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // REPEAT_MODE_ALL loops the single media source endlessly, which is what keeps the
            // wallpaper playing.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            DefaultHttpDataSource.Factory meter = new DefaultHttpDataSource.Factory();
            Context applicationContext1 = context.getApplicationContext();
            // DefaultDataSourceFactory handles local and content URIs itself and hands http(s)
            // URIs to the HTTP factory, so videoUrl may be remote or local.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(applicationContext1, meter);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(wallpaperData.videoUrl));
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setContinueLoadingCheckIntervalBytes(0x100000) // 1 MB
                    .createMediaSource(mediaItem);

            List<MediaSource> mediaSources = Collections.singletonList(mediaSource);
            exoPlayer.setMediaSources(mediaSources);

            exoPlayer.prepare();
            // prepare only starts loading. Play-when-ready makes playback begin as soon as enough
            // is buffered.
            exoPlayer.setPlayWhenReady(true);
            playerReady = true;
            //添加播放状态监听器
            PlayerListener listener = new PlayerListener(this);
            exoPlayer.addListener(listener);

        } catch (Exception e) {
            // Any setup exception is logged and leaves playerReady false, so a later
            // onSurfaceCreated tries again.
            WallpaperLog.INSTANCE.error("VideoWallpaper","Error initializing ExoPlayer " + e.getMessage());
            playerReady = false;
        }
    }

    //释放播放器
    public final void releasePlayer(){
        // Calling this with no player only clears the flag. Nulling the field makes the play and
        // pause block in onVisibilityChanged skip the released player.
        if (player != null) {
            player.release();
            player = null;
        }
        playerReady = false;
    }

    //保存数据到SharedPreferences
    public final void saveWallpaperData(DynamicWallpaperData data){
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("video_url", data.videoUrl);
            editor.putInt("volume", data.volume);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            WallpaperLog.INSTANCE.error("VideoWallpaper","Saved wallpaper data to SharedPreferences");
        } catch (Exception e) {
            WallpaperLog.INSTANCE.error("VideoWallpaper","Error saving wallpaper data: " + e.getMessage());
        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // The preferences are opened before any loading, so both the restore path and
        // saveWallpaperData below can use them.
        prefs = service.getSharedPreferences("dynamic_wallpaper_prefs", Context.MODE_PRIVATE);
        boolean dataLoaded = false;
        try {
            // 首先尝试从MessengerUtil获取最新数据
            DynamicWallpaperData newData = (DynamicWallpaperData) MessengerUtil.INSTANCE.get("wallpaper_dynamic_data");
            // Only data with a non-empty URL is used. It is persisted so that a later engine can
            // restore it without MessengerUtil.
            if (newData != null && newData.videoUrl != null && !newData.videoUrl.isEmpty()) {
                wallpaperData = newData;
                // 保存到SharedPreferences
                saveWallpaperData(newData);
                WallpaperLog.INSTANCE.error("VideoWallpaper","Loaded new data from MessengerUtil: " + wallpaperData.videoUrl);
                dataLoaded = true;
            }

            // 如果MessengerUtil没有数据，尝试从SharedPreferences恢复
            if (!dataLoaded) {
                String videoUrl = prefs.getString("video_url", null);
                // The -1 default stands for no stored volume, and startPlayer treats it as muted.
                int volume = prefs.getInt("volume", -1);
                if (videoUrl != null && !videoUrl.isEmpty()) {
                    wallpaperData = new DynamicWallpaperData(videoUrl, volume);
                    WallpaperLog.INSTANCE.error("VideoWallpaper","Restored data from SharedPreferences: " + videoUrl);
                    dataLoaded = true;
                }
            }

            if (!dataLoaded) {
                WallpaperLog.INSTANCE.error("VideoWallpaper","No wallpaper data available");
            }
        } catch (Exception e) {
            WallpaperLog.INSTANCE.error("VideoWallpaper","Error loading wallpaper data: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        WallpaperLog.INSTANCE.error("VideoWallpaper","VideoWallpaperEngine destroyed");
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        WallpaperLog.INSTANCE.error("VideoWallpaper","onSurfaceCreated ...");
        surfaceReady = true;

        // Prevents building a second player when one is already marked ready.
        if (!playerReady) {
            startPlayer(holder);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        WallpaperLog.INSTANCE.error("VideoWallpaper","onSurfaceDestroyed ...");
        surfaceReady = false;
        // The player is released rather than paused, so it stops writing to a surface that no
        // longer exists. onSurfaceCreated then builds a new one.
        releasePlayer();
        ToastUtil.INSTANCE.showShort(MainApplication.instance.getResources().getString(R.string.wallpaper_apply_over));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        WallpaperLog.INSTANCE.error("VideoWallpaper","onVisibilityChanged: " + visible);
        if(visible){
            try {
                DynamicWallpaperData newData = (DynamicWallpaperData) MessengerUtil.INSTANCE.get("wallpaper_dynamic_data");
                if (newData != null && newData.videoUrl != null) {
                    if (!newData.videoUrl.isEmpty()) {
                        // Restarts only when the URL or volume differs from the current data. For
                        // example, the same URL with volume 30 instead of 0 restarts the player,
                        // while identical data leaves it running.
                        if(wallpaperData == null || !newData.videoUrl.equals(wallpaperData.videoUrl) || newData.volume != wallpaperData.volume){
                            WallpaperLog.INSTANCE.error("VideoWallpaper","New data detected, updating wallpaper");
                            this.wallpaperData = newData;
                            saveWallpaperData(newData);

                            // Without a surface the new data is only stored, and the next
                            // onSurfaceCreated starts playback with it.
                            if (surfaceReady) {
                                releasePlayer();
                                startPlayer(getSurfaceHolder());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                WallpaperLog.INSTANCE.error("VideoWallpaper","Error checking for new data: " + e.getMessage());
            }
        }

        // 如果播放器存在，就暂停或恢复
        SimpleExoPlayer exoPlayer = player;
        // Runs after any restart above. Toggling play-when-ready keeps the player and its buffer
        // while the wallpaper is hidden.
        if (exoPlayer != null) {
            if (visible) {
                exoPlayer.setPlayWhenReady(true);
            } else {
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }
}
