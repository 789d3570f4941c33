/*
 * Runs an AI wallpaper generation with a 2000 ms deadline and reports the outcome through
 * LiveData. The public requestAIWallpaper creates a fresh result LiveData and a shared task id
 * holder, resets isCancelled, replaces any earlier deadline and sends the first network call. The
 * overload checks isCancelled before each call, then enqueues a PermissionCancelCallback that is
 * handed this view model, the task id holder, the result LiveData and both request arguments. When
 * the deadline fires, isCancelled is set and statusLiveData gets -1.
 */
package com.calnevia.wallpaper.ai.detail

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.PermissionCancelCallback
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.RequestAIGenerateData
import com.calnevia.wallpaper.model.WallpaperModel
import com.calnevia.wallpaper.utils.WallpaperLog
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * AI生成页面的 ViewModel
 * 负责发起生成请求并通知生成状态
 */
class AIDetailViewModel : ViewModel() {

    val resultLiveData = MutableLiveData<BaseBean<WallpaperModel?>?>()
    /**
     * Set to -1 when the generation deadline passes.
     */
    val statusLiveData = MutableLiveData<Int>()

    /** The outcome of an album save, shown by the save button's observer. */
    val savedResultLiveData = MutableLiveData<Result<Unit>>()

    /** Nothing of a finished save is kept, so there is nothing to clear. */
    fun clearMediaStore() = Unit

    /**
     * Reset at the start of each request, set by the timeout, and read before every network call.
     */
    var isCancelled = false

    /**
     * Kept so that a new request can remove the previous deadline before posting its own.
     */
    private var timeoutRunnable: Runnable? = null

    fun requestAIWallpaper(imageDescribe: String, generateType: String): LiveData<WallpaperModel> {
        val liveData = MutableLiveData<WallpaperModel>()
        // Ref.ObjectRef gives every call belonging to one request a shared, mutable id; the first
        // call sends it blank.
        val taskId = Ref.ObjectRef<String>()
        taskId.element = ""
        isCancelled = false
        // Stop further polling after the timeout
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        val timeout = Runnable {
            WallpaperLog.debug("AIDetailViewModel", "requestAIWallpaper 2000 isCancelled = true")
            isCancelled = true
            statusLiveData.postValue(-1)
        }
        timeoutRunnable = timeout
        // Runs on the main looper 2000 ms after this call, whether or not any response has
        // arrived.
        handler.postDelayed(timeout, 2000)
        requestAIWallpaper(imageDescribe, generateType, taskId, liveData)
        return liveData
    }

    fun requestAIWallpaper(
        imageDescribe: String,
        generateType: String,
        taskId: Ref.ObjectRef<String>,
        resultLiveData: MutableLiveData<WallpaperModel>
    ) {
        WallpaperLog.debug("AIDetailViewModel", "requestAIWallpaper start isRequestCancelled:$isCancelled")
        // Only new calls are stopped here; a call already enqueued is not cancelled.
        if (isCancelled) {
            return
        }
        val service = RetrofitClient.retrofit.create(WallpaperPureService::class.java)
        val createCall = service.generateAIWallpaperFromAli(RequestAIGenerateData(imageDescribe, generateType, taskId.element))
        val callback = PermissionCancelCallback()
        callback.viewModel = this
        callback.taskId = taskId
        callback.resultLiveData = resultLiveData
        callback.generateType = generateType
        callback.imageDescribe = imageDescribe
        // The call is asynchronous, so this method returns before any response reaches the
        // callback.
        createCall.enqueue(callback)
    }

    // Weak reference to the current Activity
    var activityRef: WeakReference<AIDetailActivity?>? = null

    // Handler for the request timeout
    val handler: Handler = Handler(Looper.getMainLooper())

    fun setActivity(activity: AIDetailActivity?) {
        this.activityRef = WeakReference<AIDetailActivity?>(activity)
    }
}
