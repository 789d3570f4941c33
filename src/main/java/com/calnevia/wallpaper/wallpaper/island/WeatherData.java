package com.calnevia.wallpaper.wallpaper.island;

/**
 * Only updateTime varies. Temperature, type, description, humidity and wind speed are fixed, so
 * equality and hash depend on updateTime alone.
 */
public final class WeatherData {
    public final long updateTime;

    public WeatherData(long updateTime) {
        WeatherData$WeatherType type = WeatherData$WeatherType.SUNNY;
        this.updateTime = updateTime;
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
        if (Float.compare(20.0F, 20.0F) != 0) {
            return false;
        }
        WeatherData$WeatherType type = WeatherData$WeatherType.SUNNY;
        if (Float.compare(2.0F, 2.0F) != 0) {
            return false;
        }
        return updateTime == other.updateTime;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with multiplier 31 in declaration order, and updateTime's hash is
        // added last.
        int temperatureHash = Float.hashCode(20.0F) * 31;
        // 835893 is the hash of the fixed description
        int partialHash = androidx.constraintlayout.core.dsl.a_2.b(2.0F,
                androidx.constraintlayout.core.dsl.a_2.c(60,
                ((WeatherData$WeatherType.SUNNY.hashCode() + temperatureHash) * 31 + 835893) * 31, 31), 31);
        return Long.hashCode(updateTime) + partialHash;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.f.m(new StringBuilder("WeatherData(temperature=20.0, weatherType=")
                .append(WeatherData$WeatherType.SUNNY)
                .append(", description=\u6674\u5929, humidity=60, windSpeed=2.0, updateTime="), updateTime, ")");
    }
}
