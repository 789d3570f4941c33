/*
 * Kotlin Function1 callback that pushes a value into a shared IslandEngine; kind 0 expects
 * WeatherData, any other kind a TimeOfDay, and invoke always returns null.
 */
package com.calnevia.wallpaper.wallpaper.island;

import kotlin.jvm.functions.Function1;

public final class IslandEngineCallback implements Function1 {
    public final int kind;
    public final IslandEngine engine;

    public IslandEngineCallback(IslandEngine islandEngine, int i) {
        this.kind = i;
        this.engine = islandEngine;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type for its kind, so a mismatched value throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                WeatherData weatherData = (WeatherData) obj;
                IslandEngine islandEngine = this.engine;
                islandEngine.updateWeather(weatherData);
                islandEngine.updateWeather(weatherData);
                break;
            default:
                IslandEnums.TimeOfDay timeOfDay = (IslandEnums.TimeOfDay) obj;
                this.engine.timeOfDay = timeOfDay;
                timeOfDay.ordinal();
                break;
        }
        return null;
    }
}
