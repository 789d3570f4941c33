/*
 * Holds lookup tables indexed by enum ordinal that turn TomatoClockMode and TomatoClockState
 * constants into small switch case numbers. The static initializer fills them once.
 */
package app.tomato.ui;

import com.calnevia.wallpaper.model.TomatoClockMode;
import com.calnevia.wallpaper.model.TomatoClockState;

/**
 * TomatoClockMode 与 TomatoClockState 的 switch 序号映射
 */
public abstract class ClockModeSwitchMap {
    public static final int[] $SwitchMap$com$pure$wallpaper$model$TomatoClockMode;
    public static final int[] $SwitchMap$com$pure$wallpaper$model$TomatoClockState;

    static {
        // Sized by values(), so every ordinal is a valid index. Unlisted constants keep 0.
        int[] modes = new int[TomatoClockMode.values().length];
        try {
            modes[TomatoClockMode.POMODORO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$pure$wallpaper$model$TomatoClockMode = modes;
        int[] states = new int[TomatoClockState.values().length];
        // Each entry is guarded separately, so a constant absent at runtime skips only its own
        // entry.
        try {
            states[TomatoClockState.WORKING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            states[TomatoClockState.SHORT_BREAK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            states[TomatoClockState.LONG_BREAK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$pure$wallpaper$model$TomatoClockState = states;
    }
}
