/*
 * Maps API responses for several request kinds onto one MutableLiveData, with the integer kind
 * fixed at construction picking the branch in both onSuccess and onFailure. A successful login
 * (kind 1) also shows a toast and stores the user as JSON through LoginUtil before posting. A
 * login response without data is rerouted into onFailure, which reads the body back from
 * call.response() to show the server message. Other kinds post a WallpaperItemBean, a status
 * string, a possibly null VipModel or a list of hot search words.
 */
package app.callback

import androidx.lifecycle.MutableLiveData
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.CheckModel
import com.calnevia.wallpaper.model.VipModel
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.search.model.HotSearchWordsBean
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import api.ApiCall
import api.ApiCallback
import api.ApiResponse
import json.JsonSerializer

// [kind] selects which request's result this callback handles.
class MultiResultCallback(val liveData: MutableLiveData<Any?>, val kind: Int) : ApiCallback {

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
            1 -> {
                val result = response.body as BaseBean<*>?
                if (result?.data != null) {
                    val data = result.data as VipModel
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.login_success))
                    // The user is serialized and saved before the post, so anything reacting to
                    // the posted model can already read the stored user info.
                    LoginUtil.putUserInfoStr(JsonSerializer().toJson(data.user))
                    liveData.postValue(data)
                } else {
                    // No data (e.g. code -1, wrong password): the failure branch shows the server msg.
                    onFailure(call, IllegalStateException("login failed: ${result?.msg}"))
                }
            }
            2 -> {
                val result = response.body as BaseBean<*>?
                if (result?.data != null) {
                    val model = result.data as CheckModel
                    // A non-blank msgToast takes precedence: it is shown and nothing is posted, so
                    // observers only ever see ok, reject or error.
                    if (!model.msgToast.isNullOrBlank()) {
                        ToastUtil.showShort(model.msgToast)
                    } else {
                        liveData.postValue(if (model.applyCheck) "ok" else "reject")
                    }
                } else {
                    // Missing data maps to the same error string that a failed request posts.
                    liveData.postValue("error")
                }
            }
            3 -> {
                val result = response.body as WallpaperItemBean?
                result?.let {
                    liveData.postValue(it)
                }
            }
            4 -> {
                // Unlike the other kinds, this branch posts even when the body or its data is
                // null, so observers receive null in that case.
                val result = response.body as BaseBean<*>?
                liveData.postValue(result?.data as VipModel?)
            }
            else -> {
                val result = response.body as HotSearchWordsBean?
                result?.let {
                    // Posts only when the body, its data and searchWords are all present;
                    // otherwise nothing arrives.
                    it.data?.let { model ->
                        model.searchWords?.let { items -> liveData.postValue(items) }
                    }
                }
            }
        }


    }

    /**
     * This when has no else, so kinds other than 0 to 4, such as the hot search words, do nothing
     * on failure.
     */
    override fun onFailure(call: ApiCall, t: Throwable) {
        when (kind) {
            0 -> {
                WallpaperLog.debug(t.toString())
                liveData.postValue(WallpaperItemBean())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }
            1 -> {
                WallpaperLog.debug("login error :$t")
                val errorModel = call.response().body as BaseBean<*>?
                errorModel?.let { eb ->
                    if (eb.code == -1 && !eb.msg.isBlank()) {
                        ToastUtil.showShort(eb.msg)
                    }
                }
            }
            2 -> {
                WallpaperLog.debug(t.toString())
                liveData.postValue("error")
            }
            3 -> {
                WallpaperLog.debug(t.toString())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
            }
            4 -> {
                WallpaperLog.debug(t.toString())
                ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_server_error))
            }
        }
    }
}
