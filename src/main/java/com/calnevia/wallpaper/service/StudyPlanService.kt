/*
 * Runs a live wallpaper that draws a study plan by hand: a layout is inflated off-screen, filled
 * from the stored plan, then measured, laid out and drawn onto the surface canvas over a
 * background image or a gradient. The engine reloads the plan when it becomes visible, every 30
 * seconds on a main-thread handler, and after each checkbox tap, which it maps from surface
 * coordinates back into the detached views. Background images come through the Fresco pipeline,
 * and their URL is kept in the stored plan. Touch mapping needs the overlay drawn once, because it
 * reads the size drawFrame measured.
 */
package com.calnevia.wallpaper.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.exam.StudyPlanViewModel
import com.calnevia.wallpaper.exam.view.StudyPlanDisplayView
import com.calnevia.wallpaper.model.StudyPlanWallpaperData
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri

import study.plan.StudyPlanModel

/**
 * 学习计划壁纸服务
 * 直接在Canvas上绘制学习计划UI
 */
class StudyPlanService : WallpaperService() {

    companion object {
        private const val TAG = "StudyPlanService"
        /**
         * Preference key read and written only by the two SPUtil helpers at the end of the engine;
         * it is separate from the plan's imageBigUrl field, which is where onCreate and
         * onVisibilityChanged store the URL.
         */
        private const val KEY_BACKGROUND_IMAGE_URL = "study_plan_background_image_url"
    }

    /**
     * Each call builds a new engine that keeps its own overlay views, handler callbacks and
     * background bitmap in instance fields.
     */
    override fun onCreateEngine(): Engine {
        return StudyPlanEngine()
    }

    /**
     * The handler runnables and the image subscriber both deliver on the main looper, the same
     * thread as the engine callbacks, so the fields below are read and written without locking.
     */
    inner class StudyPlanEngine : Engine() {

        /**
         * Set in onCreate and again in onSurfaceCreated; drawFrame returns without drawing while
         * it is null.
         */
        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Owned by the engine: replaced by createDefaultWallpaper or by a copy of a loaded image,
         * and recycled in onDestroy. When it is null, drawFrame paints a solid colour instead.
         */
        private var backgroundBitmap: Bitmap? = null
        /**
         * Last background URL applied; onVisibilityChanged compares the messenger's URL against it
         * and reloads the background only when they differ.
         */
        private var backgroundImageUrl: String? = null

        /**
         * Views bound from the inflated overlay in setupStudyPlanOverlay; they stay null if
         * inflation fails, and every use goes through ?. so a missing view is skipped.
         */
        private var motivationalWords: TextView? = null

        /**
         * Holds one row per daily task, in task order, which is what lets handleViewClick use the
         * child index as the task index.
         */
        private var taskListLayout: LinearLayout? = null
        private var deadlineText: TextView? = null
        /**
         * Never attached to a window, so it is only measured, laid out and drawn inside drawFrame;
         * onTouchEvent reads its measured size from the last frame.
         */
        private var overlayView: View? = null

        /**
         * True between onVisibilityChanged(true) and either a hide or surface destruction; it
         * gates drawFrame, the animation loop and touch handling.
         */
        private var drawingVisible = false
        /**
         * Set in onDestroy so image-pipeline callbacks that arrive afterwards do nothing.
         */
        private var destroyed = false
        /**
         * Surface size from onSurfaceChanged; both stay 0 until then, and onTouchEvent,
         * onVisibilityChanged and loadImageForWallpaper check them before use.
         */
        private var width = 0
        private var height = 0

        private var emptyStateContainer: LinearLayout? = null
        private var studyPlanTitle: TextView? = null
        private var studyPlanDisplayView: StudyPlanDisplayView? = null

        /**
         * Loads and saves the StudyPlanModel through storage; after every save the engine reloads
         * through it instead of keeping its in-memory copy.
         */
        private val viewModel = StudyPlanViewModel()

        // 学习计划数据模型
        private var studyPlanModel: StudyPlanModel? = null

        // Handler for periodic redrawing
        private val drawHandler = Handler(Looper.getMainLooper())
        /**
         * Posted when the wallpaper becomes visible; the first run happens at once, then it
         * reposts itself until a hide, surface destruction or onDestroy removes it. Each run
         * reloads the plan without animation and draws one frame.
         */
        private val drawRunnable = object : Runnable {
            override fun run() {
                WallpaperLog.debug(TAG, "⏰ 定期更新触发（每30秒）")

                // 定期刷新数据
                loadAndUpdateUI(false)

                // 重新绘制一次（不做动画）
                drawFrame()

                // 每30秒更新一次
                drawHandler.postDelayed(this, 30000)
            }
        }

        // 动画绘制Runnable
        private val animationDrawRunnable = object : Runnable {
            // Frames drawn in the current burst; cleared by reset() before a new burst and again
            // when a burst ends.
            private var frameCount = 0
            private val maxFrames = 66 // 1.1秒 * 60fps

            fun reset() {
                frameCount = 0
            }

            override fun run() {
                // The burst also ends when the wallpaper is hidden, so no 16 ms loop keeps running
                // while nothing is shown. Because the overlay is detached, these repeated frames
                // are the only way changes the views make over time reach the surface.
                if (frameCount < maxFrames && drawingVisible) {
                    drawFrame()
                    frameCount++
                    // 60fps = 16.7ms
                    drawHandler.postDelayed(this, 16)
                } else {
                    // Clearing here means the next burst starts from zero even without a call to
                    // reset().
                    frameCount = 0
                    WallpaperLog.debug(TAG, "动画绘制完成，共绘制${frameCount}帧")
                }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            this.surfaceHolder = surfaceHolder

            // 启用触摸事件
            setTouchEventsEnabled(true)

            // 优先从MessengerUtil获取数据
            val messengerData = MessengerUtil.get("wallpaper_messenger_data")
            // Data handed over by MessengerUtil wins over the stored plan; its URL is also written
            // into the plan so that a later start without messenger data restores the same
            // background.
            if (messengerData is StudyPlanWallpaperData) {
                backgroundImageUrl = messengerData.backgroundImageUrl
                // 保存背景图片URL到学习计划数据
                saveImageUrlToStudyPlan(backgroundImageUrl)
                WallpaperLog.debug(TAG, "从MessengerUtil获取背景URL: $backgroundImageUrl")
            } else {
                // 如果没有传递的数据，从学习计划数据中恢复
                backgroundImageUrl = getImageUrlFromStudyPlan()
                WallpaperLog.debug(TAG, "从学习计划数据恢复背景URL: $backgroundImageUrl")
            }

            // 从SPUtil加载学习计划数据
            val dataLoaded = loadStudyPlanData()

            // The load result is only logged here; a failure leaves studyPlanModel null, and
            // setupStudyPlanOverlay loads again once the surface has a size.
            WallpaperLog.debug(TAG, "初始化完成，数据加载${if (dataLoaded) "成功" else "失败"}")
        }

        override fun onDestroy() {
            super.onDestroy()
            // Both runnables are removed so no queued frame runs after the bitmap below is
            // recycled.
            drawHandler.removeCallbacks(drawRunnable)
            drawHandler.removeCallbacks(animationDrawRunnable)
            destroyed = true
            backgroundBitmap?.recycle()
            backgroundBitmap = null
            WallpaperLog.debug(TAG, "onDestroy: 清理完成")
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // The stored size drives touch mapping and the size guards elsewhere; drawing itself
            // uses the canvas size.
            this.width = width
            this.height = height
            // The overlay is rebuilt before the gradient is made because createDefaultWallpaper
            // calls drawFrame, which draws whatever overlayView holds; each size change inflates a
            // fresh overlay and reloads the plan.
            WallpaperLog.debug(TAG, "Surface changed: ${width}x${height}")

            // 创建UI覆盖层
            setupStudyPlanOverlay()

            // 立即绘制一次，避免黑屏
            createDefaultWallpaper(width, height)

            // 异步加载背景图片
            if (!backgroundImageUrl.isNullOrBlank()) {
                // The gradient drawn just before stays on screen until the subscriber swaps in the
                // decoded image and redraws.
                loadImageForWallpaper(backgroundImageUrl)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // Keeps the holder current when the surface is recreated.
            this.surfaceHolder = holder
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Clearing drawingVisible makes any later drawFrame call return before lockCanvas on a
            // surface that no longer exists.
            drawingVisible = false
            drawHandler.removeCallbacks(drawRunnable)
            drawHandler.removeCallbacks(animationDrawRunnable)
        }


        /**
         * 处理触摸事件
         */
        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)

            // Only ACTION_DOWN is used, so a tap counts at finger-down and moves or lifts are
            // ignored; events arrive at all only because onCreate enabled them.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val overlayView = this.overlayView ?: return

                // measuredWidth and measuredHeight are nonzero only after drawFrame has measured
                // the overlay, so taps before the first drawn frame are ignored.
                if (drawingVisible && width > 0 && height > 0 && overlayView.measuredWidth > 0 && overlayView.measuredHeight > 0) {
                    // The overlay's on-screen position is recomputed with the same formulas
                    // drawFrame uses for translate, so a change there must be made here too.
                    // Example with width 1080, height 2400, density 3 and overlay height 1200:
                    // wallpaperWidth 864, overlayX 108, margins 150 and 300, availableHeight 750,
                    // overlayY 525.
                    val wallpaperWidth = (width * 0.8f).toInt()
                    val overlayX = (width - wallpaperWidth) / 2f
                    val topMargin = (50 * baseContext.resources.displayMetrics.density).toInt()
                    val bottomMargin = (100 * baseContext.resources.displayMetrics.density).toInt()
                    val availableHeight = height - overlayView.measuredHeight - topMargin - bottomMargin
                    val overlayY = topMargin + availableHeight / 2f

                    val touchX = event.x
                    val touchY = event.y

                    if (touchX >= overlayX && touchX <= overlayX + overlayView.measuredWidth &&
                        touchY >= overlayY && touchY <= overlayY + overlayView.measuredHeight) {

                        // Converted to overlay-local coordinates, the space getViewRect returns
                        // rectangles in.
                        val relativeX = touchX - overlayX
                        val relativeY = touchY - overlayY

                        // 处理点击
                        handleViewClick(relativeX, relativeY, overlayView)
                    }
                }
            }
        }

        /**
         * 处理视图点击事件
         */
        private fun handleViewClick(clickX: Float, clickY: Float, view: View) {
            // Any exception from view lookups is logged and the tap is dropped.
            try {
                // 检查任务列表区域
                taskListLayout?.let { listLayout ->
                    val listRect = getViewRect(listLayout, view)
                    // listRect is the task list's bounds in overlay coordinates; a tap outside it
                    // is ignored, since only the checkboxes react to touch.
                    WallpaperLog.debug(TAG, "点击坐标: ($clickX, $clickY), 列表区域: $listRect")

                    if (clickX >= listRect.left && clickX <= listRect.right &&
                        clickY >= listRect.top && clickY <= listRect.bottom) {
                        // 转换到列表坐标
                        val relativeX = clickX - listRect.left
                        val relativeY = clickY - listRect.top

                        WallpaperLog.debug(TAG, "列表内坐标: ($relativeX, $relativeY), 子View数量: ${listLayout.childCount}")

                        // 手动查找被点击的任务项
                        for (i in 0 until listLayout.childCount) {
                            // Rows are matched by index, which equals the task index because
                            // refreshTaskList adds exactly one LinearLayout per task in order;
                            // child hit rects are in list coordinates.
                            val child = listLayout.getChildAt(i)
                            if (child is LinearLayout) {
                                val childRect = android.graphics.Rect()
                                child.getHitRect(childRect)

                                WallpaperLog.debug(TAG, "任务[$i] 区域: $childRect")

                                // 检查Y坐标是否在这个任务项范围内
                                if (relativeY >= childRect.top && relativeY <= childRect.bottom) {
                                    // 进一步检查是否点击了完成按钮
                                    val completeButton = child.findViewById<ImageView>(R.id.completeIV)
                                    // Only the first row whose vertical span contains the tap is
                                    // examined; a tap on the row's text or indicator reaches the
                                    // break without toggling.
                                    if (completeButton != null) {
                                        val buttonRect = android.graphics.Rect()
                                        completeButton.getHitRect(buttonRect)

                                        // 将按钮坐标转换到列表坐标系
                                        val buttonLeft = childRect.left + buttonRect.left
                                        // The button's hit rect is relative to its row, so the
                                        // row's offset is added. Example: a row at left 0, top 120
                                        // and a button hit rect of left 700, top 10, right 796,
                                        // bottom 106 give a button spanning x 700 to 796 and y 130
                                        // to 226 in list coordinates.
                                        val buttonRight = childRect.left + buttonRect.right
                                        val buttonTop = childRect.top + buttonRect.top
                                        val buttonBottom = childRect.top + buttonRect.bottom

                                        WallpaperLog.debug(TAG, "按钮区域: left=$buttonLeft, right=$buttonRight, top=$buttonTop, bottom=$buttonBottom")

                                        if (relativeX >= buttonLeft && relativeX <= buttonRight &&
                                            relativeY >= buttonTop && relativeY <= buttonBottom) {
                                            WallpaperLog.debug(TAG, "✅ 点击完成第${i + 1}个任务")
                                            // toggleTaskCompleted saves, reloads and redraws by
                                            // itself, so the tap ends here.
                                            toggleTaskCompleted(i)
                                            return
                                        }
                                    }
                                    break
                                }
                            }
                        }
                        WallpaperLog.debug(TAG, "点击了列表区域，但没有命中任何按钮")
                        return
                    } else {
                        WallpaperLog.debug(TAG, "点击在列表区域外")
                    }
                }

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "处理点击事件失败: ${e.message}")
            }
        }

        /**
         * 获取视图相对于父容器的矩形区域
         */
        private fun getViewRect(view: View, parent: View): RectF {
            // 收集从view到parent的所有偏移
            val rect = android.graphics.Rect()
            // getHitRect gives the view's bounds in its direct parent's coordinates; the loop then
            // adds the x and y of every ancestor below parent to reach parent's space. Example: a
            // list hit rect (0, 300, 864, 900) inside a container at y 100 in the overlay yields
            // (0, 400, 864, 1000). If parent is not an ancestor, the walk continues up to the
            // root.
            view.getHitRect(rect)

            var totalOffsetX = 0f
            var totalOffsetY = 0f
            var currentView: View? = view.parent as? View

            // 遍历父容器链直到parent
            while (currentView != null && currentView != parent) {
                totalOffsetX += currentView.x
                totalOffsetY += currentView.y
                currentView = currentView.parent as? View
            }

            // 加上view自身的坐标
            return RectF(
                rect.left + totalOffsetX,
                rect.top + totalOffsetY,
                rect.right + totalOffsetX,
                rect.bottom + totalOffsetY
            )
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Set first so the drawFrame and animation calls below are allowed to draw.
            drawingVisible = visible
            WallpaperLog.debug(TAG, "👁️ 可见性变化: visible=$visible")

            if (visible) {
                // 检查是否有新的背景图片
                val messengerData = MessengerUtil.get("wallpaper_messenger_data")
                // A background change is picked up only on becoming visible: a new URL is
                // persisted, then loaded, or replaced by the gradient when blank; nothing is
                // reloaded while the surface size is still unknown.
                if (messengerData is StudyPlanWallpaperData) {
                    val newImageUrl = messengerData.backgroundImageUrl
                    if (newImageUrl != backgroundImageUrl) {
                        // 有新图片，更新背景
                        WallpaperLog.debug(TAG, "检测到新的背景图片，更新显示")
                        backgroundImageUrl = newImageUrl
                        saveImageUrlToStudyPlan(backgroundImageUrl)

                        // 重新加载背景
                        if (width > 0 && height > 0) {
                            if (!backgroundImageUrl.isNullOrBlank()) {
                                loadImageForWallpaper(backgroundImageUrl)
                            } else {
                                createDefaultWallpaper(width, height)
                            }
                        }
                    }
                }

                // 壁纸变为可见时，从SPUtil重新加载并更新数据
                WallpaperLog.debug(TAG, "🔄 壁纸变为可见，从SPUtil重新加载数据...")
                // A failed load keeps the previous studyPlanModel, so updateUI redraws the old
                // plan, or the empty state when there is none.
                val dataLoaded = loadStudyPlanData()
                if (dataLoaded) {
                    updateUIWithAnimation()  // 使用动画版本
                } else {
                    WallpaperLog.error(TAG, "⚠️ 数据加载失败，使用现有数据")
                    updateUI()
                }

                // 立即绘制一次
                drawFrame()
                // 启动定期绘制
                drawHandler.post(drawRunnable)
                // drawRunnable runs on the next pass of the main looper, so it reloads the plan
                // once more before settling into its 30-second cycle.
                WallpaperLog.debug(TAG, "✅ 壁纸变为可见，开始绘制")
            } else {
                // 壁纸隐藏时，停止绘制以节省资源
                drawHandler.removeCallbacks(drawRunnable)
                // A later show posts drawRunnable afresh, and updateUIWithAnimation restarts the
                // burst.
                drawHandler.removeCallbacks(animationDrawRunnable)
                WallpaperLog.debug(TAG, "🚫 壁纸不可见，停止绘制")
            }
        }

        private fun setupStudyPlanOverlay() {
            try {
                WallpaperLog.debug(TAG, "🎨 开始设置学习计划UI...")

                // Inflating with a null root leaves the overlay detached, which is why drawFrame
                // measures and lays it out itself with an exact width of 80 percent of the canvas.
                val inflater = LayoutInflater.from(baseContext)
                overlayView = inflater.inflate(R.layout.study_plan_wallpaper_overlay, null, false)

                // 绑定布局控件
                studyPlanTitle = overlayView?.findViewById(R.id.studyPlanTitle)
                motivationalWords = overlayView?.findViewById(R.id.motivationalWords)
                studyPlanDisplayView = overlayView?.findViewById(R.id.studyPlanDisplayView)  // 绑定进度视图
                taskListLayout = overlayView?.findViewById(R.id.taskListLayout)
                deadlineText = overlayView?.findViewById(R.id.deadlineText)
                emptyStateContainer = overlayView?.findViewById(R.id.emptyStateContainer)

                WallpaperLog.debug(TAG, "✅ 控件绑定完成")

                // 确保在设置UI前先加载数据
                WallpaperLog.debug(TAG, "🔄 设置UI前，先从SPUtil加载最新数据...")
                // The plan is loaded again so the freshly inflated views are filled from storage;
                // on failure the empty state is shown, although studyPlanModel may still hold an
                // earlier plan.
                val dataLoaded = loadStudyPlanData()

                // 如果数据加载成功，使用动画更新UI
                if (dataLoaded) {
                    updateUIWithAnimation()
                } else {
                    WallpaperLog.error(TAG, "⚠️ 数据加载失败，显示空状态")
                    showEmptyState()
                }

                WallpaperLog.debug(TAG, "✅ setupStudyPlanOverlay完成")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "❌ setupStudyPlanOverlay失败: ${e.message}")
                e.printStackTrace()
                // With overlayView cleared, drawFrame paints the fallback text and onTouchEvent
                // ignores taps.
                overlayView = null
            }
        }


        /**
         * 显示内容状态（有学习计划）
         */
        private fun showContentState() {
            // 隐藏空状态
            emptyStateContainer?.visibility = View.GONE

            // 显示内容区域
            taskListLayout?.visibility = View.VISIBLE
            // deadlineText is left alone here because updateDeadlineInfo decides its visibility
            // from the deadline.
            studyPlanDisplayView?.visibility = View.VISIBLE
        }

        /**
         * 显示空状态（没有学习计划）
         */
        private fun showEmptyState() {
            // 显示空状态区域
            emptyStateContainer?.visibility = View.VISIBLE

            // 隐藏其他区域
            taskListLayout?.visibility = View.GONE
            deadlineText?.visibility = View.GONE
            studyPlanDisplayView?.visibility = View.GONE
        }

        /**
         * 更新UI并可选择是否播放动画
         */
        private fun loadAndUpdateUI(withAnimation: Boolean = false) {
            // Defaults to a plain update, which is what drawRunnable uses; passing true takes the
            // animated path.
            WallpaperLog.debug(TAG, "📊 loadAndUpdateUI: withAnimation=$withAnimation")
            // On a failed load the current views stay as they are, unlike onVisibilityChanged,
            // which still calls updateUI.
            if (!loadStudyPlanData()) {
                WallpaperLog.error(TAG, "⚠️ 数据加载失败，跳过UI更新")
                return
            }
            if (withAnimation) {
                updateUIWithAnimation()
            } else {
                updateUI()
            }
        }

        /**
         * 从SPUtil重新加载数据
         */
        private fun loadStudyPlanData(): Boolean {
            // Returns true only when storage yields a model; a null result or an exception leaves
            // studyPlanModel unchanged and returns false.
            return try {
                WallpaperLog.debug(TAG, "🔄 开始从SPUtil加载学习计划数据...")

                // 从SPUtil加载
                val model = viewModel.loadStudyPlan()

                // addDailyTaskIds is applied on every successful load before the model is stored
                // in studyPlanModel, so the engine only ever holds a model it has been applied to.
                if (model != null) {
                    val tasks = model.dailyTasks

                    // 确保 dailyTaskIds 和 dailyTasks 同步
                    model.addDailyTaskIds()

                    // 详细打印数据详情用于调试
                    val progress = model.progress
                    val completedCount = model.completedCountToday
                    val totalCount = tasks.size

                    WallpaperLog.debug(TAG, "✅ 数据加载成功: title='${model.title}', tasks=${tasks.size}, progress=${(progress * 100).toInt()}%, completed=${completedCount}/${totalCount}")

                    // 保存到成员变量
                    studyPlanModel = model
                    true
                } else {
                    WallpaperLog.error(TAG, "⚠️ 从SPUtil加载的数据为null")
                    false
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "❌ 加载学习计划数据失败: ${e.message}")
                e.printStackTrace()
                false
            }
        }

        /**
         * updateUI only changes the detached views; the burst of up to 66 redraws at 16 ms copies
         * them onto the surface. A running burst is cancelled and its count reset, so a second
         * call restarts the loop rather than running two. When hidden, only the views change and
         * nothing is drawn.
         */
        private fun updateUIWithAnimation() {
            updateUI()

            // 如果壁纸正在显示，启动动画绘制
            if (drawingVisible) {
                // 停止之前的动画
                drawHandler.removeCallbacks(animationDrawRunnable)
                animationDrawRunnable.reset()  // 重置动画计数器
                // 启动新的动画
                drawHandler.post(animationDrawRunnable)
                WallpaperLog.debug(TAG, "启动进度动画重绘")
            }
        }

        /**
         * 切换任务完成/未完成
         */
        private fun toggleTaskCompleted(taskIndex: Int) {
            // Works on the in-memory model, persists it, then replaces studyPlanModel with a fresh
            // load so the UI shows what storage now holds.
            try {
                WallpaperLog.debug(TAG, "🔄 开始切换任务[$taskIndex]完成状态")

                // 获取当前的学习计划模型
                val currentModel = studyPlanModel
                if (currentModel == null) {
                    WallpaperLog.error(TAG, "⚠️ studyPlanModel为null，无法切换任务状态")
                    return
                }

                // 记录切换前的状态
                val oldProgress = currentModel.progress
                val oldTaskCompleted = currentModel.isTaskCompletedToday(taskIndex)

                WallpaperLog.debug(TAG, "📝 切换前: task[$taskIndex] isCompleted=$oldTaskCompleted, progress=${(oldProgress * 100).toInt()}%")

                // 切换任务状态
                currentModel.toggleTask(taskIndex)

                // 立即验证切换后的状态
                val newTaskCompleted = currentModel.isTaskCompletedToday(taskIndex)
                val newProgress = currentModel.progress

                WallpaperLog.debug(TAG, "💾 切换后(保存前): task[$taskIndex] isCompleted=$newTaskCompleted, progress=${(newProgress * 100).toInt()}%")

                // 保存到SPUtil
                viewModel.saveStudyPlan(currentModel)

                WallpaperLog.debug(TAG, "✅ 已保存到SPUtil")

                // 重新从SPUtil加载数据，确保同步
                val reloadSuccess = loadStudyPlanData()

                // If the reload fails, studyPlanModel still refers to the toggled object, but the
                // views are not refreshed until the next update.
                if (!reloadSuccess) {
                    WallpaperLog.error(TAG, "⚠️ 重新加载数据失败")
                    return
                }

                // 验证重新加载后的状态
                val verifyModel = studyPlanModel
                if (verifyModel == null) {
                    WallpaperLog.error(TAG, "⚠️ 重新加载后studyPlanModel为null")
                    return
                }

                val reloadedProgress = verifyModel.progress
                val reloadedTaskCompleted = verifyModel.isTaskCompletedToday(taskIndex)

                WallpaperLog.debug(TAG, "🔍 重新加载后: task[$taskIndex] isCompleted=$reloadedTaskCompleted, progress=${(reloadedProgress * 100).toInt()}%")

                // 更新UI
                updateUIWithAnimation()

                WallpaperLog.debug(TAG, "✅ 任务[$taskIndex]状态切换完成: $oldTaskCompleted -> $reloadedTaskCompleted, 进度: ${(oldProgress * 100).toInt()}% -> ${(reloadedProgress * 100).toInt()}%")

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "❌ 切换任务完成状态失败: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * 刷新任务列表
         */
        private fun refreshTaskList() {
            // Rows are removed first, so a null model leaves the list empty rather than showing
            // stale tasks.
            try {
                // 清空现有任务项
                taskListLayout?.removeAllViews()

                val currentModel = studyPlanModel
                if (currentModel == null) {
                    WallpaperLog.error(TAG, "⚠️ refreshTaskList: studyPlanModel为null")
                    return
                }

                val tasks = currentModel.dailyTasks
                WallpaperLog.debug(TAG, "🔄 刷新任务列表: ${tasks.size}个任务")

                // 添加新的任务项
                tasks.forEachIndexed { index, taskText ->
                    val isCompleted = currentModel.isTaskCompletedToday(index)
                    WallpaperLog.debug(TAG, "  - 任务[$index]: isCompleted=$isCompleted, text='$taskText'")
                    val taskView = createTaskItemView(index, taskText, isCompleted)
                    taskListLayout?.addView(taskView)
                }

                WallpaperLog.debug(TAG, "✅ 任务列表刷新完成，共${taskListLayout?.childCount}个子View")

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "❌ 刷新任务列表失败: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * 创建任务项视图
         */
        private fun createTaskItemView(index: Int, taskText: String, isCompleted: Boolean): View {
            // 创建任务项容器
            val taskItem = LinearLayout(this@StudyPlanService.baseContext).apply {
                // Row layout: a 12 dp indicator, a zero-width text view with weight 1 that takes
                // the leftover space, and a 32 dp checkbox, all vertically centred. Sizes are dp
                // times density, so at density 3 the padding is 15 px, the bottom margin 24 px and
                // the checkbox 96 px.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
                setPadding(
                    (5 * resources.displayMetrics.density).toInt(),
                    (5 * resources.displayMetrics.density).toInt(),
                    (5 * resources.displayMetrics.density).toInt(),
                    (5 * resources.displayMetrics.density).toInt()
                )
                gravity = android.view.Gravity.CENTER_VERTICAL
                // layoutParams is read back to add a bottom margin; the cast holds because the
                // params were just set as LinearLayout.LayoutParams.
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    bottomMargin = (8 * resources.displayMetrics.density).toInt()
                }

                // If the drawable resource fails to load, a rounded rectangle with an 8 dp corner
                // radius is built in code instead.
                try {
                    setBackgroundResource(R.drawable.study_task_item_bg)
                } catch (e: Exception) {
                    // 如果失败，使用代码设置背景
                    val gradientDrawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.parseColor("#20FFFFFF"))
                        cornerRadius = 8 * resources.displayMetrics.density
                    }
                    background = gradientDrawable
                }
            }

            // 任务状态指示器
            val indicator = View(this@StudyPlanService.baseContext).apply {
                layoutParams = LinearLayout.LayoutParams(
                    (12 * resources.displayMetrics.density).toInt(),
                    (12 * resources.displayMetrics.density).toInt()
                ).apply {
                    marginEnd = (12 * resources.displayMetrics.density).toInt()
                }
                // Falls back to the accent colour when the indicator drawable cannot be set.
                try {
                    setBackgroundResource(R.drawable.task_status_indicator)
                } catch (e: Exception) {
                    // 如果失败，降级到颜色背景
                    setBackgroundColor(resources.getColor(R.color.colorAccent, null))
                }
                // 未完成的任务半透明
                alpha = if (isCompleted) 1.0f else 0.3f
            }
            taskItem.addView(indicator)

            // 任务文本
            val taskTextView = TextView(this@StudyPlanService.baseContext).apply {
                // The id is set so the text can be looked up by id within its row.
                id = R.id.taskText
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
                text = taskText
                setTextColor(resources.getColor(R.color.white, null))  // 所有任务都是白色
                textSize = 13f
            }
            taskItem.addView(taskTextView)

            // 完成按钮
            val completeButton = ImageView(this@StudyPlanService.baseContext).apply {
                // handleViewClick finds the checkbox by this id inside each row, so it must stay
                // set.
                id = R.id.completeIV
                layoutParams = LinearLayout.LayoutParams(
                    (32 * resources.displayMetrics.density).toInt(),
                    (32 * resources.displayMetrics.density).toInt()
                ).apply {
                    marginStart = (4 * resources.displayMetrics.density).toInt()
                }
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // With 6 dp padding on a 32 dp box, the icon area is 20 dp; CENTER_INSIDE shrinks
                // a larger icon to fit without cropping.
                val btnPadding = (6 * resources.displayMetrics.density).toInt()
                setPadding(btnPadding, btnPadding, btnPadding, btnPadding)

                // 设置初始图标
                updateCompleteButtonIcon(this, isCompleted)

                // 添加水波纹效果
                try {
                    // The borderless selectable background is resolved from the theme; any failure
                    // is ignored and the button keeps no background.
                    val typedValue = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
                    setBackgroundResource(typedValue.resourceId)
                } catch (e: Exception) {
                    // 如果无法设置水波纹，至少保持可点击
                }
                // No click listener is set; taps reach this button only through onTouchEvent and
                // handleViewClick, because the rows are never attached to a window.
                isClickable = true
                isFocusable = true

                // 点击由全局触摸处理
            }
            taskItem.addView(completeButton)

            return taskItem
        }

        /**
         * 更新完成按钮图标
         */
        private fun updateCompleteButtonIcon(imageView: ImageView, isCompleted: Boolean) {
            // Picks the checked or unchecked drawable; a failure is logged and leaves the previous
            // image in place.
            try {
                if (isCompleted) {
                    // 已完成状态 - 勾选图标
                    imageView.setImageResource(R.drawable.ic_checkbox_checked)
                } else {
                    // 未完成状态
                    imageView.setImageResource(R.drawable.ic_checkbox_unchecked)
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "设置完成按钮图标失败: ${e.message}")
            }
        }

        /**
         * 更新UI
         */
        private fun updateUI() {
            // Fills the detached views from studyPlanModel without drawing; callers follow with
            // drawFrame or the animation burst.
            try {
                WallpaperLog.debug(TAG, "🎨 开始更新UI...")

                val currentModel = studyPlanModel
                if (currentModel == null) {
                    WallpaperLog.error(TAG, "⚠️ studyPlanModel为null，显示空状态")
                    showEmptyState()
                    return
                }

                val tasks = currentModel.dailyTasks

                // 检查是否有实际数据
                if (tasks.isEmpty()) {
                    WallpaperLog.debug(TAG, "ℹ️ 任务列表为空，显示空状态")
                    showEmptyState()
                    return
                }

                // 有数据，显示正常内容
                showContentState()

                // 更新标题
                studyPlanTitle?.text = currentModel.title

                // 更新励志词
                motivationalWords?.text = currentModel.motivationalWords

                // 更新进度
                val progress = currentModel.progress
                val completedCount = currentModel.completedCountToday
                val totalCount = tasks.size
                val progressPercent = (progress * 100).toInt()

                WallpaperLog.debug(TAG, "📊 更新进度: progress=${progressPercent}%, completed=$completedCount/$totalCount")
                WallpaperLog.debug(TAG, "   completedTasks=${currentModel.completedTasks.size}, dailyTasks=${tasks.size}")

                // A progress outside 0 to 1 skips only the progress view; title, words, task list
                // and deadline are still refreshed.
                if (progress >= 0 && progress <= 1) {
                    studyPlanDisplayView?.setStudyPlan(currentModel)
                    WallpaperLog.debug(TAG, "✅ StudyPlanDisplayView进度已设置: ${progressPercent}%")
                } else {
                    WallpaperLog.error(TAG, "⚠️ 进度数据异常: progress=$progress，跳过设置")
                }

                // 更新任务列表
                refreshTaskList()

                // 更新截止日期
                updateDeadlineInfo()

                WallpaperLog.debug(TAG, "✅ UI更新完成 - 进度: ${progressPercent}%, 完成: $completedCount/$totalCount")

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "❌ 更新UI失败: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * 更新截止日期信息
         */
        private fun updateDeadlineInfo() {
            // A deadline of 0 or less counts as none and hides the text.
            val currentModel = studyPlanModel ?: return

            if (currentModel.deadline > 0) {
                deadlineText?.visibility = View.VISIBLE
                val daysRemaining = currentModel.getDaysRemaining()
                // getDaysRemaining chooses the message: 3 gives the countdown text, 0 the
                // due-today text and any negative value the expired text.
                deadlineText?.text = when {
                    daysRemaining > 0 -> "距离截止时间还有 ${daysRemaining} 天"
                    daysRemaining == 0 -> "今天是截止日期"
                    else -> "已过期"
                }
            } else {
                deadlineText?.visibility = View.GONE
            }
        }

        // 异步加载背景图片
        private fun loadImageForWallpaper(imageUrl: String?) {
            // Blank URLs and an unknown surface size go straight to the gradient.
            if (imageUrl.isNullOrBlank() || width == 0 || height == 0) {
                createDefaultWallpaper(width, height)
                return
            }

            try {
                WallpaperLog.debug(TAG, "正在加载背景图片: $imageUrl")

                // Decoding is resized to the screen size to limit memory; drawBitmapCenterCrop
                // later scales to the canvas anyway.
                val screenWidth = DeviceUtil.getScreenWidth(baseContext)
                val screenHeight = DeviceUtil.getScreenHeight(baseContext)

                // 使用Fresco ImageRequest加载图片，尺寸取屏幕大小
                val requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl.formatUri()))
                requestBuilder.setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions(screenWidth, screenHeight))
                val imageRequest = requestBuilder.build()

                // The service itself is passed as the caller context of the fetch.
                val dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(
                    imageRequest,
                    this@StudyPlanService
                )

                // 订阅加载结果
                dataSource.subscribe(object : com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                    // The subscriber runs on the UI-thread executor passed below, so it touches
                    // engine fields on the same thread as drawFrame. The bitmap handed to
                    // onNewResultImpl is only guaranteed while the callback runs, so a mutable
                    // copy is kept instead.
                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (destroyed) return
                        if (bitmap != null) {
                            WallpaperLog.debug(TAG, "成功加载背景图片，尺寸: ${bitmap.width}x${bitmap.height}")
                            // 创建可编辑的bitmap
                            backgroundBitmap = bitmap.copy(bitmap.config, true)
                            drawFrame()
                        } else {
                            WallpaperLog.error(TAG, "背景图片加载结果为null")
                            createDefaultWallpaper(width, height)
                        }
                    }

                    override fun onFailureImpl(dataSource: com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>) {
                        // A failure after onDestroy is ignored; otherwise the gradient replaces
                        // the background.
                        if (destroyed) return
                        WallpaperLog.error(TAG, "加载图像失败: $imageUrl")
                        createDefaultWallpaper(width, height)
                    }
                }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance())

            } catch (e: Exception) {
                // Errors while building or starting the request also fall back to the gradient.
                WallpaperLog.error(TAG, "加载图像出错: ${e.message}")
                createDefaultWallpaper(width, height)
            }
        }

        // 创建默认壁纸
        private fun createDefaultWallpaper(width: Int, height: Int) {
            // Builds a bitmap of exactly the given size and paints a two-colour linear gradient
            // from the top-left corner to the bottom-right, clamped at the ends; drawFrame later
            // center-crops it, which at equal size is a one-to-one copy.
            backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(backgroundBitmap!!)

            // 绘制渐变背景
            val gradient = LinearGradient(
                0f, 0f,
                width.toFloat(), height.toFloat(),
                intArrayOf(
                    Color.parseColor("#667eea"),
                    Color.parseColor("#764ba2")
                ),
                null,
                Shader.TileMode.CLAMP
            )

            val paint = Paint().apply {
                shader = gradient
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            WallpaperLog.debug(TAG, "创建默认背景，尺寸: ${width}x${height}")
            drawFrame()
        }

        /**
         * Reads imageBigUrl from the stored plan; returns null when no plan is stored or loading
         * throws.
         */
        private fun getImageUrlFromStudyPlan(): String? {
            return try {
                val studyPlan = viewModel.loadStudyPlan()
                val imageUrl = studyPlan?.imageBigUrl
                WallpaperLog.debug(TAG, "从学习计划数据获取背景URL: $imageUrl")
                imageUrl
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "从学习计划数据获取背景图片URL失败: ${e.message}")
                null
            }
        }

        // 保存图片URL到学习计划数据
        private fun saveImageUrlToStudyPlan(imageUrl: String?) {
            // Blank URLs are never saved, and an unchanged URL or a missing plan causes no write.
            if (imageUrl.isNullOrBlank()) return

            try {
                val studyPlan = viewModel.loadStudyPlan()
                if (studyPlan != null && studyPlan.imageBigUrl != imageUrl) {
                    studyPlan.imageBigUrl = imageUrl
                    viewModel.saveStudyPlan(studyPlan)
                    WallpaperLog.debug(TAG, "保存图片URL到学习计划数据: $imageUrl")
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存图片URL到学习计划数据失败: ${e.message}")
            }
        }

        // 绘制一帧
        private fun drawFrame() {
            // Draws only with a holder, a valid surface and the wallpaper visible; otherwise it
            // returns before locking, so callers may invoke it at any time.
            val holder = surfaceHolder ?: return
            if (!holder.surface.isValid || !drawingVisible) return

            // unlockCanvasAndPost runs in finally, so a failure while drawing still releases the
            // canvas and posts whatever was drawn.
            val canvas = holder.lockCanvas() ?: return
            try {
                // 清空画布
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)

                // 1. 绘制背景图片
                backgroundBitmap?.let { bitmap ->
                    // 实现CENTER_CROP效果
                    drawBitmapCenterCrop(canvas, bitmap, canvas.width, canvas.height)
                } ?: run {
                    // 如果没有背景图，绘制纯色背景
                    canvas.drawColor(Color.parseColor("#667eea"))
                }

                // 2. 绘制半透明遮罩层
                try {
                    // The mask colour comes from resources, with a fixed colour when that lookup
                    // throws.
                    canvas.drawColor(resources.getColor(R.color.study_bg_mask, null))
                } catch (e: Exception) {
                    canvas.drawColor(Color.parseColor("#80000000"))
                }

                // 3. 绘制UI覆盖层
                overlayView?.let { view ->
                    try {
                        // 计算壁纸区域
                        val wallpaperWidth = (canvas.width * 0.8f).toInt() // 80%宽度
                        // Example: a 1080-wide canvas gives an 864 px overlay at x 108. The height
                        // spec is UNSPECIFIED, so the overlay takes its natural height.
                        val xOffset = ((canvas.width - wallpaperWidth) / 2f).toInt()

                        // 测量视图
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(wallpaperWidth, View.MeasureSpec.EXACTLY)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        view.measure(widthSpec, heightSpec)

                        // 获取视图尺寸
                        val viewWidth = view.measuredWidth
                        val viewHeight = view.measuredHeight

                        // A zero measured size skips the overlay without drawing the fallback
                        // text.
                        if (viewWidth > 0 && viewHeight > 0) {
                            // 布局视图
                            view.layout(0, 0, viewWidth, viewHeight)

                            // 计算居中偏移确保内容在可视区域
                            val topMargin = (50 * baseContext.resources.displayMetrics.density).toInt()
                            val bottomMargin = (100 * baseContext.resources.displayMetrics.density).toInt()
                            // The overlay is centred in the band between a 50 dp top margin and a
                            // 100 dp bottom margin. If it is taller than that band,
                            // availableHeight is negative: at density 3, canvas height 2400 and
                            // view height 2100 it is -150, giving yOffset 75.
                            val availableHeight = canvas.height - viewHeight - topMargin - bottomMargin
                            val yOffset = topMargin + (availableHeight / 2f)

                            // 绘制
                            canvas.save()
                            // translate places the view without changing its layout, so its own
                            // coordinates stay at 0,0, which is the space getViewRect and
                            // handleViewClick compute in.
                            canvas.translate(xOffset.toFloat(), yOffset)
                            view.draw(canvas)
                            canvas.restore()

                            WallpaperLog.debug(TAG, "绘制UI成功: Canvas=${canvas.width}x${canvas.height}, View=${viewWidth}x${viewHeight}")
                        }
                    } catch (e: Exception) {
                        WallpaperLog.error(TAG, "绘制UI覆盖层失败: ${e.message}")
                        drawFallbackUI(canvas)
                    }
                } ?: run {
                    // 如果视图不存在，绘制简单的UI
                    drawFallbackUI(canvas)
                }

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "绘制帧失败: ${e.message}")
            } finally {
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * 实现CENTER_CROP效果
         */
        private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap, targetWidth: Int, targetHeight: Int) {
            // The larger of the two scale factors makes the bitmap cover the target, and the
            // excess is split evenly off both sides. Example: 1000 by 1000 into 1080 by 2400 gives
            // scale 2.4, a 2400 by 2400 image, dx -660 and dy 0, so 660 px is cut from each side.
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // 计算缩放比例
            val scaleX = targetWidth.toFloat() / bitmapWidth.toFloat()
            val scaleY = targetHeight.toFloat() / bitmapHeight.toFloat()
            val scale = maxOf(scaleX, scaleY)  // 使用较大的比例以覆盖整个目标区域

            // 计算缩放后的尺寸
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale

            // 计算居中偏移
            val dx = (targetWidth - scaledWidth) / 2f
            val dy = (targetHeight - scaledHeight) / 2f

            // 源区域和目标区域
            val srcRect = android.graphics.Rect(0, 0, bitmapWidth, bitmapHeight)
            val dstRect = RectF(dx, dy, dx + scaledWidth, dy + scaledHeight)

            canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        }

        /**
         * 绘制备用UI（当主UI无法绘制时）
         */
        private fun drawFallbackUI(canvas: Canvas) {
            try {
                // Paint.Align.CENTER centres the text horizontally; centerY is used as the
                // baseline, so the glyphs sit just above the vertical centre.
                val paint = Paint().apply {
                    color = Color.WHITE
                    textSize = 48f
                    isAntiAlias = true
                    textAlign = Paint.Align.CENTER
                }

                val centerX = canvas.width / 2f
                val centerY = canvas.height / 2f

                canvas.drawText("学习计划壁纸", centerX, centerY, paint)

            } catch (e: Exception) {
                WallpaperLog.error(TAG, "绘制备用UI失败: ${e.message}")
            }
        }



        /**
         * Writes the URL under KEY_BACKGROUND_IMAGE_URL, independent of the plan's imageBigUrl;
         * errors are logged and swallowed.
         */
        private fun saveBackgroundImageUrlToSPUtil(imageUrl: String?) {
            try {
                SPUtil.putString(KEY_BACKGROUND_IMAGE_URL, imageUrl)
                WallpaperLog.debug(TAG, "保存背景图片URL到SPUtil: $imageUrl")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存背景图片URL到SPUtil失败: ${e.message}")
            }
        }

        /**
         * Returns null when nothing is stored under the key or reading throws.
         */
        private fun getBackgroundImageUrlFromSPUtil(): String? {
            return try {
                val imageUrl = SPUtil.getString(KEY_BACKGROUND_IMAGE_URL, null)
                WallpaperLog.debug(TAG, "从SPUtil获取背景URL: $imageUrl")
                imageUrl
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "从SPUtil获取背景图片URL失败: ${e.message}")
                null
            }
        }
    }
}
