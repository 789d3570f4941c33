package com.calnevia.wallpaper.profileimage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.ProfileImageModel

/**
 * Both fragments get it through activityViewModels, so they share one instance per activity.
 */
class ProfileImageViewModel : ViewModel() {

    // Returns a fixed sample list; the category is not used for the lookup
    fun getProfileImages(category: String): MutableLiveData<BaseBean<ArrayList<ProfileImageModel>>> {
        // A new LiveData is made per call, so observers of earlier calls never see this result.
        val liveData = MutableLiveData<BaseBean<ArrayList<ProfileImageModel>>>()
        // Eleven entries, all with a null first argument, and the last five share one URL. Because
        // ProfileImageDiffCallback matches null ids, these count as the same item, and eleven is
        // below the more-than-15 threshold ProfileImageFragment needs before it requests more.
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
        // postValue lets the caller attach its observer before the value is delivered on the main
        // thread; the spread copies the array into a new ArrayList.
        liveData.postValue(BaseBean(200, null, arrayListOf(*list)))
        return liveData
    }


}
