package com.calnevia.wallpaper.wallpaper.island;

import async.Resumable;
import http.Get;
import http.Query;

interface WeatherApi {
    /**
     * GET "weather" with coordinates, key, language and units as query parameters; the result
     * arrives through the continuation.
     */
    @Get("weather")
    Object fetchWeather(
        @Query("lat") double lat,
        @Query("lon") double lon,
        @Query("appid") String apiKey,
        @Query("lang") String lang,
        @Query("units") String units,
        Resumable<Object> continuation
    );
}
