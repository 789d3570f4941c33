/*
 * Wraps one call to requestAIWallpaper as a Runnable so it can be posted or scheduled later. The
 * ObjectRef holder is passed through as is, so any id written into it stays visible to every run
 * sharing that holder.
 */
package ai.detail.handlers

import androidx.lifecycle.MutableLiveData
import com.calnevia.wallpaper.ai.detail.AIDetailViewModel
import com.calnevia.wallpaper.model.WallpaperModel
import kotlin.jvm.internal.Ref

class GenerateTaskRunnable(
    val viewModel: AIDetailViewModel,
    val content: String,
    val generateType: String,
    val taskId: Ref.ObjectRef<String>,
    val liveData: MutableLiveData<WallpaperModel>
) : Runnable {
    override fun run() {
        viewModel.requestAIWallpaper(
            content,
            generateType,
            taskId,
            liveData
        )
    }
}
