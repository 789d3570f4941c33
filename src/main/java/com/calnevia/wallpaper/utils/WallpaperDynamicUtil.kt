/*
 * Gates each live-wallpaper launch behind a VIP check, stores the wallpaper's data in
 * MessengerUtil under a key, then opens a system screen where the user confirms one of this app's
 * wallpaper services. The public entry points differ in how they prepare that data. Plain objects
 * go straight to startDynamicWallpaperService, and interactive data first gets a key chosen from
 * its service class. Slideshow photos are each copied into app storage before being stored, and
 * applyWallpaper copies one video or image and rebuilds the data object around the copied path.
 * startWallpaperService is shared by all of them and tries several intents in turn until one
 * opens.
 */
package com.calnevia.wallpaper.utils

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.common.AppContextHolder
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.VipGuideDialog
import com.calnevia.wallpaper.dialog.VipGuideDialogModel
import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.interact.finger.FingerWallpaperService
import com.calnevia.wallpaper.interact.gravity.GravityWallpaperService
import com.calnevia.wallpaper.interact.threed.ThirdWallpaperService
import com.calnevia.wallpaper.model.AnimationWallpaperData
import com.calnevia.wallpaper.model.CompassWallpaperData
import com.calnevia.wallpaper.model.CountdownWallpaperData
import com.calnevia.wallpaper.model.DeviceUsageWallpaperData
import com.calnevia.wallpaper.model.FingertipWallpaperData
import com.calnevia.wallpaper.model.PhotoInfo
import com.calnevia.wallpaper.model.TodoListWallpaperData
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.CompassWallpaperService
import com.calnevia.wallpaper.service.CountdownService
import com.calnevia.wallpaper.service.DayTimeService
import com.calnevia.wallpaper.service.DeviceUsageLiveWallpaperService
import com.calnevia.wallpaper.service.ExamCountDownService
import com.calnevia.wallpaper.service.FortuneCatService
import com.calnevia.wallpaper.service.PackageCureService
import com.calnevia.wallpaper.service.SentenceService
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.service.WorkWeekDetailService
import com.calnevia.wallpaper.service.WorkplaceMagicService
import com.calnevia.wallpaper.service.WorkplaceTruthService
import app.dynamic.DynamicWallpaperData

/**
 * 动态壁纸工具类
 * 专门处理动态壁纸的应用功能，支持不同来源的页面
 */
object WallpaperDynamicUtil {
    
    /**
     * 启动动态壁纸服务
     * @param context Android上下文
     * @param serviceClass 壁纸服务类
     * @param dataKey 数据传递的key
     * @param data 要传递的数据对象
     */
    fun startDynamicWallpaperService(
        context: Context,
        serviceClass: Class<*>,
        dataKey: String,
        data: Any
    ) {
        // A false result means the user is not VIP or the context is null; the method returns with
        // no callback, and the VIP guide dialog shown inside the check is the only feedback.
        if (!checkVipAndShowDialog(context)) return
        
        // Any exception from storing the data or launching is only logged, since this method has
        // no callback to report it through.
        try {
            // 使用MessengerUtil传递数据到壁纸服务
            MessengerUtil.put(dataKey, data)
            // The data is stored before the launch, so it is already under dataKey when the
            // wallpaper service starts and reads it.
            startWallpaperService(context, serviceClass)
        } catch (e: Exception) {
            WallpaperLog.error("WallpaperApplyUtil", "启动动态壁纸服务失败: ${e.message}")
        }
    }
    
    /**
     * 启动带音量参数的动态壁纸服务
     * @param context Android上下文
     * @param serviceClass 壁纸服务类
     * @param videoUrl 视频URL
     * @param volume 音量
     */
    fun startDynamicWallpaperServiceWithVolume(
        context: Context,
        serviceClass: Class<*>,
        videoUrl: String,
        volume: Int
    ) {
        if (!checkVipAndShowDialog(context)) return
        
        // Video URL and volume are wrapped into one DynamicWallpaperData under the fixed key
        // wallpaper_dynamic_data, so every service started through this method reads that same
        // key.
        startDynamicWallpaperService(
            context = context,
            serviceClass = serviceClass,
            dataKey = "wallpaper_dynamic_data",
            data = DynamicWallpaperData(videoUrl, volume)
        )
    }
    
    /**
     * 启动互动壁纸服务
     * @param context Android上下文
     * @param serviceClass 壁纸服务类
     * @param interactData 互动壁纸数据
     */
    fun startInteractiveWallpaperService(
        context: Context,
        serviceClass: Class<*>,
        interactData: InteractData
    ) {
        if (!checkVipAndShowDialog(context)) return
        
        // Each interactive service reads its own key. For example, passing GravityWallpaperService
        // stores the data under gravity_service_data, while any other class falls back to
        // interactive_service_data. Matching uses exact Class equality, so a subclass of one of
        // these four services also gets the fallback key.
        val dataKey = when (serviceClass) {
            FingerWallpaperService::class.java -> "finger_service_data"
            ThirdWallpaperService::class.java -> "threed_service_data"
            DragWallpaperService::class.java -> "drag_service_data"
            GravityWallpaperService::class.java -> "gravity_service_data"
            else -> "interactive_service_data"
        }
        
        startDynamicWallpaperService(
            context = context,
            serviceClass = serviceClass,
            dataKey = dataKey,
            data = interactData
        )
    }
    
    
    /**
     * 应用动态幻灯片壁纸（特殊处理）
     * @param context Android上下文
     * @param photos 照片列表
     * @param interval 轮播间隔
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun applySlidShowWallpaper(
        context: Context,
        photos: List<PhotoInfo>,
        interval: Long,
        onSuccess: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        // Non-VIP users only see the dialog; neither onSuccess nor onError is invoked.
        if (!checkVipAndShowDialog(context)) return
        
        // The empty list is rejected before copying, because copySlideshowPhotos with zero photos
        // never reaches its completion count and would never call back.
        if (photos.isEmpty()) {
            onError?.invoke("请先选择轮播图片")
            return
        }

        // This catch only sees exceptions raised before the method returns; if the copy callback
        // runs later, errors inside it are not reported through onError.
        try {
            // 将照片列表复制到App Data目录
            copySlideshowPhotos(context, photos) { copiedPhotos ->
                if (!copiedPhotos.isEmpty()) {
                    // 使用MessengerUtil传递数据到壁纸服务
                    MessengerUtil.put("slideshow_photos", copiedPhotos)
                    // Photos and interval go under two separate keys, and both are written before
                    // the service screen is opened.
                    MessengerUtil.put("slideshow_interval", interval)
                    
                    // 启动壁纸服务
                    startWallpaperService(context, SlideshowLiveWallpaperService::class.java)
                    // onSuccess means the wallpaper screen was requested, not that the user
                    // confirmed it; startWallpaperService logs its own failures instead of
                    // throwing.
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
                }
            }
        } catch (e: Exception) {
            // Synchronous failures get the same generic message as the other apply errors, with
            // the detail only in the log.
            onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
            WallpaperLog.error("WallpaperApplyUtil", "Error applying slideshow wallpaper: ${e.message}")
        }
    }

    /**
     * 应用壁纸到设备（通用方法）- 自动复制文件到App Data目录并传递完整的包装数据
     * @param context Android上下文
     * @param model 壁纸模型数据（提供视频和图片URL）
     * @param wallpaperData 完整的包装数据对象（如CompassWallpaperData、FingertipWallpaperData等）
     * @param serviceClass 壁纸服务类
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    fun applyWallpaper(
        context: Context,
        model: WallpaperItemModel?,
        wallpaperData: Any,
        serviceClass: Class<*>,
        onSuccess: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null
    ) {
        // As elsewhere, a non-VIP user gets only the dialog and no callback.
        if (!checkVipAndShowDialog(context)) return
        
        try {
            // 幻灯片壁纸特殊处理
            if (serviceClass == SlideshowLiveWallpaperService::class.java) {
                // This branch skips URL handling and copying and stores nothing in MessengerUtil;
                // the slideshow keys are written only by applySlidShowWallpaper in this object.
                startWallpaperService(context, serviceClass)
                onSuccess?.invoke()
                return
            }
            
            // 从model中提取媒体URL并格式化
            val videoUrl = formatUri(model?.videoUrl)
            // Both URLs pass through formatUri and may come back null.
            val imageUrl = formatUri(model?.imageBigUrl)
            
            // 优先处理视频，如果没有视频则处理图片
            val sourceUrl = if (videoUrl != null && !videoUrl.isBlank()) {
                // A non-blank video always wins over an image. For example, videoUrl "" and
                // imageUrl "a.jpg" give sourceUrl "a.jpg" with isVideo false.
                videoUrl
            } else {
                imageUrl
            }
            
            // isVideo repeats the same test so that the copy and createUpdatedWallpaperData both
            // know which media field the copied file replaces.
            val isVideo = videoUrl != null && !videoUrl.isBlank()
            
            // 检查源URL是否存在
            if (sourceUrl == null || sourceUrl.isBlank()) {
                // With no usable URL, nothing is stored or started and only onError is called.
                onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
                return
            }
            
            // 生成唯一的文件名
            val fileName = FileUtil.generateUniqueFileName(sourceUrl, isVideo)
            
            // 复制文件到App Data目录
            FileUtil.copyFileToAppData(
                context = context,
                sourceUrl = sourceUrl,
                fileName = fileName,
                isVideo = isVideo
            ) { copiedFilePath ->
                // 回到主线程执行UI操作
                Handler(Looper.getMainLooper()).post {
                    // The result is posted to the main looper, so whatever thread FileUtil uses
                    // for its callback, the store, the launch and onSuccess all run on the main
                    // thread. A blank path means the copy failed.
                    if (!copiedFilePath.isBlank()) {
                        // 文件复制成功，使用本地文件路径
                        val localPath = copiedFilePath
                        // 创建传递给壁纸服务的新数据对象，使用本地文件路径
                        val updatedWallpaperData = createUpdatedWallpaperData(wallpaperData, localPath, isVideo, videoUrl, imageUrl)
                        
                        // Both branches write the fixed key wallpaper_messenger_data whatever
                        // serviceClass is, so each target service reads its data from that one
                        // key.
                        MessengerUtil.put("wallpaper_messenger_data", updatedWallpaperData)
                        WallpaperLog.debug("WallpaperApplyUtil", "设置壁纸时传递数据: $updatedWallpaperData")
                        startWallpaperService(context, serviceClass)
                        onSuccess?.invoke()
                    } else {
                        // 文件复制失败，使用原始URL
                        WallpaperLog.error("WallpaperApplyUtil", "文件复制失败，使用原始URL")
                        // 创建传递给壁纸服务的新数据对象，使用原始URL
                        val updatedWallpaperData = createUpdatedWallpaperData(wallpaperData, null, isVideo, videoUrl, imageUrl)
                        
                        // localPath was passed as null, so each branch of
                        // createUpdatedWallpaperData takes its no-local-path value; the service is
                        // still started and onSuccess still called.
                        MessengerUtil.put("wallpaper_messenger_data", updatedWallpaperData)
                        WallpaperLog.debug("WallpaperApplyUtil", "使用原始URL设置壁纸: $updatedWallpaperData")
                        startWallpaperService(context, serviceClass)
                        onSuccess?.invoke()
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from URL formatting, file-name generation or starting the copy end up
            // here and are reported through onError.
            onError?.invoke(context.getString(R.string.wallpaper_apply_fail))
            WallpaperLog.error("WallpaperApplyUtil", "Error applying wallpaper: ${e.message}")
        }
    }
    
    /**
     * 创建更新后的壁纸数据对象，替换媒体URL为本地路径
     */
    private fun createUpdatedWallpaperData(
        originalData: Any,
        localPath: String?,
        isVideo: Boolean,
        originalVideoUrl: String? = null,
        originalImageUrl: String? = null
    ): Any {
        // Rebuilds one of five known data types with its media fields pointing at the copied file
        // and copies the other settings field by field; any other type is returned unchanged, so
        // its URLs are not rewritten. A new field added to one of these classes is lost unless it
        // is copied here too.
        return when (originalData) {
            is CompassWallpaperData -> {
                // For types that hold both video and image, only the field matching isVideo gets
                // the local path. For example, isVideo true with a copy at /files/v.mp4 gives a
                // videoUrl built from that path and keeps originalImageUrl as the background.
                val updatedVideoUrl = if (isVideo) {
                    // 如果是视频文件，优先使用本地路径
                    localPath?.let { it.formatLocalPathToUri() }
                } else {
                    originalVideoUrl
                }

                val updatedImageUrl = if (!isVideo) {
                    // 如果是图片文件，优先使用本地路径
                    localPath?.let { it.formatLocalPathToUri() }
                } else {
                    originalImageUrl
                }

                // 创建更新后的对象
                CompassWallpaperData(
                    _videoUrl = updatedVideoUrl,
                    _backgroundImageUrl = updatedImageUrl,
                    enableScrolling = originalData.enableScrolling,
                    outerRingColor = originalData.outerRingColor,
                    innerRingColor = originalData.innerRingColor,
                    textColor = originalData.textColor
                )
            }
            is FingertipWallpaperData -> {
                // Image-only types take the formatted local path when there is one and otherwise
                // fall back to originalImageUrl.
                val updatedImageUrl = localPath?.let { it.formatLocalPathToUri() }
                    ?: originalImageUrl // 优先使用本地路径

                // 创建更新后的对象
                FingertipWallpaperData(
                    effectType = originalData.effectType,
                    effectSize = originalData.effectSize,
                    effectOpacity = originalData.effectOpacity,
                    effectDuration = originalData.effectDuration,
                    _backgroundImageUrl = updatedImageUrl
                )
            }
            is AnimationWallpaperData -> {
                // The same local-path-or-original fallback as above, applied inline in the
                // constructor call.
                val updatedImageUrl = localPath?.let { it.formatLocalPathToUri() }

                AnimationWallpaperData(
                    animationTypeConfig = originalData.getAnimationTypeConfig(),
                    _backgroundImageUrl = updatedImageUrl ?: originalImageUrl
                )
            }
            is TodoListWallpaperData -> {
                val updatedImageUrl = localPath?.let { it.formatLocalPathToUri() }
                    ?: originalImageUrl // 优先使用本地路径

                // 创建更新后的对象
                TodoListWallpaperData(
                    _backgroundImageUrl = updatedImageUrl,
                    todoItemsJson = originalData.todoItemsJson,
                    isDateVisible = originalData.isDateVisible,
                    isLocked = originalData.isLocked,
                    isFromTodoListActivity = originalData.isFromTodoListActivity
                )
            }
            is DeviceUsageWallpaperData -> {
                // DeviceUsageWallpaperData 可能包含视频或图片URL
                val updatedVideoUrl = if (isVideo) {
                    // 如果是视频文件，优先使用本地路径
                    localPath?.let { it.formatLocalPathToUri() }
                } else {
                    originalVideoUrl
                }

                val updatedImageUrl = if (!isVideo) {
                    // 如果是图片文件，优先使用本地路径
                    localPath?.let { it.formatLocalPathToUri() }
                } else {
                    originalImageUrl
                }

                // The object is rebuilt from the two media URLs alone.
                DeviceUsageWallpaperData(
                    _videoUrl = updatedVideoUrl,
                    _backgroundImageUrl = updatedImageUrl
                )
            }
            is CountdownWallpaperData -> {
                // CountdownWallpaperData 可能包含视频或图片URL
                val updatedVideoUrl = if (isVideo) {
                    // 如果是视频文件，优先使用本地路径
                    localPath?.let { it.formatLocalPathToUri() }
                } else {
                    originalVideoUrl
                }

                val updatedImageUrl = if (!isVideo) {
                    // 如果是图片文件，优先使用本地路径
                    localPath?.let { it.formatLocalPathToUri() }
                } else {
                    originalImageUrl
                }

                // countdownItemsJson is carried over unchanged; only the media fields are
                // replaced.
                CountdownWallpaperData(
                    _videoUrl = updatedVideoUrl,
                    _backgroundImageUrl = updatedImageUrl,
                    countdownItemsJson = originalData.countdownItemsJson
                )
            }
            else -> originalData
        }
    }
    
    /**
     * 检查用户会员状态，如果不是会员则显示会员引导弹窗
     * @param context 上下文
     * @return true 如果用户是会员，false 如果需要显示弹窗
     */
    private fun checkVipAndShowDialog(context: Context?): Boolean {
        // A null context is treated as not allowed and shows no dialog, because the dialog cannot
        // be shown without one.
        if (context == null) {
            WallpaperLog.debug("WallpaperDynamicUtil", "checkVipAndShowDialog: context is null")
            return false
        }
        
        // 获取用户模型
        val userModel = LoginUtil.getUserModel()
        
        // 直接检查UserModel中的isVip
        val isVip = userModel.isVip
        
        // 记录详细的登录和VIP状态信息
        WallpaperLog.debug("WallpaperDynamicUtil", "checkVipAndShowDialog: isLogin=${LoginUtil.isLogin()}, level=${userModel.level}, isVip=${isVip}")
        
        // 如果已经是VIP，直接返回true
        if (isVip) {
            // isVip alone decides; login state is only logged, so a VIP flag on the user model
            // passes even when isLogin is false.
            return true
        }
        
        WallpaperLog.debug("WallpaperDynamicUtil", "checkVipAndShowDialog: showing VIP dialog")
        
        // 显示会员引导弹窗
        try {
            // Title and button text come from resources, while the message is a fixed literal.
            val title = context.getString(R.string.kindtip)
            val message = "当前功能需要VIP权限，开通后即可使用"
            val subscribeButtonText = context.getString(R.string.subscribe_vip_now)
            val data = VipGuideDialogModel(title, message, subscribeButtonText)
            // If showing the dialog fails, the error is logged and the method still returns false,
            // so the caller stops either way.
            VipGuideDialog.show(context, data)
            WallpaperLog.debug("WallpaperDynamicUtil", "checkVipAndShowDialog: VIP dialog shown successfully")
        } catch (e: Exception) {
            WallpaperLog.error("WallpaperDynamicUtil", "checkVipAndShowDialog: Failed to show VIP dialog: ${e.message}")
            e.printStackTrace()
        }
        return false
    }
    
    /**
     * 复制轮播图片到App Data目录
     */
    private fun copySlideshowPhotos(
        context: Context, 
        photos: List<PhotoInfo>, 
        callback: (List<PhotoInfo>) -> Unit
    ) {
        // Each copy callback adds exactly one entry, so the list reaches photos.size; entries are
        // added in the order the copies finish.
        val copiedPhotos = mutableListOf<PhotoInfo>()
        // Counts finished copies, successful or not, and the callback fires once when the count
        // equals photos.size. For example, with three photos where one copy fails, the third
        // callback sees 3 and passes two copied entries plus one original.
        var completedCount = 0
        
        photos.forEachIndexed { index, photo ->
            val fileName = FileUtil.generateUniqueFileName(photo.path, false)
            // Every photo is copied as an image (isVideo false) under a file name generated from
            // its own path.
            FileUtil.copyFileToAppData(
                context = context,
                sourceUrl = photo.path,
                fileName = fileName,
                isVideo = false
            ) { copiedFilePath ->
                completedCount++
                
                if (!copiedFilePath.isBlank()) {
                    // 创建新的PhotoInfo，使用复制后的路径
                    val copiedPhoto = PhotoInfo(
                        path = copiedFilePath,
                        uri = photo.uri,
                        isSelected = photo.isSelected
                    )
                    // The copied entry keeps uri and isSelected; only path changes to the copied
                    // file.
                    copiedPhotos.add(copiedPhoto)
                } else {
                    // 复制失败，使用原始路径
                    copiedPhotos.add(photo)
                }
                
                // 所有文件复制完成后回调
                if (completedCount == photos.size) {
                    callback(copiedPhotos)
                }
            }
        }
    }
    
    /**
     * 启动壁纸服务
     * 根据设备类型和系统版本选择启动方式
     */
    fun startWallpaperService(context: Context, serviceClass: Class<*>) {
        // Any exception outside the inner try blocks, including one from the device check or the
        // generic intent, falls to the outer catch below.
        try {
            // 检查是否为小米设备且系统版本高于Android 13
            val shouldUseXiaomiMethod = DeviceUtil.isXiaoMiDevice() && Build.VERSION.SDK_INT > 33
            
            // This path is taken only for devices flagged by DeviceUtil on API level 34 or later
            // (SDK_INT above 33).
            if (shouldUseXiaomiMethod) {
                try {
                    // 方法1: 小米设备专用方法 - 直接启动小米壁纸界面
                    val componentToShow = when (serviceClass) {
                        // Maps the service class to a user-facing title, read through
                        // AppContextHolder.context rather than the passed context. Classes not
                        // listed give an empty string, and no toast appears for them.
                        CountdownService::class.java -> AppContextHolder.context.getString(R.string.bottom_tools_fun_countdown)
                        CompassWallpaperService::class.java -> AppContextHolder.context.getString(R.string.bottom_tools_fun_compass_service)
                        DeviceUsageLiveWallpaperService::class.java -> AppContextHolder.context.getString(R.string.device_use_duration_title)
                        ExamCountDownService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_exam_count_down_title)
                        SentenceService::class.java -> AppContextHolder.context.getString(R.string.daily_sentence_title)
                        SlideshowLiveWallpaperService::class.java -> AppContextHolder.context.getString(R.string.slideshow_title)
                        WorkWeekDetailService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_work_week_title)
                        PackageCureService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_cure_title)
                        WorkplaceMagicService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_workplace_title)
                        FortuneCatService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_fortune_title)
                        WorkplaceTruthService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_workplace_truth_title)
                        DayTimeService::class.java -> AppContextHolder.context.getString(R.string.wallpaper_pkg_day_time_title)
                        else -> ""
                    }

                    // The toast tells the user which wallpaper to pick, since the intent below
                    // does not name the service.
                    if (!componentToShow.isBlank())
                    {
                        ToastUtil.showLong("请选择$componentToShow")
                    }

                    // ACTION_SET_WALLPAPER is limited to one package with setPackage; if nothing
                    // there handles it, startActivity throws and the catch below tries the
                    // chooser.
                    val intent = Intent(Intent.ACTION_SET_WALLPAPER).apply {
                        // 方法1: 直接启动小米壁纸界面
                        setPackage("com.miui.home")
                    }
                    
                    // The return stops the generic intent from also being launched after this one
                    // succeeds.
                    context.startActivity(intent)
                    return
                    
                } catch (e: Exception) {
                    // 方法1失败，尝试方法2: 打开动态壁纸选择器
                    try {
                        // The second attempt opens the system live-wallpaper chooser, where the
                        // user must find the service by hand; if that also fails, control falls
                        // through to the generic intent.
                        val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        context.startActivity(intent)
                        return
                    } catch (e2: Exception) {
                        // 方法2失败，回退到通用方法
                    }
                }
            }
            
            // 通用方法 - 适用于非小米设备或小米方法失败时
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply { 
                // The component is this app's package plus serviceClass.name, so the system
                // preview can open straight on that service; the class has to be a wallpaper
                // service declared in this package for the preview to find it.
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,  
                            ComponentName(context.packageName, serviceClass.name))
            }
            context.startActivity(intent)
            
        } catch (e: Exception) {
            // 如果所有方法都失败，使用最通用的方法
            try {
                // As a last resort the general chooser is opened; only if this also fails is the
                // error logged, and the caller is never told.
                val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                context.startActivity(intent)
            } catch (e2: Exception) {
                // 最后方法失败，记录错误
                WallpaperLog.error("WallpaperApplyUtil", "启动壁纸服务失败: ${e2.message}")
            }
        }
    }
}
