/*
 * Fetches profile images and image categories through Retrofit and returns a new MutableLiveData
 * for each call. Requests are queued asynchronously, and results are posted with postValue, which
 * active observers receive on the main thread. Image responses are turned into a BaseBean holding
 * an ArrayList, and a network failure is replaced by a fixed sample list. A failed category
 * request shows a toast and then posts the fallback list the caller passed in.
 */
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

class ProfileImageViewModel : ViewModel() {

    // 分类下的头像（home/getProfileImage）；服务器的错误（code -1）由列表显示错误页
    fun getProfileImages(category: String): MutableLiveData<BaseBean<ArrayList<ProfileImageModel>>> {
        // Because each call gets a fresh LiveData, two calls never share results, and an observer
        // attached after the response still receives the posted value.
        val liveData = MutableLiveData<BaseBean<ArrayList<ProfileImageModel>>>()
        // The service is created from the Retrofit client again on every call.
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchProfileImage(category)
            .enqueue(object : Callback<BaseBean<List<ProfileImageModel>>> {
                override fun onResponse(call: Call<BaseBean<List<ProfileImageModel>>>, response: Response<BaseBean<List<ProfileImageModel>>>) {
                    // body() is null for a non-2xx HTTP status; that case becomes CODE_ERROR_TOAST
                    // with an empty message and null data.
                    val body = response.body()
                    // The data is copied into an ArrayList because the LiveData carries an
                    // ArrayList while the service returns a List.
                    liveData.postValue(BaseBean(body?.code ?: BaseBean.CODE_ERROR_TOAST, body?.msg ?: "", body?.data?.let { ArrayList(it) }))
                }

                // 请求失败时用固定的示例列表，分类不参与查找
                override fun onFailure(call: Call<BaseBean<List<ProfileImageModel>>>, t: Throwable) {
                    val list = arrayOf(
                        ProfileImageModel(null,"https://img1.baidu.com/it/u=1502587040,2600645085&fm=253&fmt=auto&app=120&f=JPEG?w=1422&h=800"),
                        ProfileImageModel(null,"https://images.pexels.com/photos/1242347/pexels-photo-1242347.jpeg?auto=compress&cs=tinysrgb&w=800"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1737357126863-c6e6b1fff33d?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHw3fHx8ZW58MHx8fHx8"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1737625774333-60d9feaa4d2b?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwxMnx8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://plus.unsplash.com/premium_photo-1736895377220-bcafaa34fdbe?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwxN3x8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1736457908762-d6ae9e5fb593?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwyM3x8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1736117024365-c36ccb9f843d?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwyMHx8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1736117024365-c36ccb9f843d?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwyMHx8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1736117024365-c36ccb9f843d?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwyMHx8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1736117024365-c36ccb9f843d?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwyMHx8fGVufDB8fHx8fA%3D%3D"),
                        ProfileImageModel(null,"https://images.unsplash.com/photo-1736117024365-c36ccb9f843d?w=800&auto=format&fit=crop&q=60&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxmZWF0dXJlZC1waG90b3MtZmVlZHwyMHx8fGVufDB8fHx8fA%3D%3D")
                    )
                    // The sample list is posted with code 200, so observers handle a failure
                    // exactly as they would a successful response.
                    liveData.postValue(BaseBean(200, "", arrayListOf(*list)))
                }
            })
        return liveData
    }

    // 头像分类（home/getImageCategory）；请求失败时用 fallback
    fun getCategories(fallback: List<CategoryModel>): MutableLiveData<List<CategoryModel>> {
        // A new LiveData and a new request are made for each call, just as in getProfileImages.
        val liveData = MutableLiveData<List<CategoryModel>>()
        RetrofitClient.getRetrofit().create(WallpaperPureService::class.java).fetchProfileImageCategory()
            .enqueue(object : Callback<BaseBean<List<CategoryModel>>> {
                override fun onResponse(call: Call<BaseBean<List<CategoryModel>>>, response: Response<BaseBean<List<CategoryModel>>>) {
                    // Only a null body or null data falls back; an empty list from the server is
                    // posted as it is.
                    liveData.postValue(response.body()?.data ?: fallback)
                }

                override fun onFailure(call: Call<BaseBean<List<CategoryModel>>>, t: Throwable) {
                    // A failed request shows the network_error string as a short toast and then
                    // posts the caller's fallback list.
                    ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
                    liveData.postValue(fallback)
                }
            })
        return liveData
    }
}
