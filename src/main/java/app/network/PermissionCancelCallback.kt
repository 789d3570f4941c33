package app.network

import ai.detail.handlers.GenerateTaskRunnable
import androidx.lifecycle.MutableLiveData
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.detail.AIDetailViewModel
import com.calnevia.wallpaper.constants.ConstantKt
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.WallpaperModel
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * AI 生成请求（userCenter/ai/txt2img2）的回调：记下任务号，未出结果时按任务号再查；出结果后交给详情页，
 * 详情页已关闭时把结果存起来，回到首页时提示。失败时提示服务器的信息并给出空结果。
 */
class PermissionCancelCallback : Callback<BaseBean<WallpaperModel>> {
    var viewModel: AIDetailViewModel? = null
    var taskId: Ref.ObjectRef<String> = Ref.ObjectRef<String>().apply { element = "" }
    var resultLiveData: MutableLiveData<WallpaperModel> = MutableLiveData()
    var generateType: String = ""
    var imageDescribe: String = ""

    override fun onResponse(call: Call<BaseBean<WallpaperModel>>, response: Response<BaseBean<WallpaperModel>>) {
        val vm = viewModel ?: return
        val body = response.body()
        val model = body?.data
        if (body == null || body.code != 200 || model == null) {
            ToastUtil.showShort(body?.msg ?: AppContextHolder.getContext().getString(R.string.network_server_error))
            resultLiveData.postValue(WallpaperModel())
            return
        }
        model.taskId?.let { taskId.element = it }
        val item = model.wallpaperItemModels.firstOrNull()
        if (item == null) {
            vm.handler.postDelayed(GenerateTaskRunnable(vm, imageDescribe, generateType, taskId, resultLiveData), POLL_DELAY)
            return
        }
        val activity = vm.activityRef?.get()
        if (activity == null || activity.isFinishing) {
            SPUtil.putString(ConstantKt.AI_GENERATE_WALLPAPER_INFO, GsonUtil.gson.toJson(item))
        }
        resultLiveData.postValue(model)
    }

    override fun onFailure(call: Call<BaseBean<WallpaperModel>>, t: Throwable) {
        ToastUtil.showShort(AppContextHolder.getContext().getString(R.string.network_error))
        resultLiveData.postValue(WallpaperModel())
    }

    companion object {
        // 轮询间隔（毫秒）
        const val POLL_DELAY = 500L
    }
}
