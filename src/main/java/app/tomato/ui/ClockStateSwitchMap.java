/*
 * Maps TomatoClockState ordinals to switch case numbers: IDLE to 1, PAUSED to 2, and every other
 * state to 0. The table is built once at class load.
 */
package app.tomato.ui;

import com.calnevia.wallpaper.model.TomatoClockState;

/**
 * TomatoClockState 的 switch 序号映射
 */
public abstract class ClockStateSwitchMap {
    public static final int[] $SwitchMap$com$pure$wallpaper$model$TomatoClockState;

    static {
        int[] states = new int[TomatoClockState.values().length];
        try {
            states[TomatoClockState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            states[TomatoClockState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$pure$wallpaper$model$TomatoClockState = states;
    }
}
