/*
 * Runs one of three deferred UI tasks on the to-do activity, chosen by type: 0 requests a layout
 * of the scroll view, 1 captures the list as a bitmap and opens a wallpaper preview with it, and
 * any other value scrolls to the bottom. The capture hides the add, restore, lock and lock-tip
 * controls and every item's delete button before drawing. It shows them again in finally, so they
 * come back even if drawing or navigation throws.
 */
package app.todolist.listeners

import android.graphics.Canvas
import android.widget.ScrollView
import navigation.VipNavigator
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.extension.viewToBitmap
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.view.TodoListItemView

/**
 * TodoListTaskRunnable类 - 待办清单任务Runnable
 */
internal class TodoListTaskRunnable(
    private val activity: TodoListActivity, private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> activity.scrollView?.requestLayout()
            1 -> {
                // 生成待办清单截图
                if(activity.binding==null) return
                try{
                    // 在截图前隐藏编辑相关UI元素和删除按钮
                    activity.addButton?.hide()
                    activity.restoreText?.hide()
                    activity.lockButton?.hide()
                    activity.lockTipText?.hide()

                    // 隐藏所有Item的删除按钮
                    val container = activity.todoListLayout
                    if (container != null) {
                        val itemCount = container.childCount
                        for (i in 0 until itemCount) {
                            val child = container.getChildAt(i)
                            if (child is TodoListItemView) {
                                child.setDeleteButtonVisible(false)
                            }
                        }
                    }

                    // 将截图区域绘制为位图
                    val bitmap = activity.binding.overlayContainer.viewToBitmap()
                    val canvas = Canvas(bitmap)
                    activity.binding.overlayContainer.draw(canvas)
                    val textView=activity.binding.actionButton
                    var wallpaperModel= WallpaperItemModel();
                    wallpaperModel.wallpaperBitmap=bitmap;
                    VipNavigator.openPreview(activity,textView,wallpaperModel)
                    ToastUtil.showLong("任务可在 我->待办清单 更新哦")
                }finally {
                    // 恢复编辑相关UI元素和删除按钮显示
                    activity.lockTipText?.show()
                    activity.addButton?.show()
                    activity.restoreText?.show()

                    // 恢复所有Item的删除按钮显示
                    val container = activity.todoListLayout
                    // Delete buttons are set visible on every item view, whatever their state was
                    // before the capture.
                    if (container != null) {
                        val itemCount = container.childCount
                        for (i in 0 until itemCount) {
                            val child = container.getChildAt(i)
                            if (child is TodoListItemView) {
                                child.setDeleteButtonVisible(true)
                            }
                        }
                    }

                    activity.lockButton?.show()
                }
            }
            else -> activity.scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }
}
