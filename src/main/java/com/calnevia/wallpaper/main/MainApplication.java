/*
 * Application subclass that publishes itself through a static field. At start-up it initialises
 * Fresco, forces the light theme, runs UMHelper's pre-init and then its init, and registers
 * activity lifecycle callbacks.
 */
package com.calnevia.wallpaper.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.calnevia.wallpaper.utils.UMHelper;

import main.handlers.AppActivityCallbacks;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 *
 * 应用程序的主要入口点
 */
public final class MainApplication extends Application {

    public Activity currentActivity;


    public static MainApplication instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Set before super.attachBaseContext, so getContext and instance are non-null from the
        // earliest application callback. Code that runs before this point sees null.
        instance = this;
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        UMHelper umHelper = UMHelper.INSTANCE;
        umHelper.umPreInit(this);
        umHelper.umInit(this);

        registerActivityLifecycleCallbacks(new AppActivityCallbacks(this));
    }
}
