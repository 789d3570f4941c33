package com.calnevia.wallpaper.wallpaper.island;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.List;
import java.util.Random;

/**
 * Happy Island live wallpaper: draws a HappyIslandView scene into the surface on a main-thread frame
 * loop, follows weather and time of day, and answers taps with a spin and a speech bubble.
 */
public class IslandEngine extends WallpaperService.Engine {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HappyIslandView islandView;
    public boolean visible;
    public boolean isVisible;
    public boolean surfaceReady;
    public boolean isDrawing;
    public boolean needsRedraw;
    public long lastDrawTime;
    public float animationProgress;
    public boolean bubbleShowing;
    public float bubbleAlpha;
    public String bubbleText = "";
    public float bubbleAnimationValue;
    public Runnable pendingBubbleRunnable;
    public IslandEnums.TimeOfDay timeOfDay = IslandTimeManager.currentTimeOfDay();
    public IslandEnums.AnimalState animalState = IslandEnums.AnimalState.IDLE;
    public final Runnable excitementTask = new DrawLoopRunnable(this, 2);
    private final Runnable excitementResetTask = () -> animalState = IslandEnums.AnimalState.IDLE;
    private final Runnable frameTask = new DrawLoopRunnable(this, 1);
    private final Runnable watchdog = new DrawLoopRunnable(this, 0);
    private final WeatherService weatherService;
    private final IslandTimeManager timeManager = new IslandTimeManager();
    private final WallpaperMessages messages = new WallpaperMessages();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float tapX;
    private float tapY;

    public IslandEngine(IslandWallpaperService service) {
        service.super();
        islandView = new HappyIslandView(service, null);
        weatherService = new WeatherService(service);
        weatherService.setCallback(new IslandEngineCallback(this, 0));
        timeManager.receiver = new IslandEngineCallback(this, 1);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);
        weatherService.resetAndUpdate();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        islandView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        islandView.layout(0, 0, width, height);
        surfaceReady = true;
        redraw();
        if (visible) {
            startDrawLoop(holder);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        isDrawing = false;
        handler.removeCallbacks(frameTask);
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        this.isVisible = visible;
        timeManager.isRunning = visible;
        if (visible) {
            timeOfDay = IslandTimeManager.currentTimeOfDay();
            timeManager.checkTimeOfDay();
            islandView.startAnimations();
            startDrawLoop(getSurfaceHolder());
            handler.postDelayed(watchdog, 500L);
        } else {
            isDrawing = false;
            islandView.stopAnimations();
            handler.removeCallbacksAndMessages(null);
            timeManager.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        timeManager.isRunning = false;
        timeManager.handler.removeCallbacksAndMessages(null);
        islandView.stopAnimations();
        kotlinx.coroutines.CoroutineScopeKt.cancel(weatherService.getScope(), null);
        super.onDestroy();
    }

    /** A tap starts the ripple, makes the animal excited and shows a bubble. */
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        tapX = event.getX();
        tapY = event.getY();
        ValueAnimator ripple = ValueAnimator.ofFloat(0f, 1f).setDuration(600L);
        ripple.addUpdateListener(new BubbleAnimatorUpdateListener(this, 0));
        ripple.addListener(new BubbleAnimatorListener(this, 0));
        ripple.start();
        animalState = IslandEnums.AnimalState.EXCITEMENT;
        handler.removeCallbacks(excitementTask);
        handler.post(excitementTask);
        handler.removeCallbacks(excitementResetTask);
        handler.postDelayed(excitementResetTask, 5000L);
        showBubble(pickMessage());
    }

    private String pickMessage() {
        List<String> pool = messages.greetingsByPeriod.get("default");
        List<String> quotes = WallpaperMessages.quotes;
        Random random = new Random();
        return random.nextBoolean() || pool == null ? quotes.get(random.nextInt(quotes.size())) : pool.get(random.nextInt(pool.size()));
    }

    private void showBubble(String text) {
        if (pendingBubbleRunnable != null) {
            handler.removeCallbacks(pendingBubbleRunnable);
        }
        bubbleText = text;
        bubbleShowing = true;
        ValueAnimator show = ValueAnimator.ofFloat(0f, 1f).setDuration(300L);
        show.addUpdateListener(new BubbleAnimatorUpdateListener(this, 1));
        show.addListener(new BubbleAnimatorListener(this, 1));
        show.start();
    }

    public void updateWeather(WeatherData weatherData) {
        islandView.updateWeatherData(weatherData);
        redraw();
    }

    public void redraw() {
        needsRedraw = true;
    }

    /** Starts (or restarts) the frame loop on the main thread. */
    public void startDrawLoop(SurfaceHolder holder) {
        isDrawing = true;
        handler.removeCallbacks(frameTask);
        handler.post(frameTask);
    }

    public void startDrawing(SurfaceHolder holder) {
        startDrawLoop(holder);
    }

    /** One frame of the loop: update, draw if needed, then schedule the next frame. */
    public static void onDelayedTask(IslandEngine engine) {
        if (!engine.visible || !engine.surfaceReady || !engine.isDrawing) {
            return;
        }
        updateScene(engine);
        if (engine.needsRedraw) {
            SurfaceHolder holder = engine.getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawFrame(engine, canvas);
                    engine.needsRedraw = false;
                }
            } catch (Exception e) {
                Log.e("IslandWallpaperService", "Draw frame failed", e);
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
        engine.lastDrawTime = System.currentTimeMillis();
        engine.handler.postDelayed(engine.frameTask, 33L);
    }

    /** Copies the engine state into the scene; the fish keep swimming, so every frame is redrawn. */
    public static void updateScene(IslandEngine engine) {
        HappyIslandView view = engine.islandView;
        view.updateTimeOfDay(engine.timeOfDay);
        view.setExcitementAngle(engine.animalState == IslandEnums.AnimalState.EXCITEMENT ? engine.bubbleAnimationValue : 0f);
        view.setBubbleVisible(engine.bubbleShowing);
        view.setBubbleAlpha(engine.bubbleAlpha);
        view.setBubbleText(engine.bubbleText);
        engine.needsRedraw = true;
    }

    public static void drawFrame(IslandEngine engine, Canvas canvas) {
        engine.islandView.draw(canvas);
        if (engine.animationProgress > 0f) {
            Paint paint = engine.paint;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(Color.WHITE);
            paint.setAlpha((int) (255 * (1f - engine.animationProgress)));
            canvas.drawCircle(engine.tapX, engine.tapY, 120f * engine.animationProgress, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
        }
    }

    /** Hides the bubble 3 s after it was shown. */
    public static void runScheduledTask(IslandEngine engine) {
        ValueAnimator hide = ValueAnimator.ofFloat(engine.bubbleAlpha, 0f).setDuration(300L);
        hide.addUpdateListener(new BubbleAnimatorUpdateListener(engine, 2));
        hide.addListener(new BubbleAnimatorListener(engine, 2));
        hide.start();
    }
}
