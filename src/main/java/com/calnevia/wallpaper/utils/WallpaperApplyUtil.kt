/*
 * Applies the app's wallpapers by storing data for a live wallpaper service in MessengerUtil and
 * then asking the system to open that service. applyWallpaper picks a video or image URL from the
 * item and copies it into app storage through FileUtil. It rebuilds the wallpaper data with the
 * resulting URL, stores it under a fixed key, and only then starts the service. The slideshow and
 * startDynamic/startInteractive helpers keep the same store-then-start order with their own keys.
 * startWallpaperService holds the launch fallbacks that every path shares.
 */
package com.calnevia.wallpaper.utils

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.interact.finger.FingerWallpaperService
import com.calnevia.wallpaper.interact.gravity.GravityWallpaperService
import com.calnevia.wallpaper.interact.threed.ThirdWallpaperService
import com.calnevia.wallpaper.model.AnimationWallpaperData
import com.calnevia.wallpaper.model.CompassWallpaperData
import com.calnevia.wallpaper.model.DeviceUsageWallpaperData
import com.calnevia.wallpaper.model.FingertipWallpaperData
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.model.TodoListWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import app.dynamic.DynamicWallpaperData

object WallpaperApplyUtil {

    /**
     * 统一的壁纸应用流程
     * 1. 复制文件到应用数据目录
     * 2. 使用 MessengerUtil 传递数据
     * 3. 启动壁纸服务
     */
    fun applyWallpaper(
        context: Context,
        crossListItemModel: WallpaperItemModel?,
        wallpaperData: Any,
        serviceClass: Class<*>,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null,
    ) {
        // This try only covers work done synchronously in this method; anything thrown inside the
        // copy callback or the posted block runs later, outside it.
        try {
            // 处理特殊类型的壁纸（不需要复制文件）
            if (serviceClass == SlideshowLiveWallpaperService::class.java) {
                // For the slideshow service, wallpaperData and crossListItemModel are ignored and
                // nothing is copied; applySlidShowWallpaper is the path that stores the slideshow
                // photos and interval.
                startWallpaperService(context, serviceClass)
                onSuccess?.invoke()
                return
            }

            // 获取原始URL用于异步处理
            val originalVideoUrl = formatUri(crossListItemModel?.videoUrl)
            // Both original URLs are kept so the failure branch can still hand them on. A
            // non-blank video URL makes the wallpaper dynamic and becomes the source even when an
            // image URL also exists.
            val originalImageUrl = formatUri(crossListItemModel?.imageBigUrl)
            
            // 判断是否为动态壁纸
            val isDynamicWallpaper =
                !(originalVideoUrl == null || originalVideoUrl.isBlank())
            
            // 确定要使用的URL
            val sourceUrl = if (isDynamicWallpaper) originalVideoUrl else originalImageUrl

            // Example: a blank video URL and a blank imageBigUrl give a blank sourceUrl, so
            // onError fires and nothing is copied or started.
            if (sourceUrl.isNullOrBlank()) {
                onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
                return
            }

            // 生成唯一的文件名
            val uniqueFileName = FileUtil.generateUniqueFileName(sourceUrl, isDynamicWallpaper)

            // 使用 copyFileToAppData 方法进行异步文件复制
            FileUtil.copyFileToAppData(context, sourceUrl, uniqueFileName, isDynamicWallpaper) { localPath ->
                // 在回调中切回主线程处理复制后的逻辑
                Handler(Looper.getMainLooper()).post {
                    // 检查文件复制是否成功
                    if (!localPath.isBlank()) {
                        // 文件复制成功，使用本地路径传递数据
                        val updatedWallpaperData =
                            createUpdatedWallpaperData(wallpaperData, localPath, isDynamicWallpaper)
                        // The copy callback is re-posted to the main looper, so this runs on the
                        // main thread. A non-blank localPath means the copy succeeded. The data is
                        // stored before startWallpaperService so it is already under this key when
                        // the service is launched.
                        MessengerUtil.put("wallpaper_messenger_data", updatedWallpaperData)

                        WallpaperLog.debug("WallpaperApplyUtil", "设置壁纸时传递数据: $updatedWallpaperData")

                        // 启动壁纸服务
                        startWallpaperService(context, serviceClass)

                        // onSuccess runs whenever this point is reached, because
                        // startWallpaperService logs its own launch failures instead of throwing
                        // them.
                        onSuccess?.invoke()
                    } else {
                        // 文件复制失败，使用原始URL传递数据
                        WallpaperLog.error("WallpaperApplyUtil", "文件复制失败，使用原始URL")

                        // On this path createUpdatedWallpaperData gets a null local path plus both
                        // original URLs; each wallpaper type decides there which of them it keeps.
                        val updatedWallpaperData = createUpdatedWallpaperData(
                            wallpaperData, null, isDynamicWallpaper, originalVideoUrl, originalImageUrl
                        )
                        MessengerUtil.put("wallpaper_messenger_data", updatedWallpaperData)

                        WallpaperLog.debug("WallpaperApplyUtil", "使用原始URL设置壁纸: $updatedWallpaperData")

                        // 启动壁纸服务
                        startWallpaperService(context, serviceClass)

                        onSuccess?.invoke()
                    }
                }
            }
        } catch (e: Exception) {
            // The caller only receives the generic localized failure string; the exception text
            // goes to the log alone.
            onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
            WallpaperLog.error("WallpaperApplyUtil", "Error applying wallpaper: ${e.message}")
        }
    }

    /**
     * Builds a new instance of the same data type with its URL fields replaced, copying the other
     * settings across. The local file path is turned into a URI by formatLocalPathToUri. Types not
     * matched here are returned unchanged, so their URLs are never replaced.
     */
    private fun createUpdatedWallpaperData(
        wallpaperData: Any,
        localPath: String?,
        isDynamic: Boolean,
        originalVideoUrl: String? = null,
        originalImageUrl: String? = null
    ): Any {
        return when (wallpaperData) {
            is CompassWallpaperData -> {
                // The field that matches isDynamic takes the local path as a URI, or null when
                // there is no local path. The other field takes the original URL argument, which
                // defaults to null, so on the success path it is null. Example: static image,
                // local path present gives imageUrl = local URI and videoUrl = null.
                val videoUrl = if (isDynamic) {
                    localPath?.let { it.formatLocalPathToUri() }
                } else originalVideoUrl
                val imageUrl = if (!isDynamic) {
                    localPath?.let { it.formatLocalPathToUri() }
                } else originalImageUrl
                CompassWallpaperData(
                    _videoUrl = videoUrl,
                    _backgroundImageUrl = imageUrl,
                    enableScrolling = wallpaperData.enableScrolling,
                    outerRingColor = wallpaperData.outerRingColor,
                    innerRingColor = wallpaperData.innerRingColor,
                    textColor = wallpaperData.textColor
                )
            }

            is FingertipWallpaperData -> {
                // 指尖壁纸使用本地文件路径
                val localVideoUrl = localPath?.let { it.formatLocalPathToUri() } ?: originalImageUrl
                FingertipWallpaperData(
                    effectType = wallpaperData.effectType,
                    effectSize = wallpaperData.effectSize,
                    effectOpacity = wallpaperData.effectOpacity,
                    effectDuration = wallpaperData.effectDuration,
                    _backgroundImageUrl = localVideoUrl
                )
            }
            is AnimationWallpaperData -> {
                // 动画壁纸使用本地文件路径
                val localVideoUrl = localPath?.let { it.formatLocalPathToUri() } ?: originalImageUrl
                AnimationWallpaperData(
                    animationTypeConfig = wallpaperData.getAnimationTypeConfig(),
                    _backgroundImageUrl = localVideoUrl
                )
            }
            is TodoListWallpaperData -> {
                // TodoList壁纸使用本地文件路径
                val localVideoUrl = localPath?.let { it.formatLocalPathToUri() } ?: originalImageUrl
                TodoListWallpaperData(
                    _backgroundImageUrl = localVideoUrl,
                    todoItemsJson = wallpaperData.todoItemsJson,
                    isDateVisible = wallpaperData.isDateVisible,
                    isLocked = wallpaperData.isLocked,
                    isFromTodoListActivity = wallpaperData.isFromTodoListActivity
                )
            }
            is DeviceUsageWallpaperData -> {
                // Same split as the compass case. Example: isDynamic true with a local path gives
                // _videoUrl = local URI and _backgroundImageUrl = originalImageUrl, which is null
                // when called from the success branch.
                val localVideoUrl = if (isDynamic) {
                    localPath?.let { it.formatLocalPathToUri() }
                } else originalVideoUrl
                val localImageUrl = if (!isDynamic) {
                    localPath?.let { it.formatLocalPathToUri() }
                } else originalImageUrl
                DeviceUsageWallpaperData(
                    _videoUrl = localVideoUrl,
                    _backgroundImageUrl = localImageUrl
                )
            }
            else -> wallpaperData
        }
    }

    /**
     * Tries launch intents in order and swallows every failure, so callers cannot tell whether any
     * screen opened. On Xiaomi devices it tries the launcher's set-wallpaper screen, then the
     * live-wallpaper preview for serviceClass, then the chooser. Other devices go to the preview,
     * then the chooser.
     */
    private fun startWallpaperService(context: Context, serviceClass: Class<*>) {
        try {
            // 检查设备类型，选择不同的启动方式
            if (DeviceUtil.isXiaoMiDevice()) {
                // 小米设备方式
                try {
                    val intent = Intent(Intent.ACTION_SET_WALLPAPER)
                    // This intent is bound to the launcher package and does not name serviceClass.
                    intent.setPackage("com.miui.home")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    try {
                        // 小米备用方式
                        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        // The preview intent names the service by this app's package and
                        // serviceClass.name, so serviceClass has to be a live wallpaper service
                        // declared in this app.
                        intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            ComponentName(context.packageName, serviceClass.name)
                        )
                        context.startActivity(intent)
                    } catch (e2: Exception) {
                        // 通用选择器
                        val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        // If this chooser launch also throws, the exception leaves the Xiaomi
                        // block and reaches the outer catch, which tries the chooser once more
                        // before logging.
                        context.startActivity(intent)
                    }
                }
            } else {
                // 1. 优先使用标准方式启动壁纸
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context.packageName, serviceClass.name)
                )
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Reached when the non-Xiaomi preview launch fails, or when every Xiaomi attempt, its
            // own chooser included, has failed.
            try {
                // 2. 使用通用选择器
                val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                context.startActivity(intent)
            } catch (e2: Exception) {
                // Only this last failure is logged, and nothing is reported back to the caller.
                WallpaperLog.error("WallpaperApplyUtil", "启动壁纸服务失败: ${e2.message}")
            }
        }
    }


    /**
     * 应用轮播壁纸（异步处理文件复制）
     */
    fun applySlidShowWallpaper(
        context: Context,
        photos: List<PhotoInfo>,
        interval: Long,
        onSuccess: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // This check is needed as well as user-facing: copySlideshowPhotos never calls back for an
        // empty list, so the caller would get neither callback.
        if (photos.isEmpty()) {
            onError?.invoke("请先选择轮播图片")
            return
        }
        
        try {
            // 异步复制所有选中的图片到本地
            copySlideshowPhotos(context, photos) { localPhotos ->
                if (localPhotos.isEmpty()) {
                    onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
                    return@copySlideshowPhotos
                }

                // 使用 MessengerUtil 传递数据
                MessengerUtil.put("slideshow_photos", localPhotos)
                // Photos and interval are both stored before the service is launched, under keys
                // separate from the one applyWallpaper uses.
                MessengerUtil.put("slideshow_interval", interval)

                // 启动轮播壁纸
                startWallpaperService(context, SlideshowLiveWallpaperService::class.java)
                // As in applyWallpaper, onSuccess follows the launch attempt whether or not a
                // screen actually opened.
                onSuccess?.invoke()
            }
            
        } catch (e: Exception) {
            onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
            WallpaperLog.error("WallpaperApplyUtil", "Error applying slideshow wallpaper: ${e.message}")
        }
    }

    /**
     * 异步复制轮播图片到本地
     */
    private fun copySlideshowPhotos(
        context: Context,
        selectedPhotos: List<PhotoInfo>,
        callback: (List<PhotoInfo>) -> Unit
    ) {
        // Gains one entry per copy callback, whether or not that copy succeeded. When callback
        // fires, it therefore holds selectedPhotos.size entries, appended in the order the
        // callbacks arrive.
        val newSlideshowPhotos = mutableListOf<PhotoInfo>()
        var completedCount = 0
        
        selectedPhotos.forEachIndexed { index, photo ->
            val photoPath = photo.path
            val uniqueFileName = FileUtil.generateUniqueFileName(photoPath, false)
            // Each photo is copied as a non-dynamic file under a name generated from its own path.
            FileUtil.copyFileToAppData(context, photoPath, uniqueFileName, false) { localPhotoPath ->
                completedCount++
                if (!localPhotoPath.isBlank()) {
                    // 创建新的 PhotoInfo 对象，确保使用本地图片路径
                    val localPhotoInfo = PhotoInfo(
                        path = localPhotoPath,
                        uri = photo.uri,
                        isSelected = photo.isSelected
                    )
                    // Only path is replaced with the copied file's path; uri and isSelected are
                    // carried over.
                    newSlideshowPhotos.add(localPhotoInfo)
                } else {
                    // A failed copy keeps the original PhotoInfo rather than dropping it. Example:
                    // three photos with one failed copy still give three entries, one pointing at
                    // its source path.
                    newSlideshowPhotos.add(photo)
                }
                
                // 所有文件都处理完成后，调用回调
                if (completedCount == selectedPhotos.size) {
                    // Fires once, when the count reaches selectedPhotos.size; if any copy never
                    // calls back, callback never runs.
                    callback(newSlideshowPhotos)
                }
            }
        }
    }

    /**
     * 启动动态壁纸服务（通用方法）
     * @param context 上下文
     * @param serviceClass 服务类
     * @param dataKey Messenger数据key
     * @param data 要传递的数据
     */
    fun startDynamicWallpaperService(
        context: Context,
        serviceClass: Class<*>,
        dataKey: String,
        data: Any
    ) {
        // Exceptions from storing or starting are only logged; the caller gets no result either
        // way.
        try {
            // Stored before the launch so the data is already under dataKey by the time the
            // service is started.
            MessengerUtil.put(dataKey, data)
            startWallpaperService(context, serviceClass)
        } catch (e: Exception) {
            WallpaperLog.error("WallpaperApplyUtil", "启动动态壁纸服务失败: ${e.message}")
        }
    }

    /**
     * 启动动态壁纸服务（带音量参数）
     * @param context 上下文
     * @param serviceClass 服务类
     * @param videoUrl 视频URL
     * @param volume 音量
     */
    fun startDynamicWallpaperServiceWithVolume(
        context: Context,
        serviceClass: Class<*>,
        videoUrl: String,
        volume: Int
    ) {
        // Always uses the fixed key wallpaper_dynamic_data for the video URL and volume.
        val data = DynamicWallpaperData(videoUrl = videoUrl, volume = volume)
        startDynamicWallpaperService(
            context,
            serviceClass,
            "wallpaper_dynamic_data",
            data
        )
    }

    /**
     * 启动动态壁纸服务（交互壁纸版本）
     * @param context 上下文
     * @param serviceClass 服务类
     * @param interactData 交互数据
     */
    fun startInteractiveWallpaperService(
        context: Context,
        serviceClass: Class<*>,
        interactData: InteractData
    ) {
        // Each known interactive service gets its own key; any other class falls back to
        // interactive_service_data, so that key has to match what such a service reads.
        val dataKey = when (serviceClass) {
            FingerWallpaperService::class.java -> "finger_service_data"
            ThirdWallpaperService::class.java -> "threed_service_data"
            DragWallpaperService::class.java -> "drag_service_data"
            GravityWallpaperService::class.java -> "gravity_service_data"
            else -> "interactive_service_data"
        }
        
        startDynamicWallpaperService(context, serviceClass, dataKey, interactData)
    }
}
