/*
 * Runs a live wallpaper that shows one image from a list of WallpaperItemModel entries, chosen by
 * the current hour. The list comes from MessengerUtil or, failing that, from JSON saved in
 * SharedPreferences. updateWallpaper picks the item, Fresco decodes its imageBigUrl near the
 * surface size, and the result is copied into currentBitmap and drawn center-cropped onto the
 * surface. The size fields stay zero until onSurfaceChanged, and drawFrame draws nothing unless
 * the engine is visible and the surface is valid. While visible, a main-looper Handler reruns the
 * update and reschedules itself with DateUtil.millisToNextHour; hiding, surface loss or
 * destruction cancels it.
 */
package com.calnevia.wallpaper.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

import androidx.core.content.edit

import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.DateUtil
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.formatUri
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.utils.WallpaperLog

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

/**
 * 一日之境 - 动态壁纸服务
 * 根据当前时间显示对应的图片索引
 * 0 -> 7-8点的图片
 * 1 -> 8-9点的图片
 * 2 -> 9-10点的图片
 * 以此类推
 */
class DayTimeService : WallpaperService() {

	companion object {
		const val TAG = "DayTimeService"
		/**
		 * Key under which newInstance hands the list over, and under which loadWallpaperData later
		 * reads it back from MessengerUtil.
		 */
		const val DAY_TIME_SERVICE_DATA = "day_time_service_data"

		/**
		 * 外部调用的实例化方法
		 */
		fun newInstance(context: Context, wallpaperList: List<WallpaperItemModel>) {
			WallpaperDynamicUtil.startDynamicWallpaperService(
                context,
                DayTimeService::class.java,
                DAY_TIME_SERVICE_DATA,
                wallpaperList
            )
		}
	}

	/**
	 * Each call yields a fresh DayTimeEngine with its own list, bitmap and timer.
	 */
	override fun onCreateEngine(): Engine {
		return DayTimeEngine()
	}

	inner class DayTimeEngine : Engine() {
		// 定时器更新
		val updateHandler = Handler(Looper.getMainLooper())
		/**
		 * The next run is scheduled at the top of the next hour, so the image changes with the
		 * clock.
		 */
		private val updateRunnable = object : Runnable {
			// Runs on the main looper, the same thread that Fresco results are delivered on, so
			// currentBitmap is swapped and drawn from one thread.
			override fun run() {
				updateWallpaper()
				// 每小时更新一次
				updateHandler.postDelayed(this, DateUtil.millisToNextHour())
			}
		}

		// 原生管理相关
		private var surfaceHolder: SurfaceHolder? = null
		/**
		 * Gates drawFrame; set from onVisibilityChanged and cleared in onSurfaceDestroyed.
		 */
		private var isVisible = false

		// 屏幕尺寸
		private var screenWidth = 0
		/**
		 * Both stay 0 until onSurfaceChanged, and several methods treat 0 as "size not yet known".
		 */
		private var screenHeight = 0

		// 当前显示的壁纸
		private var currentBitmap: Bitmap? = null
		/**
		 * This one list instance is cleared and refilled in place rather than reassigned.
		 */
		private var wallpaperList: MutableList<WallpaperItemModel> = mutableListOf()

		// 绘制
		private val paint = Paint().apply {
			isAntiAlias = true
			// Smooths the bitmap when drawBitmapCenterCrop scales it up or down.
			isFilterBitmap = true
		}

		/**
		 * 创建默认壁纸
		 */
		private fun createDefaultWallpaper() {
			// Without a known size no bitmap can be built, so nothing is drawn until
			// onSurfaceChanged supplies one.
			if (screenWidth <= 0 || screenHeight <= 0) return

			// 创建默认渐变背景（蓝色科技风格）
			currentBitmap?.recycle()
			// The previous bitmap is recycled first; the engine alone owns currentBitmap, since
			// loaded images arrive as copies.
			currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
			val canvas = Canvas(currentBitmap!!)

			val width = screenWidth.toFloat()
			val height = screenHeight.toFloat()
			// The gradient runs diagonally from the top-left corner to the bottom-right corner.
			val gradient = LinearGradient(
				0f, 0f, width, height,
				intArrayOf(
					Color.parseColor("#3B82F6"), // blue-500
					Color.parseColor("#1E40AF")  // blue-800
				),
				null,
				Shader.TileMode.CLAMP
			)

			val gradientPaint = Paint().apply {
				shader = gradient
			}
			canvas.drawRect(0f, 0f, width, height, gradientPaint)

			// 绘制文字
			val textPaint = Paint().apply {
				color = Color.WHITE
				textSize = 48f
				typeface = Typeface.DEFAULT_BOLD
				textAlign = Paint.Align.CENTER
			}
			// Adding a third of the text size to the baseline lowers the text so it sits roughly
			// centered vertically.
			canvas.drawText("一日之境", width / 2, height / 2 + textPaint.textSize / 3, textPaint)

			WallpaperLog.debug(TAG, "创建默认一日之境背景，尺寸: ${screenWidth}x${screenHeight}")

			// 直接绘制到屏幕
			drawFrame()
		}

		/**
		 * 使用原生CENTER_CROP方式绘制Bitmap到Canvas
		 */
		private fun drawBitmapCenterCrop(canvas: Canvas, bitmap: Bitmap, canvasWidth: Int, canvasHeight: Int, paint: Paint? = null) {
			val bitmapWidth = bitmap.width
			val bitmapHeight = bitmap.height

			val bitmapAspectRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
			val canvasAspectRatio = canvasWidth.toFloat() / canvasHeight.toFloat()

			// Scaling by the larger of the two ratios makes the image cover the whole canvas.
			// Example: a 1000x500 bitmap (ratio 2.0) on a 1080x2400 canvas (ratio 0.45) counts as
			// wider, so scale = 2400 / 500 = 4.8, giving 4800x2400.
			val scale = if (bitmapAspectRatio > canvasAspectRatio) {
				// 图片更宽，按高度缩放
				canvasHeight.toFloat() / bitmapHeight.toFloat()
			} else {
				// 图片更高，按宽度缩放
				canvasWidth.toFloat() / bitmapWidth.toFloat()
			}

			val scaledWidth = bitmapWidth * scale
			val scaledHeight = bitmapHeight * scale
			// Negative offsets push the overflow past both edges equally; in the example x = (1080
			// - 4800) / 2 = -1860 and y = 0, and the canvas clips the rest.
			val x = (canvasWidth - scaledWidth) / 2
			val y = (canvasHeight - scaledHeight) / 2

			val srcRect = Rect(0, 0, bitmapWidth, bitmapHeight)
			val dstRect = RectF(x, y, x + scaledWidth, y + scaledHeight)

			canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
		}

		/**
		 * 原生方式：直接绘制到Surface Canvas
		 */
		private fun drawFrame() {
			val holder = surfaceHolder ?: return
			// Skips drawing while the wallpaper is hidden or once the surface is no longer valid.
			if (!holder.surface.isValid || !isVisible) return

			var canvas: Canvas? = null
			try {
				canvas = holder.lockCanvas()
				// The black fill is all that shows when currentBitmap is null, for example before
				// the first image has loaded.
				if (canvas != null) {
					// 清空画布
					canvas.drawColor(Color.BLACK)

					// 绘制当前壁纸
					currentBitmap?.let { bitmap ->
						drawBitmapCenterCrop(canvas, bitmap, canvas.width, canvas.height, paint)
					}
				}
			} finally {
				// Unlocking in finally releases the surface even if drawing throws; it is done
				// only when lockCanvas returned a canvas.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas)
				}
			}
		}

		override fun onCreate(surfaceHolder: SurfaceHolder) {
			super.onCreate(surfaceHolder)
			this.surfaceHolder = surfaceHolder
			WallpaperLog.debug(TAG, "DayTimeEngine onCreate")

			// 加载大数据
			loadWallpaperData()

			// 如果有尺寸，立即更新壁纸
			if (screenWidth > 0 && screenHeight > 0) {
				// screenWidth and screenHeight start at 0 and are set only in onSurfaceChanged, so
				// this runs only if that callback already happened.
				updateWallpaper()
			}
		}

		/**
		 * 获取当前时间对应的图片索引
		 * 7-8点 -> 0
		 * 8-9点 -> 1
		 * 9-10点 -> 2
		 * 以此类推...
		 */
		private fun getCurrentTimeIndex(): Int {
			val calendar = Calendar.getInstance()
			val hour = calendar.get(Calendar.HOUR_OF_DAY)
			// Hours 0 to 5 map to 17, hours 6 and 7 both map to 0, and from 7 on the index is hour
			// - 7, so 15:00 gives 8 and 23:00 gives 16.
			val result = if (hour < 6) {
                17
            } else if (hour < 7) {
                0
            } else {
                hour - 7
            }
			WallpaperLog.debug("devuser:", "当前小时: $hour, 计算得到的索引: $result")
			return result
		}

		/**
		 * 加载图片到屏幕尺寸
		 */
		fun updateWallpaperCallback(bitmap: Bitmap?) {
			// The old bitmap is recycled only when a replacement exists, so a failed load never
			// leaves a recycled bitmap to draw.
			if (bitmap == null) {
				drawFrame()
				return
			}
			// 回收旧的Bitmap
			currentBitmap?.recycle()
			currentBitmap = bitmap

			// 使用原生方式直接绘制
			drawFrame()
		}

		private fun loadImageForWallpaper(imageSource: String, onLoaded: (Bitmap?) -> Unit) {
			try {
				// 获取屏幕尺寸，宽高都有效时才使用Surface尺寸
				val useSurfaceSize = screenWidth > 0 && screenHeight > 0
				// Before onSurfaceChanged both sizes are 0, so the device screen size from
				// DeviceUtil is used instead; one valid dimension alone is not enough.
				val width = if (useSurfaceSize) {
                    screenWidth
                } else {
                    DeviceUtil.getScreenWidth(baseContext)
                }
				val height = if (useSurfaceSize) {
                    screenHeight
                } else {
                    DeviceUtil.getScreenHeight(baseContext)
                }

				loadImageWithSize(imageSource, width, height, onLoaded)
			} catch (e: Exception) {
				WallpaperLog.error(TAG, "加载图片出错: ${e.message}")
				// Errors are reported through onLoaded(null) rather than thrown to the caller.
				onLoaded(null)
			}
		}

		/**
		 * 带尺寸的图片加载
		 */
		private fun loadImageWithSize(imageUrl: String, width: Int, height: Int, onLoaded: (Bitmap?) -> Unit) {
			try {
				WallpaperLog.debug(TAG, "正在加载图片: $imageUrl, 尺寸: ${width}x${height}")

				// 格式化URI
				val formattedUri = Uri.parse(imageUrl.formatUri())

				// 构建图片请求
				val requestBuilder = ImageRequestBuilder.newBuilderWithSource(formattedUri)
				// ResizeOptions lets Fresco decode a downsampled bitmap near the target size
				// instead of the full image; the final crop happens in drawBitmapCenterCrop.
				requestBuilder.setResizeOptions(ResizeOptions(width, height))
				val imageRequest = requestBuilder.build()

				val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this@DayTimeService)

				// UiThreadImmediateExecutorService delivers the callbacks on the UI thread, so
				// onLoaded and the drawing it triggers run on the same thread as the Handler
				// timer.
				dataSource.subscribe(object : BaseBitmapDataSubscriber() {
					override fun onNewResultImpl(result: Bitmap?) {
						// Fresco guarantees the bitmap passed to onNewResultImpl only while the
						// callback runs, so a mutable copy is passed on; a null config falls back
						// to ARGB_8888.
						if (result != null) {
							WallpaperLog.debug(TAG, "成功加载图片，尺寸: ${result.width}x${result.height}")
							// 返回Bitmap副本，没有做CENTER_CROP处理
							onLoaded(result.copy(result.config ?: Bitmap.Config.ARGB_8888, true))
						} else {
							WallpaperLog.error(TAG, "图片加载结果为null")
							onLoaded(null)
						}
					}

					// A failed fetch ends in the same onLoaded(null) path as a null result.
					override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
						WallpaperLog.error(TAG, "加载图片失败: $imageUrl")
						onLoaded(null)
					}
				}, UiThreadImmediateExecutorService.getInstance())

			} catch (e: Exception) {
				WallpaperLog.error(TAG, "加载图片出错: ${e.message}")
				onLoaded(null)
			}
		}

		/**
		 * 加载大数据（优先从MessengerUtil，失败时从SharedPreferences恢复）
		 */
		private fun loadWallpaperData() {
			try {
				// 首先尝试从MessengerUtil获取壁纸数据
				val messengerData = MessengerUtil.get(DAY_TIME_SERVICE_DATA) as? List<*>
				// Messenger data takes priority over the saved copy, and items that are not
				// WallpaperItemModel are dropped. The list is then written to SharedPreferences,
				// so a later engine started without Messenger data can restore it.
				if (!messengerData.isNullOrEmpty()) {
					// MessengerUtil中有数据，直接加载
					wallpaperList.clear()
					messengerData.forEach { item ->
						if (item is WallpaperItemModel) {
							wallpaperList.add(item)
						}
					}

					// 保存到SharedPreferences
					saveWallpaperDataToSP()

					WallpaperLog.debug(TAG, "从MessengerUtil加载壁纸数据: ${wallpaperList.size}张")
				} else {
					// MessengerUtil中没有数据，从SharedPreferences恢复
					restoreWallpaperDataFromSP()
					WallpaperLog.debug(TAG, "从SharedPreferences恢复壁纸数据: ${wallpaperList.size}张")
				}
			} catch (e: Exception) {
				// On any exception the saved list is tried, so a broken Messenger value still
				// leaves the last saved list.
				WallpaperLog.error(TAG, "加载壁纸数据失败: ${e.message}")
				// 尝试从SharedPreferences恢复
				restoreWallpaperDataFromSP()
			}
		}

		/**
		 * 从SharedPreferences恢复壁纸数据
		 */
		private fun restoreWallpaperDataFromSP() {
			try {
				// The preference file and key names must match those in saveWallpaperDataToSP.
				val sharedPrefs = baseContext.getSharedPreferences("day_time_wallpaper", Context.MODE_PRIVATE)
				val json = sharedPrefs.getString("wallpaper_list_json", null)

				if (!json.isNullOrBlank()) {
					// 将JSON字符串转换回对象列表
					val typeRef = object : TypeToken<List<WallpaperItemModel>>() {}.type
					val restoredList: List<WallpaperItemModel>? = Gson().fromJson(json, typeRef)

					// An empty, blank or unparsable value leaves wallpaperList unchanged instead
					// of clearing it.
					if (!restoredList.isNullOrEmpty()) {
						wallpaperList.clear()
						wallpaperList.addAll(restoredList)
						WallpaperLog.debug(TAG, "从SharedPreferences恢复壁纸数据成功: ${wallpaperList.size}张")
					}
				}
			} catch (e: Exception) {
				WallpaperLog.error(TAG, "恢复壁纸数据失败: ${e.message}")
			}
		}

		/**
		 * 保存壁纸数据到SharedPreferences
		 */
		private fun saveWallpaperDataToSP() {
			try {
				val sharedPrefs = baseContext.getSharedPreferences("day_time_wallpaper", Context.MODE_PRIVATE)
				// Gson serializes the whole current list; restoreWallpaperDataFromSP reads it back
				// with a TypeToken for List<WallpaperItemModel>.
				val json = Gson().toJson(wallpaperList)

				// The core-ktx edit block applies the change asynchronously by default.
				sharedPrefs.edit {
					putString("wallpaper_list_json", json)
				}

				WallpaperLog.debug(TAG, "保存壁纸数据到SharedPreferences成功")
			} catch (e: Exception) {
				WallpaperLog.error(TAG, "保存壁纸数据失败: ${e.message}")
			}
		}

		/**
		 * 更新壁纸
		 */
		fun updateWallpaper() {
			// An empty list shows the generated default, which appears only once the screen size
			// is known.
			if (wallpaperList.isEmpty()) {
				// 创建一个默认的背景图（纯色或渐变）
				createDefaultWallpaper()
				return
			}

			// The modulo wraps the hour index onto shorter lists. With 5 images, 15:00 gives index
			// 8 and image 8 % 5 = 3, and the early-morning index 17 gives image 17 % 5 = 2.
			val timeIndex = getCurrentTimeIndex()
			// 确保索引在列表范围内
			val actualIndex = timeIndex % wallpaperList.size

			if (actualIndex in wallpaperList.indices) {
				val wallpaper = wallpaperList[actualIndex]
				val imageBigUrl = wallpaper.imageBigUrl
				// A blank URL falls back to the default background instead of starting a load.
				if (imageBigUrl.isNullOrBlank()) {
					WallpaperLog.error(TAG, "图片URL为空")
					createDefaultWallpaper()
					return
				}

				// 构建日志
				val timePeriod = when(timeIndex) {
					17 -> "23-24点"
					0 -> "7-8点"
					else -> "${7 + timeIndex}-${7 + timeIndex + 1}点"
				}
				WallpaperLog.debug(TAG, "当前时间索引: $timeIndex ($timePeriod), 图片索引: $actualIndex, 图片URL: $imageBigUrl")

                // If loading fails, bitmap is null. The old image is kept and drawn again.
                loadImageForWallpaper(imageBigUrl) { bitmap -> updateWallpaperCallback(bitmap) }

			} else {
				WallpaperLog.error(TAG, "图片索引超出范围: $actualIndex, 列表大小: ${wallpaperList.size}")
				// 使用默认壁纸
				createDefaultWallpaper()
			}
		}

		override fun onSurfaceCreated(holder: SurfaceHolder) {
			super.onSurfaceCreated(holder)
			WallpaperLog.debug(TAG, "onSurfaceCreated")
		}

		override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
			super.onSurfaceChanged(holder, format, width, height)
			// 更新屏幕尺寸
			screenWidth = width
			// The new size is stored before reloading, so the next decode and the default
			// background both use it.
			screenHeight = height
			WallpaperLog.debug(TAG, "Surface changed: ${width}x${height}")

			// Surface尺寸改变时重新加载壁纸
			if (wallpaperList.isNotEmpty()) {
				// Reloading decodes the image again at the new size. With an empty list nothing is
				// drawn here, and the default appears on the next timer run.
				updateWallpaper()
			}
		}

		override fun onSurfaceDestroyed(holder: SurfaceHolder) {
			super.onSurfaceDestroyed(holder)
			WallpaperLog.debug(TAG, "onSurfaceDestroyed")
			// Cancelling the timer and clearing isVisible keeps later drawFrame calls away from
			// the lost surface.
			updateHandler.removeCallbacks(updateRunnable)
			isVisible = false
		}

		override fun onVisibilityChanged(visible: Boolean) {
			super.onVisibilityChanged(visible)
			isVisible = visible
			// When shown, the list is reloaded, the image is updated and updateRunnable is posted;
			// posting runs it at once, and it then reschedules itself for each following hour.
			if (visible) {
				// 确保数据最新
				WallpaperLog.debug(TAG, "onVisibilityChanged: 可见，开始更新")
				// Reloading each time the wallpaper becomes visible picks up a list newly handed
				// over through MessengerUtil.
				loadWallpaperData()
				// 重新更新壁纸
				if (wallpaperList.isNotEmpty() && screenWidth > 0 && screenHeight > 0) {
					updateWallpaper()
				}
				// 启动定时更新
				updateHandler.post(updateRunnable)
			} else {
				WallpaperLog.debug(TAG, "onVisibilityChanged: 不可见，停止更新")
				// 壁纸不可见时停止更新
				updateHandler.removeCallbacks(updateRunnable)
			}
		}

		override fun onDestroy() {
			super.onDestroy()
			// 清理资源
			updateHandler.removeCallbacks(updateRunnable)
			// Recycling frees the pixel memory of the engine-owned copy, and clearing the field
			// makes drawFrame skip it.
			currentBitmap?.recycle()
			currentBitmap = null
			WallpaperLog.debug(TAG, "onDestroy")
		}
	}
}
