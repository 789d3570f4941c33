/*
 * Delivers wallpaper results to a MutableLiveData, with the integer kind choosing how loudly
 * missing results and failures are reported. Kind 0 and every kind other than 1 behave alike: a
 * null body or a failure shows a toast and posts an empty WallpaperItemBean. Kind 1 stays quiet,
 * posting nothing for a null body and an empty bean on failure, without a toast.
 */
package app.callback

import androidx.lifecycle.MutableLiveData
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import api.ApiCall
import api.ApiCallback
import api.ApiResponse

// [kind] selects which request's result this callback handles.
class WallpaperItemCallback(val liveData: MutableLiveData<Any?>, val kind: Int) : ApiCallback {

    override fun onSuccess(call: ApiCall, response: ApiResponse) {
        when (kind) {
            0 -> {
                val result = response.body as WallpaperItemBean?

                if (result == null) {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_server_error))
                    liveData.postValue(WallpaperItemBean())
                    return
                }
                liveData.postValue(result)

            }
            // A null body is dropped here with neither a toast nor a post, unlike the other kinds.
            1 -> {
                val result = response.body as WallpaperItemBean?

                result?.let {
                    liveData.postValue(it)
                }
            }
            else -> {
                val result = response.body as WallpaperItemBean?

                if (result == null) {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_server_error))
                    liveData.postValue(WallpaperItemBean())
                    return
                }
                liveData.postValue(result)
            }
        }

    }

    /**
     * Every kind posts an empty WallpaperItemBean on failure, so observers always get a value to
     * react to; only kind 1 skips the toast.
     */
    override fun onFailure(call: ApiCall, t: Throwable) {
        when (kind) {
            0 -> {
                WallpaperLog.debug(t.toString())
                liveData.postValue(WallpaperItemBean())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }
            1 -> {
                WallpaperLog.debug(t.toString())
                liveData.postValue(WallpaperItemBean())

            }
            else -> {
                WallpaperLog.debug(t.toString())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
                liveData.postValue(WallpaperItemBean())

            }
        }

    }
}
