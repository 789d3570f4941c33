/*
 * Immutable value object for one weather reading, with equality and hashing over all six fields
 * and a mapping from weather type to an icon drawable.
 */
package com.calnevia.wallpaper.wallpaper.island;

import com.calnevia.wallpaper.R;

import java.util.Objects;

/**
 * Current weather shown on the island. The one-argument constructor gives the default: 20°C,
 * SUNNY, "晴天", humidity 60, wind 2.0, so equality and hash then depend on updateTime alone.
 */
public final class WeatherData {
    public enum WeatherType { SUNNY, CLOUDY, RAINY, SNOWY, FOGGY }

    public final float temperature;
    public final WeatherType weatherType;
    public final String description;
    public final int humidity;
    public final float windSpeed;
    /**
     * Included in equality, so two readings with the same weather but different times are not
     * equal.
     */
    public final long updateTime;

    public WeatherData(float temperature, WeatherType weatherType, String description, int humidity,
            float windSpeed, long updateTime) {
        this.temperature = temperature;
        this.weatherType = weatherType;
        this.description = description;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.updateTime = updateTime;
    }

    public WeatherData(long updateTime) {
        this(20.0F, WeatherType.SUNNY, "\u6674\u5929", 60, 2.0F, updateTime);
    }

    /** 天气图标 */
    public int getIconRes() {
        // SUNNY and any type not listed map to the sunny icon; a null weatherType makes the switch
        // throw NullPointerException.
        switch (weatherType) {
            case CLOUDY: return R.drawable.ic_weather_cloudy;
            case RAINY: return R.drawable.ic_weather_rainy;
            case SNOWY: return R.drawable.ic_weather_snowy;
            case FOGGY: return R.drawable.ic_weather_foggy;
            default: return R.drawable.ic_weather_sunny;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeatherData)) {
            return false;
        }
        WeatherData other = (WeatherData) o;
        // Floats go through Float.compare, so NaN equals NaN and 0.0F differs from -0.0F, which
        // keeps equals consistent with the boxed Float hashing in hashCode.
        return Float.compare(temperature, other.temperature) == 0 && weatherType == other.weatherType
                && Objects.equals(description, other.description) && humidity == other.humidity
                && Float.compare(windSpeed, other.windSpeed) == 0 && updateTime == other.updateTime;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with multiplier 31 in declaration order.
        return Objects.hash(temperature, weatherType, description, humidity, windSpeed, updateTime);
    }

    @Override
    public final String toString() {
        return "WeatherData(temperature=" + temperature + ", weatherType=" + weatherType + ", description="
                + description + ", humidity=" + humidity + ", windSpeed=" + windSpeed + ", updateTime="
                + updateTime + ")";
    }
}
