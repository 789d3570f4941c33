/*
 * Turns the result of an API request into a value on a shared MutableLiveData, with the integer
 * kind fixed at construction choosing how. onSuccess casts the response body to the model that
 * kind expects and posts it, while onFailure logs and shows a network-error toast. Which kinds
 * post anything differs between the two paths, so observers must know the kind to know what type,
 * if any, will arrive: a WallpaperItemBean, the data of a CategoryBean, a BaseBean or a Boolean.
 */
package app.callback

import androidx.lifecycle.MutableLiveData
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.CategoryBean
import com.calnevia.wallpaper.model.ReportBean
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import api.ApiCall
import api.ApiCallback
import api.ApiResponse

// [kind] selects which request's result this callback handles.
class CategoryReportCallback(val liveData: MutableLiveData<Any?>, val kind: Int) : ApiCallback {

    /**
     * Each branch casts the body with as, so a body of another type throws ClassCastException;
     * only null is tolerated.
     */
    override fun onSuccess(call: ApiCall, response: ApiResponse) {
        when (kind) {
            0 -> {
                val result = response.body as WallpaperItemBean?

                if (result == null) {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_server_error))
                    // An empty bean is posted so observers of kind 0 still receive a value when
                    // the body is missing.
                    liveData.postValue(WallpaperItemBean())
                    return
                }
                liveData.postValue(result)
            }
            1 -> {
                val result = response.body as CategoryBean?
                if (result == null || result.data?.isEmpty() == true) {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_server_error))
                    return
                }
                // Only the data of the CategoryBean is posted, not the bean itself; a missing or
                // empty list just toasts and posts nothing.
                result.data?.let { liveData.postValue(it) }

            }

            2, 3 -> {
                val result = response.body as BaseBean<*>?
                result?.let { liveData.postValue(it) }
            }

            4 -> {
                val result = response.body as WallpaperItemBean?
                result?.let { liveData.postValue(it) }
            }
            else -> {
                val result = response.body as ReportBean?
                result?.let {
                    // A code of 200 posts true and any other code posts false; a null body posts
                    // nothing at all.
                    if (it.code == 200) {
                        liveData.postValue(true)
                    } else {
                        liveData.postValue(false)
                    }
                }
            }
        }

    }

    /**
     * Failure posts a value only for kind 0 (an empty bean) and kinds above 4 (false); kinds 1 to
     * 4 only toast, and kind 4 skips the log.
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
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }
            2, 3 -> {
                WallpaperLog.debug(t.toString())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }
            4 -> {
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }

            else -> {
                liveData.postValue(false)
            }
        }

    }
}
