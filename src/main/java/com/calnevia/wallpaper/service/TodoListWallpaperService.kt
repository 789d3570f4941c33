package com.calnevia.wallpaper.service

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TodoListWallpaperData
import com.calnevia.wallpaper.todolist.WallpaperInputActivity
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 待办清单壁纸服务
 */
class TodoListWallpaperService : WallpaperService() {

    /**
     * Shared constants: TAG labels every WallpaperLog line, and MAX_TODO_ITEMS bounds the list.
     */
    companion object {
        private const val TAG = "TodoListWallpaperService"
        /**
         * The cap is checked in three places: the add-button branch of handleViewClick,
         * addTodoItem itself, and refreshTodoList, which dims and disables the add button once the
         * list reaches it.
         */
        private const val MAX_TODO_ITEMS = 10
    }

    data class TodoItem(var text: String)

    /**
     * Each call builds a new engine with its own views and state, but every engine reads and
     * writes the same SPUtil keys, so they all share one stored list.
     */
    override fun onCreateEngine(): Engine {
        return TodoListEngine()
    }

    /**
     * Lifecycle: onCreate restores state and registers the live-edit listener. onSurfaceChanged
     * builds the overlay and background. onVisibilityChanged starts and stops the minute repaint
     * loop. onDestroy unregisters, recycles and saves.
     */
    inner class TodoListEngine : Engine() {

        // UI组件引用
        private var overlayView: View? = null
        /**
         * In setupTodoListOverlay its width is set to 80% of the display width, and
         * updateLockState dims it to 0.7 alpha while locked.
         */
        private var todoContentLayout: LinearLayout? = null
        /**
         * Shown or hidden (GONE) from isDateVisible by updateDateDisplay and toggleDateVisibility.
         */
        private var dateLayout: LinearLayout? = null
        private var dateTV: TextView? = null
        private var todoScrollView: ScrollView? = null
        /**
         * Its children alternate between item rows and separator views, with emptyHintTV alone
         * when the list is empty. handleViewClick relies on this pattern to map child i to item i
         * / 2.
         */
        private var todoListLayout: LinearLayout? = null
        private var addTodoBtn: TextView? = null
        private var resetBtn: TextView? = null
        private var lockBtn: ImageView? = null
        private var lockOverlay: View? = null
        private var emptyHintTV: TextView? = null

        // 数据状态
        private var wallpaperData: TodoListWallpaperData? = null
        /**
         * Set in onCreate and again in onSurfaceCreated. drawFrame does nothing until it holds a
         * valid surface.
         */
        private var surfaceHolder: SurfaceHolder? = null
        /**
         * Holds either the gradient built by createDefaultWallpaper or a mutable copy of the
         * fetched image. onDestroy recycles it and sets it to null.
         */
        private var backgroundBitmap: Bitmap? = null
        private var backgroundImageUrl: String? = null
        /**
         * Surface size from onSurfaceChanged. It stays 0 until then, which makes onTouchEvent
         * ignore taps and loadImageForWallpaper take its fallback path.
         */
        private var width = 0
        private var height = 0
        /**
         * Follows onVisibilityChanged and is cleared in onSurfaceDestroyed. drawFrame returns
         * early while it is false.
         */
        private var drawingVisible = false

        // 待办清单数据
        private val todoItems = mutableListOf<TodoItem>()
        /**
         * Restored from "is_date_visible" (default true) and written back by saveTodoDataToSPUtil.
         */
        private var isDateVisible = true
        /**
         * While true, handleViewClick refuses add, reset, delete and edit taps. Only the lock
         * button still responds.
         */
        private var isLocked = false

        // 实时监听
        private var realtimeUpdateListener: android.content.SharedPreferences.OnSharedPreferenceChangeListener? = null

        // 绘制相关
        private val drawHandler = Handler(Looper.getMainLooper())
        /**
         * Refreshes the date text, draws, and reposts itself for 60 s later. The loop ends only
         * when onVisibilityChanged(false), onSurfaceDestroyed or onDestroy removes it from
         * drawHandler.
         */
        private val drawRunnable = object : Runnable {
            override fun run() {
                updateDateDisplay()
                drawFrame()
                drawHandler.postDelayed(this, 60000L) // 每分钟更新日期
            }
        }

        // 当前正在编辑的项目索引
        var currentEditingIndex = -1

        // 当前的输入结果轮询任务
        private var resultCheckRunnable: Runnable? = null

        /**
         * Steps run in this order: read MessengerUtil, pick the background URL, restore the list
         * and flags, then register the listener. Nothing is drawn yet because the overlay and
         * surface size do not exist until onSurfaceChanged.
         */
        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            this.surfaceHolder = surfaceHolder

            // 设置触摸事件
            setTouchEventsEnabled(true)

            // 从MessengerUtil获取数据
            val messengerData = MessengerUtil.get("wallpaper_messenger_data")
            // The safe cast turns a missing entry, or an object of any other type, into null,
            // which sends control to the SPUtil branch.
            wallpaperData = messengerData as? TodoListWallpaperData

            // 获取背景图片URL
            val data = wallpaperData
            if (data != null) {
                backgroundImageUrl = data.backgroundImageUrl
                // Persisting the URL lets a later engine that finds no MessengerUtil data recover
                // the same background through getBackgroundImageUrlFromSPUtil.
                saveBackgroundImageUrlToSPUtil(backgroundImageUrl)

                WallpaperLog.debug(TAG, "从MessengerUtil获取背景URL: $backgroundImageUrl, 类型: ${data.wallpaperType}")
            } else {
                // 如果MessengerUtil没有数据，从SPUtil恢复
                backgroundImageUrl = getBackgroundImageUrlFromSPUtil()
                // This may log null when nothing was ever stored. In that case onSurfaceChanged
                // keeps the default gradient.
                WallpaperLog.debug(TAG, "从SPUtil恢复背景URL: $backgroundImageUrl")
            }

            // 从SPUtil恢复日期显示和锁定状态
            restoreTodoDataFromSPUtil()

            WallpaperLog.debug(TAG, "初始化完成: 日期可见=$isDateVisible, 锁定=$isLocked, 待办事项=${todoItems.size}个")

            // 设置实时监听器
            setupRealtimeUpdateListener()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.surfaceHolder = holder
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this.width = width
            this.height = height

            // Size example used below: a 1080x2340 surface.
            WallpaperLog.debug(TAG, "Surface changed: ${width}x${height}")

            // 1. 首先设置UI覆盖层
            setupTodoListOverlay()

            // 2. 然后设置背景（使用SurfaceView可见的尺寸）
            createDefaultWallpaper(width, height)

            // 3. 最后加载背景图片
            if (backgroundImageUrl != null && !backgroundImageUrl!!.isBlank()) {
                // The gradient from the previous step stays on screen while Fresco fetches this
                // image, and it is replaced only when the fetch succeeds.
                loadImageForWallpaper(backgroundImageUrl)
            }
        }

        /**
         * Only ACTION_DOWN is handled, so each tap acts once. The overlay's screen position is
         * recomputed with the same arithmetic drawFrame uses, and the measured size from the last
         * drawFrame is reused. Before the first frame, measuredWidth is 0 and taps are ignored.
         */
        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)

            if (event.action == MotionEvent.ACTION_DOWN) {
                overlayView?.let { overlay ->
                    if (drawingVisible && width > 0 && height > 0) {
                        val measuredWidth = overlay.measuredWidth
                        val measuredHeight = overlay.measuredHeight

                        if (measuredWidth > 0 && measuredHeight > 0) {
                            // 计算UI在Canvas中的位置（与drawFrame一致，增加下移距离）
                            val x = (width - (width * 0.8f).toInt()) / 2f
                            // Center, then lift by 25 dp. For a height of 2340, a measured height
                            // of 1000 and density 3: (2340 - 1000) / 2 = 670, minus 75, gives y =
                            // 595.
                            val y = (height - measuredHeight) / 2f - (25 * baseContext.resources.displayMetrics.density).toInt()

                            // 获取触摸点
                            val touchX = event.x
                            val touchY = event.y

                            // 检查触摸点是否在UI区域内
                            if (touchX >= x && touchX <= x + measuredWidth &&
                                touchY >= y && touchY <= y + measuredHeight) {

                                // 将触摸点转换为UI内部坐标
                                val uiX = touchX - x
                                // Continuing the example, a touch at (500, 700) becomes (392, 105)
                                // in overlay coordinates, the space where getViewRect reports
                                // child positions.
                                val uiY = touchY - y

                                // 处理点击事件
                                handleViewClick(uiX, uiY, overlay)
                            }
                        }
                    }
                }
            }
        }

        /**
         * 处理点击事件 - 使用坐标判断
         */
        private fun handleViewClick(x: Float, y: Float, contentView: View) {
            // Hit tests run in a fixed priority: add, reset, lock, then list rows. The first hit
            // returns, so overlapping views resolve to the earlier one. Any exception is logged
            // and the tap is dropped.
            try {
                // 检查是否点击了添加按钮
                addTodoBtn?.let { view ->
                    if (isViewClicked(x, y, view, contentView)) {
                        WallpaperLog.debug(TAG, "点击添加按钮")
                        // The tap is consumed even when locked or at the cap, so it never falls
                        // through to a row underneath.
                        if (!isLocked && todoItems.size < MAX_TODO_ITEMS) {
                            addTodoItem()
                            drawFrame()
                        }
                        return
                    }
                }

                // 检查是否点击了重置按钮
                resetBtn?.let { view ->
                    if (view.visibility == View.VISIBLE && isViewClicked(x, y, view, contentView)) {
                        // Reset can only be hit while it is VISIBLE, which refreshTodoList allows
                        // only when some item has non-blank text.
                        WallpaperLog.debug(TAG, "点击重置按钮")
                        if (!isLocked) {
                            resetTodoList()
                            drawFrame()
                        }
                        return
                    }
                }

                // 检查是否点击了锁定按钮
                lockBtn?.let { view ->
                    if (isViewClicked(x, y, view, contentView)) {
                        WallpaperLog.debug(TAG, "点击锁定按钮")
                        // isLocked is not checked here, so the lock button always works and the
                        // list can always be unlocked.
                        toggleLockState()
                        drawFrame()
                        return
                    }
                }

                // 检查是否点击了待办事项
                todoListLayout?.let { layout ->
                    val layoutRect = getViewRect(layout, contentView)

                    if (x >= layoutRect.left && x <= layoutRect.right &&
                        y >= layoutRect.top && y <= layoutRect.bottom) {

                        val localX = x - layoutRect.left
                        val localY = y - layoutRect.top

                        // 更精确的点击检测
                        for (i in 0 until layout.childCount) {
                            val itemView = layout.getChildAt(i)
                            // Only LinearLayout children count as rows. Separators are plain Views
                            // and the empty hint is a TextView, so both are skipped.
                            if (itemView is LinearLayout) {
                                val itemRect = Rect()
                                itemView.getHitRect(itemRect)
                                // 检查Y坐标是否在当前项目范围内
                                if (localY >= itemRect.top && localY <= itemRect.bottom) {
                                    // Rows sit at even child indexes with separators between them.
                                    // Children 0, 2 and 4 are items 0, 1 and 2, and child 4 / 2 =
                                    // 2.
                                    val todoIndex = i / 2 // 因为中间有分隔线

                                    // 检查删除按钮点击
                                    val deleteBtn = itemView.findViewById<ImageView>(R.id.deleteBtn)
                                    // Y has already matched this row, so only X is compared with
                                    // the delete button's hit rect.
                                    deleteBtn?.let { btn ->
                                        if (btn.visibility == View.VISIBLE) {
                                            val btnRect = Rect()
                                            btn.getHitRect(btnRect)
                                            // 检查X坐标是否在删除按钮范围内
                                            if (localX >= btnRect.left && localX <= btnRect.right) {
                                                WallpaperLog.debug(TAG, "点击删除第${todoIndex + 1}个待办事项")
                                                if (!isLocked && todoIndex < todoItems.size) {
                                                    removeTodoItem(todoIndex)
                                                    drawFrame()
                                                }
                                                return
                                            }
                                        }
                                    }

                                    // 检查序号区域点击
                                    val numberView = itemView.findViewById<TextView>(R.id.todoNumberTV)
                                    numberView?.let { view ->
                                        val numberRect = Rect()
                                        view.getHitRect(numberRect)
                                        // Taps on the number column are consumed here, so they
                                        // neither edit nor fall through.
                                        if (localX >= numberRect.left && localX <= numberRect.right) {
                                            // 点击序号区域，不响应
                                            WallpaperLog.debug(TAG, "点击了序号区域，不响应")
                                            return
                                        }
                                    }

                                    // 点击文本区域（编辑功能）- 扩大点击区域
                                    if (!isLocked && todoIndex < todoItems.size) {
                                        // Any other X position within the row opens the editor.
                                        // This area is wider than the text view alone and includes
                                        // the row padding.
                                        WallpaperLog.debug(TAG, "点击编辑第${todoIndex + 1}个待办事项（扩大点击区域）")
                                        startInputActivity(todoIndex, todoItems[todoIndex].text)
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "处理点击事件失败: ${e.message}")
            }
        }

        /**
         * 检查View是否被点击
         */
        private fun isViewClicked(x: Float, y: Float, targetView: View, containerView: View): Boolean {
            // The edges are inclusive, so a touch exactly on a border counts as a hit.
            val targetRect = getViewRect(targetView, containerView)
            return x >= targetRect.left && x <= targetRect.right &&
                    y >= targetRect.top && y <= targetRect.bottom
        }

        /**
         * 获取View相对于容器的位置
         */
        private fun getViewRect(view: View, containerView: View): RectF {
            // getHitRect is in the view's parent coordinates. The loop adds each ancestor's x and
            // y until it reaches containerView. Example: a button with hit-rect left 20, in a row
            // at x 40, inside a layout at x 10, has left 70 in container space.
            val rect = Rect()
            view.getHitRect(rect)

            // 获取View相对于容器的偏移
            var offsetX = 0f
            var offsetY = 0f
            var currentView: View? = view.parent as? View

            while (currentView != null && currentView != containerView) {
                offsetX += currentView.x
                offsetY += currentView.y
                currentView = currentView.parent as? View
            }

            return RectF(
                rect.left + offsetX,
                rect.top + offsetY,
                rect.right + offsetX,
                rect.bottom + offsetY
            )
        }

        /**
         * On becoming visible, the engine checks MessengerUtil for a background URL that differs
         * from the current one and reloads if so. It then draws at once and starts the minute
         * loop. Without MessengerUtil data the background is left as it is.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            drawingVisible = visible

            if (visible) {
                // 检查是否有新的背景图片数据
                val messengerData = MessengerUtil.get("wallpaper_messenger_data") as? TodoListWallpaperData
                messengerData?.let {
                    val newUrl = it.backgroundImageUrl
                    // A new null or blank URL also counts as a change and switches to the default
                    // gradient, provided the surface size is known.
                    if (newUrl != backgroundImageUrl) {
                        WallpaperLog.debug(TAG, "检测到新的背景图片，更新显示")
                        backgroundImageUrl = newUrl
                        saveBackgroundImageUrlToSPUtil(newUrl)

                        // 重新加载背景
                        if (width > 0 && height > 0) {
                            // 有图片地址时加载新图片，否则使用默认背景
                            if (!backgroundImageUrl.isNullOrBlank()) {
                                loadImageForWallpaper(backgroundImageUrl)
                            } else {
                                createDefaultWallpaper(width, height)
                            }
                        }
                    }
                }

                drawFrame()
                // Posting the runnable makes its first run happen right away, so the date is
                // refreshed and a second frame follows the draw just above. Later runs come every
                // 60 s.
                drawHandler.post(drawRunnable)

                WallpaperLog.debug(TAG, "壁纸变为可见，开始绘制")
            } else {
                // Stops the minute loop while hidden. A poll started by startResultListener is
                // left running.
                drawHandler.removeCallbacks(drawRunnable)
                WallpaperLog.debug(TAG, "壁纸不可见，停止绘制")
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            drawingVisible = false
            // Without a surface, drawFrame would skip anyway. Clearing the flag and the loop
            // avoids queued work.
            drawHandler.removeCallbacks(drawRunnable)
        }

        /**
         * Both handler runnables are removed so that no callback touches the engine afterwards.
         * The listener is unregistered from the same preferences file name used for registration.
         * The bitmap is freed, and the final state is saved.
         */
        override fun onDestroy() {
            super.onDestroy()

            // 清理资源
            drawHandler.removeCallbacks(drawRunnable)
            resultCheckRunnable?.let { drawHandler.removeCallbacks(it) }

            // 注销实时更新监听器
            try {
                realtimeUpdateListener?.let { listener ->
                    val sp = baseContext.getSharedPreferences("realtime_text_update", Context.MODE_PRIVATE)
                    sp.unregisterOnSharedPreferenceChangeListener(listener)
                    WallpaperLog.debug(TAG, "实时更新监听器已注销")
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "注销实时更新监听器失败: ${e.message}")
            }

            // Recycled bitmaps cannot be drawn, so the reference is cleared in the next step.
            backgroundBitmap?.recycle()
            backgroundBitmap = null

            // 保存状态（包括日期可见性、锁定状态和待办列表）
            saveTodoDataToSPUtil()

            WallpaperLog.debug(TAG, "onDestroy: 保存数据完成")
        }


        /**
         * 设置实时更新监听器（用于编辑时同步）
         */
        private fun setupRealtimeUpdateListener() {
            // The listener is kept in a field because SharedPreferences holds registered listeners
            // only weakly. The field also lets onDestroy unregister this same instance.
            try {
                realtimeUpdateListener = SharedPreferences.OnSharedPreferenceChangeListener { sp, key ->
                    when (key) {
                        "realtime_timestamp" -> {
                            WallpaperLog.debug(TAG, "实时更新时间戳变化")
                        }
                        "realtime_text" -> {
                            // Only a change to "realtime_text" applies an update. A change to the
                            // timestamp key is only logged.
                            handleRealtimeTextUpdate(sp!!)
                        }
                    }
                }

                val sp = baseContext.getSharedPreferences("realtime_text_update", Context.MODE_PRIVATE)
                sp.registerOnSharedPreferenceChangeListener(realtimeUpdateListener)
                WallpaperLog.debug(TAG, "实时更新监听器已注册")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "注册实时更新监听器失败: ${e.message}")
            }
        }

        /**
         * 处理实时更新的文字变化（用于编辑时同步）
         */
        private fun handleRealtimeTextUpdate(sp: SharedPreferences) {
            // Applies text while the user is still typing in the input activity. The write must
            // name an existing item and be less than 5 s old. For example, index 2 with three
            // items and a 3 s old timestamp is applied, while a 6 s old one is ignored. An applied
            // update is saved, rebuilt and drawn.
            try {
                val todoIndex = sp.getInt("realtime_todo_index", -1)
                val text = sp.getString("realtime_text", "") ?: ""
                val timestamp = sp.getLong("realtime_timestamp", 0L)

                // 只处理最近5秒内的更新，避免处理过期的数据
                if (todoIndex >= 0 && todoIndex < todoItems.size &&
                    timestamp > 0 && System.currentTimeMillis() - timestamp < 5000) {
                    // 更新当前编辑的索引
                    currentEditingIndex = todoIndex

                    // 更新待办事项
                    val oldText = todoItems[todoIndex].text
                    todoItems[todoIndex].text = text

                    WallpaperLog.debug(TAG, "实时更新待办事项[$todoIndex]: '$oldText' -> '$text'")

                    // 保存一次数据
                    saveTodoDataToSPUtil()

                    // 更新UI
                    refreshTodoList()
                    drawFrame()
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "处理实时文本更新失败: ${e.message}")
            }
        }

        /**
         * 从本地SPUtil恢复待办事项和日期显示状态
         */
        private fun restoreTodoDataFromSPUtil() {
            // Defaults are: date shown, unlocked, and three blank items whenever no usable list is
            // stored. If anything in the outer block throws, all three are reset to these
            // defaults.
            try {
                // 从SPUtil恢复日期显示状态（默认显示）
                isDateVisible = SPUtil.getBoolean("is_date_visible", true)

                // 从SPUtil恢复锁定状态
                isLocked = SPUtil.getBoolean("is_locked", false)

                // 从SPUtil恢复待办事项
                val jsonString = SPUtil.getString("todo_items_json", null)
                var useDefaultItems = true
                // A null or blank string skips parsing and keeps useDefaultItems true.
                if (jsonString != null && !jsonString.isBlank()) {
                    try {
                        // 使用Gson解析
                        val gson = Gson()
                        val todoListType = object : TypeToken<List<TodoItem>>() {}.type
                        val items: List<TodoItem> = gson.fromJson(jsonString, todoListType)
                        // A stored empty list "[]" counts as no data. A list emptied by deleting
                        // every item therefore comes back as three blank items.
                        if (items.isNotEmpty()) {
                            todoItems.clear()
                            todoItems.addAll(items)
                            useDefaultItems = false
                            WallpaperLog.debug(TAG, "从SPUtil恢复了${todoItems.size}个待办事项")
                        }
                    } catch (e: Exception) {
                        WallpaperLog.error(TAG, "恢复待办事项数据失败: ${e.message}")
                    }
                }

                if (useDefaultItems) {
                    // 没有可用的保存数据，使用默认的3个空待办事项
                    initDefaultTodoItems()
                    // Reached on missing data, an empty list or a parse error. A parse error is
                    // logged first.
                    WallpaperLog.debug(TAG, "使用默认的${3}个空待办事项")
                }

                WallpaperLog.debug(TAG, "从SPUtil恢复本地状态完成: 日期可见=$isDateVisible, 锁定=$isLocked, 待办事项=${todoItems.size}个")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "从SPUtil恢复本地状态失败: ${e.message}")
                isDateVisible = true
                isLocked = false
                initDefaultTodoItems()
            }
        }

        /**
         * 初始化默认的待办事项
         */
        private fun initDefaultTodoItems() {
            todoItems.clear()
            repeat(3) {
                todoItems.add(TodoItem(""))
            }
            refreshTodoList()
        }

        /**
         * 保存待办清单状态到SPUtil
         */
        fun saveTodoDataToSPUtil() {
            // Every call writes all three keys together. Since every change path calls this, the
            // stored state follows the in-memory list.
            try {
                // 使用Gson保存
                val gson = Gson()
                val jsonString = gson.toJson(todoItems)

                SPUtil.run {
                    putString("todo_items_json", jsonString)
                    putBoolean("is_date_visible", isDateVisible)
                    putBoolean("is_locked", isLocked)
                }

                WallpaperLog.debug(TAG, "保存本地待办清单状态到SPUtil")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存本地待办清单状态到SPUtil失败: ${e.message}")
            }
        }

        /**
         * 从SPUtil恢复背景图片URL
         */
        private fun getBackgroundImageUrlFromSPUtil(): String? {
            // Returns null when the key is missing or the read throws.
            return try {
                val url = SPUtil.getString("background_image_url", null)
                WallpaperLog.debug(TAG, "从SPUtil获取背景URL: $url")
                url
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "从SPUtil获取背景图片URL失败: ${e.message}")
                null
            }
        }

        /**
         * 保存背景图片URL到SPUtil
         */
        private fun saveBackgroundImageUrlToSPUtil(url: String?) {
            try {
                // A null URL is passed through to SPUtil unchanged.
                SPUtil.putString("background_image_url", url)
                WallpaperLog.debug(TAG, "保存背景图片URL到SPUtil: $url")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "保存背景图片URL到SPUtil失败: ${e.message}")
            }
        }

        /**
         * 创建默认背景（当图片加载失败或无背景图片时使用）
         */
        private fun createDefaultWallpaper(width: Int, height: Int) {
            // Builds a diagonal two-stop gradient from the top-left to the bottom-right at the
            // given size, replacing backgroundBitmap, then draws a frame so it appears at once.
            backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(backgroundBitmap!!)

            val gradient = LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                intArrayOf(Color.parseColor("#2196F3"), Color.parseColor("#1976D2")),
                null,
                Shader.TileMode.CLAMP
            )

            val paint = Paint().apply {
                shader = gradient
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            WallpaperLog.debug(TAG, "创建默认背景，尺寸: ${width}x${height}")

            // 立即绘制一帧
            drawFrame()
        }

        /**
         * 加载背景图片
         */
        private fun loadImageForWallpaper(url: String?) {
            // Falls back to the gradient when there is no URL or the surface size is still
            // unknown.
            if (url == null || url.isBlank() || width == 0 || height == 0) {
                createDefaultWallpaper(width, height)
                return
            }

            try {
                WallpaperLog.debug(TAG, "正在加载背景图片: $url")

                // The decode is sized to the device screen from DeviceUtil, not the surface.
                // drawBitmapCenterCrop scales the result to the canvas anyway.
                val imageRequestBuilder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(
                        ResizeOptions(
                            DeviceUtil.getScreenWidth(baseContext),
                            DeviceUtil.getScreenHeight(baseContext)
                        )
                    )
                    .build()
                val responseBitmapDataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequestBuilder, this@TodoListWallpaperService)

                // 使用BaseBitmapDataSubscriber处理图片加载
                val subscriber = object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(result: Bitmap?) {
                        if (result != null) {
                            WallpaperLog.debug(TAG, "成功加载背景图片，尺寸: ${result.width}x${result.height}")

                            // 创建新的bitmap，确保可修改
                            backgroundBitmap = result.copy(result.config, true)

                            // 立即绘制，确保背景显示在屏幕上
                            drawFrame()
                        } else {
                            WallpaperLog.error(TAG, "背景图片加载结果为null")
                            // Both a null result and a failure end with the gradient, so the
                            // screen never shows an empty background after a failed load.
                            createDefaultWallpaper(width, height)
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        WallpaperLog.error(TAG, "加载图像失败: $url")
                        createDefaultWallpaper(width, height)
                    }
                }

                // Callbacks run on the main thread, the same thread as drawHandler and the engine
                // callbacks. backgroundBitmap is therefore only touched from one thread.
                responseBitmapDataSource.subscribe(subscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance())
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "加载图像出错: ${e.message}")
                createDefaultWallpaper(width, height)
            }
        }

        /**
         * 绘制帧：先绘制背景，再在上面覆盖UI
         */
        fun requestScrollLayout() = todoScrollView?.requestLayout()

        /**
         * Returns early without a holder, a valid surface or visibility. Once a canvas is locked,
         * the finally block always posts it. Layers: clear, draw the background (center-cropped
         * bitmap or solid color), then draw the overlay at 80% width and natural height, centered
         * and lifted 25 dp. Any failure draws a text fallback over the background.
         */
        fun drawFrame() {
            val holder = surfaceHolder

            if (holder == null || !holder.surface.isValid || !drawingVisible) {
                WallpaperLog.debug(TAG, "drawFrame: 跳过绘制 - holder=$holder, drawingVisible=$drawingVisible")
                return
            }

            val canvas = holder.lockCanvas()
            // lockCanvas can return null, and this return happens before the try block, so there
            // is nothing to unlock.
            if (canvas == null) {
                return
            }

            try {
                // 步骤1：独立绘制背景（确保背景始终显示）
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                // When there is no bitmap, a solid color is drawn instead.
                backgroundBitmap?.let { bitmap ->
                    // 绘制背景图片（居中裁剪）
                    drawBitmapCenterCrop(canvas, bitmap, canvas.width, canvas.height)
                } ?: run {
                    // 如果没有背景图片，绘制默认背景
                    canvas.drawColor(Color.parseColor("#2196F3"))
                }

                // 步骤2：在背景上方覆盖UI层
                overlayView?.let { overlay ->
                    try {
                        // 计算UI位置和大小
                        val uiWidth = (canvas.width * 0.8f).toInt()
                        val x = (canvas.width - uiWidth) / 2f
                        // EXACTLY forces the overlay to the computed width. With a 1080 px canvas
                        // that is 864 px, at x = 108.
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(uiWidth, View.MeasureSpec.EXACTLY)
                        // UNSPECIFIED lets the overlay take whatever height its content needs, so
                        // the list grows the overlay.
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                        // 测量View
                        overlay.measure(widthSpec, heightSpec)
                        val actualWidth = overlay.measuredWidth
                        val actualHeight = overlay.measuredHeight

                        if (actualWidth > 0 && actualHeight > 0) {
                            // 布局View
                            overlay.layout(0, 0, actualWidth, actualHeight)

                            // 计算居中位置（增加下移距离）
                            canvas.save()
                            // The same formula appears in onTouchEvent. Changing one without the
                            // other makes taps land on the wrong views.
                            val y = (canvas.height - actualHeight) / 2f - (25 * baseContext.resources.displayMetrics.density).toInt()
                            canvas.translate(x, y)
                            overlay.draw(canvas)
                            canvas.restore()

                            WallpaperLog.debug(TAG, "绘制UI成功: Canvas=${canvas.width}x${canvas.height}, View=${actualWidth}x${actualHeight}, 位置=($x, $y)")
                        } else {
                            WallpaperLog.error(TAG, "View测量结果无效: width=$actualWidth, height=$actualHeight")
                        }
                    } catch (e: Exception) {
                        WallpaperLog.error(TAG, "绘制UI覆盖层失败: ${e.message}")
                        // 即使UI失败，也要保持背景显示
                        drawFallbackUI(canvas)
                    }
                } ?: run {
                    WallpaperLog.error(TAG, "overlayView为null，绘制备用UI")
                    // 提供默认UI
                    drawFallbackUI(canvas)
                }
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "绘制帧失败: ${e.message}")
                // 异常时至少保持背景显示
                try {
                    canvas.drawColor(Color.parseColor("#2196F3"))
                    drawFallbackUI(canvas)
                } catch (e2: Exception) {
                    WallpaperLog.error(TAG, "绘制备用内容也失败: ${e2.message}")
                }
            } finally {
                // Posting in finally keeps the surface from staying locked when drawing throws.
                holder.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * 绘制居中裁剪的Bitmap
         */
        private fun drawBitmapCenterCrop(canvas: android.graphics.Canvas, bitmap: Bitmap, targetWidth: Int, targetHeight: Int) {
            // Scales by the larger of the two ratios so the image covers the whole target, and
            // centers the overflow off-canvas. Example: a 1000x1000 bitmap on 1080x2340 gives
            // scaleX 1.08 and scaleY 2.34. With scale 2.34 it is drawn at 2340x2340 from x = -630,
            // y = 0, so 630 px are clipped on each side.
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // 计算缩放比例以填充整个屏幕
            val scaleX = targetWidth.toFloat() / bitmapWidth
            val scaleY = targetHeight.toFloat() / bitmapHeight
            val scale = Math.max(scaleX, scaleY)

            // 计算缩放后的尺寸
            val scaledWidth = bitmapWidth * scale
            val scaledHeight = bitmapHeight * scale

            // 计算绘制位置（居中）
            val x = (targetWidth - scaledWidth) / 2f
            val y = (targetHeight - scaledHeight) / 2f

            // 绘制图像（居中裁剪）
            val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
            val dstRect = RectF(x, y, x + scaledWidth, y + scaledHeight)
            canvas.drawBitmap(bitmap, srcRect, dstRect, null)
        }

        /**
         * 绘制备用UI（当正常UI绘制失败时使用）
         */
        private fun drawFallbackUI(canvas: android.graphics.Canvas) {
            // One line of centered white text. Its own failure is logged and swallowed, so
            // drawFrame's callers never see it.
            try {
                val paint = Paint().apply {
                    color = Color.WHITE
                    textSize = 48f
                    isAntiAlias = true
                    textAlign = Paint.Align.CENTER
                }

                // 绘制标题
                canvas.drawText("待办清单壁纸", canvas.width / 2f, canvas.height / 2f, paint)

                WallpaperLog.debug(TAG, "绘制备用UI完成")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "绘制备用UI失败: ${e.message}")
            }
        }

        /**
         * 设置UI覆盖层 - 从XML布局加载
         */
        private fun setupTodoListOverlay() {
            // Inflates a new overlay, binds views by ID, sets the content width, then brings every
            // bound view in line with the restored state before the first frame. If anything here
            // fails outside the inner try blocks, overlayView becomes null, so drawFrame draws the
            // fallback text and onTouchEvent ignores taps.
            try {
                // 从XML布局文件加载
                val inflater = LayoutInflater.from(baseContext)
                overlayView = inflater.inflate(R.layout.todo_list_overlay, null, false)

                // 先绑定所有控件
                todoContentLayout = overlayView?.findViewById<LinearLayout>(R.id.todoContentLayout)
                dateLayout = overlayView?.findViewById<LinearLayout>(R.id.dateLayout)
                dateTV = overlayView?.findViewById<TextView>(R.id.dateTV)
                todoScrollView = overlayView?.findViewById<ScrollView>(R.id.todoScrollView)
                todoListLayout = overlayView?.findViewById<LinearLayout>(R.id.todoListLayout)
                addTodoBtn = overlayView?.findViewById<TextView>(R.id.addTodoBtn)
                resetBtn = overlayView?.findViewById<TextView>(R.id.restoreOriginalTV)
                lockBtn = overlayView?.findViewById<ImageView>(R.id.lockBtn)
                lockOverlay = overlayView?.findViewById<View>(R.id.lockOverlay)
                emptyHintTV = overlayView?.findViewById<TextView>(R.id.emptyHintTV)

                // 检查所有控件是否绑定成功
                val controls = listOf(todoContentLayout, dateLayout, dateTV, todoScrollView,
                    todoListLayout, addTodoBtn, resetBtn, lockBtn, lockOverlay, emptyHintTV)
                // The count is only logged. A missing view is tolerated because every later use is
                // a safe call.
                val successCount = controls.count { it != null }

                WallpaperLog.debug(TAG, "控件绑定完成 - 所有控件: ${successCount}/${10}")

                // 设置布局参数
                todoContentLayout?.let { layout ->
                    try {
                        val displayMetrics = baseContext.resources.displayMetrics
                        val screenWidth = displayMetrics.widthPixels
                        val scaledWidth = screenWidth * 0.8f
                        // The width comes from display metrics, while drawFrame sizes the overlay
                        // from the canvas width.
                        val actualWidth = scaledWidth.toInt()

                        // 获取现有的布局参数
                        val currentParams = layout.layoutParams as? FrameLayout.LayoutParams
                            ?: FrameLayout.LayoutParams(actualWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

                        // 设置参数
                        currentParams.let { params ->
                            params.width = actualWidth
                            params.gravity = Gravity.CENTER
                            params.marginStart = 0
                            params.marginEnd = 0
                            // No margin: drawFrame and onTouchEvent raise the overlay by 25 dp.
                            params.topMargin = 0
                        }

                        // If the layout's current params are not FrameLayout params, a new
                        // FrameLayout params object with this width and wrap-content height
                        // replaces them.
                        layout.layoutParams = currentParams

                        WallpaperLog.debug(TAG, "布局参数设置完成: 宽度=${actualWidth}px (${scaledWidth})")
                    } catch (e: Exception) {
                        WallpaperLog.error(TAG, "设置布局参数失败: ${e.message}")
                    }
                } ?: run {
                    WallpaperLog.error(TAG, "todoContentLayout为null")
                }

                // 初始化UI
                try {
                    // Runs after binding, because each of these updates writes to the views just
                    // looked up.
                    updateDateDisplay()
                    updateLockState()
                    updateEmptyState()
                    refreshTodoList()

                    WallpaperLog.debug(TAG, "UI初始化更新完成")
                } catch (e: Exception) {
                    WallpaperLog.error(TAG, "UI初始化更新失败: ${e.message}")
                }

                WallpaperLog.debug(TAG, "setupTodoListOverlay完成")
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "setupTodoListOverlay失败: ${e.message}")
                // A null overlay is the signal that drawFrame and onTouchEvent use to skip normal
                // UI handling.
                overlayView = null
            }
        }

        /**
         * 刷新待办清单显示
         */
        fun refreshTodoList() {
            // 清空容器
            todoListLayout?.removeAllViews()

            // 更新显示
            if (todoItems.isEmpty()) {
                // 显示暂无待办的提示
                todoListLayout?.addView(emptyHintTV)
            } else {
                // 移除空提示
                val emptyParent = emptyHintTV?.parent as? LinearLayout
                // A view can have only one parent, so the hint is detached from wherever it sits
                // before the rows are added, which keeps it from showing beside them.
                emptyParent?.removeView(emptyHintTV)

                // 添加待办事项
                todoItems.forEachIndexed { index, item ->
                    val itemView = createTodoItemDisplayView(index, item)
                    // Rows are rebuilt on every refresh, so row views hold no state from one
                    // refresh to the next. Row numbers are recomputed from list positions, which
                    // renumbers items after a delete.
                    todoListLayout?.addView(itemView)

                    // 添加分隔线（最后一个不添加）
                    if (index < todoItems.size - 1) {
                        // Separators are plain Views so that handleViewClick's LinearLayout test
                        // skips them. This is what produces the row, separator, row child pattern
                        // behind its i / 2 mapping.
                        val separator = View(baseContext).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.dimen_5)
                            )
                            setBackgroundColor(resources.getColor(R.color.translate, null))
                            alpha = 0.2f
                        }
                        todoListLayout?.addView(separator)
                    }
                }
            }

            // 更新添加按钮状态
            val canAdd = todoItems.size < MAX_TODO_ITEMS
            // Example: 10 items leaves the button at 0.4 alpha and disabled, while 9 gives 0.8.
            // Taps are handled by coordinates, so handleViewClick repeats the size check itself.
            addTodoBtn?.alpha = if (canAdd) 0.8f else 0.4f
            addTodoBtn?.isEnabled = canAdd

            // 显示/隐藏重置按钮
            val hasContent = todoItems.any { !it.text.isBlank() }
            // Example: items "", "milk", "" show the button. Three blank items hide it, and
            // handleViewClick then ignores taps on it.
            resetBtn?.visibility = if (hasContent) View.VISIBLE else View.GONE

            // 延迟重新布局滚动区域
            todoScrollView?.post { todoScrollView?.requestLayout() }
        }


        /**
         * 创建待办事项显示视图（序号、内容、删除按钮）
         */
        private fun createTodoItemDisplayView(index: Int, item: TodoItem): View {
            // Builds one horizontal row: a fixed number box, a weighted text view and a delete
            // icon. Each carries an ID so handleViewClick can find it with findViewById. All sizes
            // are in dp scaled by display density.
            val itemLayout = LinearLayout(baseContext)
            itemLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemLayout.orientation = LinearLayout.HORIZONTAL
            itemLayout.gravity = Gravity.CENTER_VERTICAL
            val itemPadding = (5 * itemLayout.resources.displayMetrics.density).toInt()
            itemLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
            val itemBackground = GradientDrawable()
            itemBackground.shape = GradientDrawable.RECTANGLE
            itemBackground.setColor(Color.parseColor("#20FFFFFF"))
            itemBackground.cornerRadius = 8 * itemLayout.resources.displayMetrics.density
            itemLayout.background = itemBackground

            // 序号
            val todoNumberTV = TextView(baseContext).apply {
                // The same ID is looked up in handleViewClick to fence off taps on the number
                // column.
                id = R.id.todoNumberTV
                val size = (22 * resources.displayMetrics.density).toInt()
                val numberParams = LinearLayout.LayoutParams(size, size)
                numberParams.marginEnd = (10 * resources.displayMetrics.density).toInt()
                layoutParams = numberParams
                gravity = Gravity.CENTER
                text = (index + 1).toString()
                setTextColor(resources.getColor(R.color.white, null))
                textSize = 10f
                setTypeface(null, Typeface.BOLD)
            }

            // 内容
            val todoContentET = TextView(baseContext).apply {
                id = R.id.todo_list_service_et
                val contentParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                contentParams.weight = 1.0f
                // Keeps each row at least 32 dp tall, so even blank items have a tappable area.
                minHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                layoutParams = contentParams
                background = null

                // The placeholder is display only. item.text stays blank, so the reset-button
                // check and blank-text colouring still see it as empty.
                val text = if (item.text.isBlank()) {
                    this@TodoListWallpaperService.getString(R.string.todo_edit_placeholder)
                } else {
                    item.text
                }

                setTextColor(
                    if (item.text.isBlank())
                        0x80FFFFFF.toInt()
                    else
                        resources.getColor(R.color.white, null)
                )
                textSize = 12f
                val horizontalPadding = (5 * resources.displayMetrics.density).toInt()
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                gravity = Gravity.CENTER_VERTICAL
                // Text is cut to 5 lines with an ellipsis. Rows therefore vary in height, which is
                // why handleViewClick tests each row's own hit rect.
                maxLines = 5
                ellipsize = TextUtils.TruncateAt.END
                this.text = text
                alpha = if (isLocked) 0.9f else 1.0f
                isClickable = true
                // Not focusable, because text is edited in WallpaperInputActivity and not in
                // place.
                isFocusable = false
            }

            // 删除按钮
            val deleteBtn = ImageView(baseContext).apply {
                id = R.id.deleteBtn
                val size = (24 * resources.displayMetrics.density).toInt()
                val deleteParams = LinearLayout.LayoutParams(size, size)
                deleteParams.marginStart = (6 * resources.displayMetrics.density).toInt()
                layoutParams = deleteParams
            }

            deleteBtn.let {
                // 设置删除图标
                try {
                    // If setting the app icon throws, a platform delete icon is used instead.
                    it.setImageResource(R.drawable.ic_delete_todo)
                } catch (e: Exception) {
                    // 如果删除图标不存在，使用默认图标
                    it.setImageResource(android.R.drawable.ic_menu_delete)
                }

                // 设置点击效果
                val typedValue = TypedValue()
                // Resolves the theme's borderless selectable background and uses it as the button
                // background.
                it.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackgroundBorderless,
                    typedValue,
                    true
                )
                it.setBackgroundResource(typedValue.resourceId)

                // 设置图片缩放类型
                it.scaleType = ImageView.ScaleType.CENTER_INSIDE

                // 设置内边距
                val padding = (5 * it.resources.displayMetrics.density).toInt()
                it.setPadding(padding, padding, padding, padding)

                // 设置透明度和可见性
                it.alpha = 0.6f
                it.visibility = View.VISIBLE
                it.isClickable = true
            }

            // 添加到布局
            itemLayout.addView(todoNumberTV)
            itemLayout.addView(todoContentET)
            itemLayout.addView(deleteBtn)
            return itemLayout
        }

        /**
         * 启动输入Activity
         */
        private fun startInputActivity(index: Int, currentText: String) {
            // Records the index, launches the input activity with the current text, then starts
            // polling for its result. A failure to launch is only logged.
            try {
                WallpaperLog.debug(TAG, "启动透明输入Activity: index=$index, text='$currentText'")

                // 记录当前编辑的索引
                currentEditingIndex = index

                // 使用WallpaperInputActivity启动透明输入界面
                WallpaperInputActivity.start(baseContext, index, currentText)

                // 启动监听结果
                startResultListener()
            } catch (e: Exception) {
                WallpaperLog.error(TAG, "启动透明Activity失败: ${e.message}")
            }
        }

        /**
         * 启动结果监听，轮询输入Activity写入的结果
         */
        private fun startResultListener() {
            // startTime is the cutoff. Example: for a tap at time 0, a result stamped 4200 is
            // applied on the next poll, while one stamped before 0 from an earlier edit is
            // ignored.
            val startTime = System.currentTimeMillis()
            val checkRunnable = object : Runnable {
                override fun run() {
                    try {
                        // This is a different preferences file from "realtime_text_update", which
                        // carries live typing through the listener.
                        val prefs = baseContext.getSharedPreferences("wallpaper_input_result", Context.MODE_PRIVATE)
                        val timestamp = prefs.getLong("timestamp", 0)

                        // 检查结果是否写于本次编辑开始之后
                        val currentTime = System.currentTimeMillis()
                        val timeDiff = currentTime - timestamp

                        WallpaperLog.debug(TAG, "检查输入结果: timestamp=$timestamp, currentTime=$currentTime, diff=${timeDiff}")

                        // A stored result counts only if it was written after this listener
                        // started. Until then the runnable posts itself again every 100 ms, for at
                        // most 10 s after the tap.
                        if (timestamp >= startTime) { // 本次编辑的结果
                            // The index is read from the stored result, not from the value passed
                            // to startInputActivity, so it is bounds-checked against the current
                            // list.
                            val todoIndex = prefs.getInt("todo_index", -1)
                            val resultText = prefs.getString("result_text", "") ?: ""

                            WallpaperLog.debug(TAG, "收到输入结果: index=$todoIndex, text='$resultText', timestamp=$timestamp")

                            if (todoIndex >= 0 && todoIndex < todoItems.size) {
                                val oldText = todoItems[todoIndex].text
                                todoItems[todoIndex].text = resultText

                                WallpaperLog.debug(TAG, "最终确认待办事项[$todoIndex]: '$oldText' -> '$resultText'")

                                // 清理当前编辑索引
                                currentEditingIndex = -1

                                // 刷新UI和保存
                                refreshTodoList()
                                saveTodoDataToSPUtil()
                                drawFrame()
                            } else {
                                WallpaperLog.error(TAG, "无效的todoIndex: $todoIndex, 总数: ${todoItems.size}")
                            }

                            // 清除结果（避免重复处理）
                            prefs.edit().run {
                                remove("todo_index")
                                remove("result_text")
                                remove("timestamp")
                                // Removing the three keys leaves the file without a result until
                                // the activity writes another. commit writes synchronously, before
                                // the next poll could run.
                                commit()
                            }

                            WallpaperLog.debug(TAG, "结果处理完成，已清除SharedPreferences")
                        } else if (currentTime - startTime < 10000) {
                            // 尚未收到本次编辑的结果，继续检查
                            WallpaperLog.debug(TAG, "继续检查结果...")
                            drawHandler.postDelayed(this, 100)
                        }
                    } catch (e: Exception) {
                        WallpaperLog.error(TAG, "检查输入结果失败: ${e.message}")
                    }
                }
            }
            // Any poll still running for an earlier edit is cancelled. Only one poll runs at a
            // time, and a new edit replaces the old one's cutoff.
            resultCheckRunnable?.let { drawHandler.removeCallbacks(it) }
            resultCheckRunnable = checkRunnable
            drawHandler.post(checkRunnable)

            WallpaperLog.debug(TAG, "开始监听输入结果...")
        }

        /**
         * 添加待办事项
         */
        private fun addTodoItem(text: String = "") {
            // The repeated cap check also covers callers other than the add button. At the cap,
            // nothing happens.
            if (todoItems.size < MAX_TODO_ITEMS) {
                todoItems.add(TodoItem(text))
                refreshTodoList()
                updateEmptyState()
                saveTodoDataToSPUtil()
            }
        }

        /**
         * 删除待办事项
         */
        private fun removeTodoItem(index: Int) {
            // Out-of-range indexes are ignored. The half-open range stops at the last valid index.
            if (index in 0..<todoItems.size) {
                todoItems.removeAt(index)
                refreshTodoList()
                updateEmptyState()
                saveTodoDataToSPUtil()
            }
        }

        /**
         * 重置为空清单
         */
        private fun resetTodoList() {
            // Resets to the same three blank items as initDefaultTodoItems and then persists them.
            todoItems.clear()
            repeat(3) {
                todoItems.add(TodoItem(""))
            }
            refreshTodoList()
            updateEmptyState()
            saveTodoDataToSPUtil()
        }

        /**
         * 切换日期显示/隐藏
         */
        private fun toggleDateVisibility() {
            // Persists the new flag along with the list. updateDateDisplay reapplies the same
            // visibility on each minute tick.
            isDateVisible = !isDateVisible
            dateLayout?.visibility = if (isDateVisible) View.VISIBLE else View.GONE

            saveTodoDataToSPUtil()
        }

        /**
         * 切换锁定状态
         */
        private fun toggleLockState() {
            // Flips the flag, shows a toast and updates the visuals before saving. The lock is
            // enforced only by the checks in handleViewClick.
            isLocked = !isLocked

            // 显示提示信息并更新UI
            ToastUtil.showShort(if (isLocked) {
                baseContext.getString(R.string.todo_locked_message)
            } else {
                baseContext.getString(R.string.todo_unlocked_message)
            })

            updateLockState()
            saveTodoDataToSPUtil()
        }

        /**
         * 更新日期显示
         */
        fun updateDateDisplay() {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
            val defaultDateText = sdf.format(calendar.time)

            dateTV?.text = SPUtil.getString("todo_list_date", defaultDateText)
            dateLayout?.visibility = if (isDateVisible) View.VISIBLE else View.GONE
        }

        /**
         * 更新锁定状态
         */
        private fun updateLockState() {
            // 更新锁定按钮图标
            val lockIcon = if (isLocked) {
                R.drawable.ic_lock_closed
            } else {
                R.drawable.ic_lock_open
            }

            // After the icon, the overlay and the content alpha, refreshTodoList rebuilds the rows
            // so that each text view's alpha follows the lock: 0.9 when locked, 1.0 when not.
            lockBtn?.setImageResource(lockIcon)

            // 更新锁定遮罩层显示
            lockOverlay?.visibility = if (isLocked) View.VISIBLE else View.GONE

            // 更新内容层透明度
            todoContentLayout?.alpha = if (isLocked) 0.7f else 1.0f

            // 更新待办列表显示
            refreshTodoList()
        }

        /**
         * 更新空状态显示
         */
        private fun updateEmptyState() {
            // 空状态显示由refreshTodoList统一处理
        }
    }
}
