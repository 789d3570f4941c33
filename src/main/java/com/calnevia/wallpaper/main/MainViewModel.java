/*
 * Fires the A/B test config request asynchronously through the shared Retrofit client. The outcome
 * is reported only through the two callbacks, and nothing is stored in the ViewModel.
 */
package com.calnevia.wallpaper.main;

import androidx.lifecycle.ViewModel;

import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.http.service.WallpaperPureService;
import com.calnevia.wallpaper.model.BaseBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start-up requests of the main screen.
 */
public final class MainViewModel extends ViewModel {

    /**
     * Requests the A/B test config. success gets (code, data); failure gets (code, message) for a
     * server error, a missing body or a network failure.
     */
    public final void getABTestConfigData(Function2<Object, Object, Unit> success, Function2<Object, Object, Unit> failure) {
        RetrofitClient.INSTANCE.getRetrofit().create(WallpaperPureService.class).fetchABTestConfig()
                .enqueue(new Callback<BaseBean<Object>>() {
                    @Override
                    public void onResponse(Call<BaseBean<Object>> call, Response<BaseBean<Object>> response) {
                        BaseBean<Object> body = response.body();
                        // Only a parsed body with code 200 counts as success. A body with any
                        // other code reports that code and its msg. A missing body falls back to
                        // the HTTP status and message, so an HTTP 404 with no parsable body yields
                        // failure(404, response.message()).
                        if (body != null && body.getCode() == 200) {
                            success.invoke(body.getCode(), body.getData());
                        } else {
                            failure.invoke(body != null ? body.getCode() : response.code(), body != null ? body.getMsg() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<Object>> call, Throwable t) {
                        // -1 marks a request that produced no response at all. t.getMessage() may
                        // be null.
                        failure.invoke(-1, t.getMessage());
                    }
                });
    }
}
