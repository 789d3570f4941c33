/*
 * Maps the wall-clock hour to a time-of-day bucket and, while isRunning is set, checks it again
 * every 60 s on the main looper, invoking receiver only when the bucket changes. lastTimeOfDay is
 * taken at construction, so the first check fires only if the hour crossed a bucket boundary since
 * then. The cycle starts when checkTimeOfDay is called with isRunning true, and clearing isRunning
 * stops it once the pending check has run.
 */
package com.calnevia.wallpaper.wallpaper.island;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.content.BroadcastReceiver;

import kotlin.jvm.functions.Function1;

import java.util.Calendar;

public final class IslandTimeManager {
    public Object context;
    public Function1<? super IslandEnums.TimeOfDay, ?> receiver;
    public boolean registered;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isRunning;
    private IslandEnums.TimeOfDay lastTimeOfDay = currentTimeOfDay();

    public IslandTimeManager() {
        this.context = new Handler(Looper.getMainLooper());
    }

    /**
     * Buckets Calendar.HOUR_OF_DAY in the default time zone: 6 to 11 MORNING, 12 NOON, 13 to 16
     * AFTERNOON, 17 to 18 EVENING, everything else NIGHT; for example 18:59 gives EVENING and
     * 19:00 gives NIGHT.
     */
    public static IslandEnums.TimeOfDay currentTimeOfDay() {
        int i = Calendar.getInstance().get(11);
        if (6 <= i && i < 12) {
            return IslandEnums.TimeOfDay.MORNING;
        }
        if (12 <= i && i < 13) {
            return IslandEnums.TimeOfDay.NOON;
        }
        if (13 <= i && i < 17) {
            return IslandEnums.TimeOfDay.AFTERNOON;
        }
        if (17 <= i && i < 19) {
            return IslandEnums.TimeOfDay.EVENING;
        }
        return IslandEnums.TimeOfDay.NIGHT;
    }

    /**
     * Pushes the time of day to receiver when it changes, then checks again in 60 s while running.
     */
    public void checkTimeOfDay() {
        IslandEnums.TimeOfDay now = currentTimeOfDay();
        if (now != lastTimeOfDay) {
            lastTimeOfDay = now;
            if (receiver != null) {
                receiver.invoke(now);
            }
        }
        if (isRunning) {
            // No pending callback is removed, so calling checkTimeOfDay again while a check is
            // queued starts a second 60 s chain.
            handler.postDelayed(this::checkTimeOfDay, 60000L);
        }
    }

    public void unregister() {
        if (this.registered) {
            ((Context) this.context).unregisterReceiver((BroadcastReceiver) this.receiver);
            this.registered = false;
        }
    }

    public IslandTimeManager(int i) {}
}
