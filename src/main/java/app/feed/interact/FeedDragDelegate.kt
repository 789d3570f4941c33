/*
 * Binds the drag-interactive feed item: it inflates the layout, loads the wallpaper and foreground
 * images, and installs a DragTouchListener on the foreground view. It also keeps the drag state
 * that this listener reads and writes. After the views are laid out, binding records the
 * foreground's position and size, and it records the whole item's size as the drag area. The
 * interact action starts the drag wallpaper service and reports any exception through the base
 * class.
 */
package app.feed.interact

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.detail.BottomBarToggleListener
import app.feed.detail.BottomToolsClickHandler
import app.feed.detail.DetailFeedCallback
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractDragDelegate.InteractFeedItemViewHolder
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel

class FeedDragDelegate(
    activity: AppCompatActivity,
    viewModel: DetailFeedViewModel,
    tracker: BottomBarToggleListener,
    itemWrapInvoker: BottomToolsClickHandler?,
    settings: DetailFeedCallback,
) : WallpaperItemDelegate(activity, viewModel, tracker, itemWrapInvoker, settings) {

    var startTouchX = 0f;  // 上一次触摸点的屏幕坐标
    var startTouchY = 0f;
    var originX = 0f;      // 前景图的初始位置
    var originY = 0f;
    /**
     * Set on DOWN and cleared on UP or CANCEL; MOVE changes nothing while it is false.
     */
    var dragging = false;
    /**
     * Kept so that a new touch or a new release can cancel the running coast animation before
     * starting another.
     */
    var releaseAnimator: ValueAnimator? = null
    /**
     * Written on release and again by the animator on each bounce.
     */
    var velocityX = 0f
    var velocityY = 0f
    var lastX = 0f
    var lastY = 0f
    var viewWidth = 0
    var viewHeight = 0
    var itemWidth = 0
    var itemHeight = 0

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return InteractFeedItemViewHolder(
            view = LayoutInflater.from(context)
                .inflate(R.layout.feed_item_drag, parent, false)
        )
    }

    override fun bindExtras(holder: BaseViewHolder, item: WallpaperItemModel) {
        (holder as InteractFeedItemViewHolder).run {
            // Posted so the values are read after layout; a freshly inflated view could still
            // report zero for x and width. Each bind overwrites these shared values, so the item
            // bound last sets them for every item.
            foregroundView.post {
                // 记录前景图的初始位置与尺寸
                originX = foregroundView.x
                originY = foregroundView.y
                viewWidth = foregroundView.width
                viewHeight = foregroundView.height
                // 拖动区域的尺寸：整个条目
                dragAreaWidth = itemView.width
                dragAreaHeight = itemView.height
            }
            foregroundView.apply {
                isClickable = true
                isFocusable = true
                // A new listener is created for each bind, and all of them share this delegate's
                // state.
                setOnTouchListener(DragTouchListener(holder, this@FeedDragDelegate))
            }
            wallpaperView.setImageURI(item.imageBigUrl)
            foregroundView.setImageURI(item.imageForegroundUrl)
        }
    }

    override fun onInteractClick(context: Context, item: WallpaperItemModel) {
        // Exceptions from building the interact data or starting the service go to
        // showSetWallpaperError.
        try {
            DragWallpaperService.newInstance(
                context = context,
                interactData = buildInteractData(item)
            )
        } catch (error: Exception) {
            showSetWallpaperError(context, error)
        }
    }

}
