package com.calnevia.wallpaper.wallpaper.island;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface WeatherApi {
    /**
     * GET "weather" with coordinates, key, language and units as query parameters; the result
     * is the OpenWeatherMap current-weather JSON.
     */
    @GET("weather")
    Call<WeatherResponse> fetchWeather(
        @Query("lat") double lat,
        @Query("lon") double lon,
        @Query("appid") String apiKey,
        @Query("lang") String lang,
        @Query("units") String units
    );
}
