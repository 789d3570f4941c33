package com.calnevia.wallpaper.profileimage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.calnevia.wallpaper.model.ProfileImageModel

/**
 * Both fragments get it through activityViewModels, so they share one instance per activity.
 */
class ProfileImageViewModel : ViewModel() {

    // 分类下的头像（home/getProfileImage）；失败时给出 code -1 的结果，由列表显示错误页
    fun getProfileImages(category: String): MutableLiveData<BaseBean<ArrayList<ProfileImageModel>>> {
        // A new LiveData is made per call, so observers of earlier calls never see this result.
        val liveData = MutableLiveData<BaseBean<ArrayList<ProfileImageModel>>>()
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchProfileImage(category)
            .enqueue(object : Callback<BaseBean<List<ProfileImageModel>>> {
                override fun onResponse(call: Call<BaseBean<List<ProfileImageModel>>>, response: Response<BaseBean<List<ProfileImageModel>>>) {
                    val body = response.body()
                    liveData.postValue(BaseBean(body?.code ?: BaseBean.CODE_ERROR_TOAST, body?.msg ?: "", body?.data?.let { ArrayList(it) }))
                }

                override fun onFailure(call: Call<BaseBean<List<ProfileImageModel>>>, t: Throwable) {
                    liveData.postValue(BaseBean(BaseBean.CODE_ERROR_TOAST, t.toString(), null))
                }
            })
        return liveData
    }

    // 头像分类（home/getImageCategory）；失败时不回调
    fun getCategories(): MutableLiveData<List<CategoryModel>> {
        val liveData = MutableLiveData<List<CategoryModel>>()
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchProfileImageCategory()
            .enqueue(object : Callback<BaseBean<List<CategoryModel>>> {
                override fun onResponse(call: Call<BaseBean<List<CategoryModel>>>, response: Response<BaseBean<List<CategoryModel>>>) {
                    response.body()?.data?.let { liveData.postValue(it) }
                }

                override fun onFailure(call: Call<BaseBean<List<CategoryModel>>>, t: Throwable) {
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
                }
            })
        return liveData
    }
}
