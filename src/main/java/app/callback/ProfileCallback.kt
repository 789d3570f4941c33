/*
 * Posts profile-related API results to a MutableLiveData. Kind 0 unwraps a BaseBean into its
 * ProfileInfoModel, while every other kind posts the BaseBean itself. Failures post nothing; they
 * only log and toast, with a server-error message for kind 0 and a network-error message
 * otherwise.
 */
package app.callback

import androidx.lifecycle.MutableLiveData
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.ProfileInfoModel
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import api.ApiCall
import api.ApiCallback
import api.ApiResponse

// [kind] selects which request's result this callback handles.
class ProfileCallback(val liveData: MutableLiveData<Any?>, val kind: Int) : ApiCallback {

    override fun onSuccess(call: ApiCall, response: ApiResponse) {
        when (kind) {
            0 -> {
                val result = response.body as BaseBean<*>?
                if (result?.data != null) {
                    // The data is cast to ProfileInfoModel, so data of any other type throws; a
                    // missing body or data posts nothing.
                    val data = result.data as ProfileInfoModel
                    liveData.postValue(data)
                }
            }
            else -> {
                val result = response.body as BaseBean<*>?
                if (result != null) {
                    liveData.postValue(result)
                }
            }
        }
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        when (kind) {
            0 -> {
                WallpaperLog.debug(t.toString())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_server_error))
            }
            else -> {
                WallpaperLog.debug(t.toString())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }
        }

    }
}
