/*
 * Posts a report through Retrofit and hands back a MutableLiveData that a CategoryReportCallback
 * in mode 5 fills when the call finishes.
 */
package com.calnevia.wallpaper.feedback.report;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callback.CategoryReportCallback;

import com.calnevia.wallpaper.http.RetrofitClient;
import com.calnevia.wallpaper.model.ReportModel;

import api.ReportApi;

public final class ReportViewModel extends ViewModel {
    public static MutableLiveData submitReport(ReportModel reportModel) {
        ReportApi reportApi;
        // Returned empty at once; enqueue runs the request asynchronously, so callers must observe
        // it for the result.
        MutableLiveData mutableLiveData = new MutableLiveData();
        // A new ReportApi proxy is created from the shared Retrofit instance on every call.
        reportApi = (ReportApi) RetrofitClient.INSTANCE.getRetrofit().create(ReportApi.class);
        reportApi.postReport(reportModel).enqueue(new CategoryReportCallback(mutableLiveData, 5));
        return mutableLiveData;
    }
}
