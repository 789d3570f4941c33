/*
 * Routes item clicks from many lists through one listener: type picks one of fifteen numbered
 * branches or a default, and any1 and any2 are cast to the two objects that branch needs. These
 * are usually an adapter or view holder plus the clicked model. Most branches forward the model or
 * position to a callback held by the adapter or delegate. The screen-opening branches first place
 * their data in MessengerUtil and then start the detail activity. A type that does not match its
 * arguments throws ClassCastException when the item is clicked.
 */
package app.itemclick

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.applogo.AppSelectActivity
import com.calnevia.wallpaper.applogo.ColorAdapter
import com.calnevia.wallpaper.feed.DetailFeedActivity
import com.calnevia.wallpaper.feed.menu.view.MenuItemView
import com.calnevia.wallpaper.measure.scale.ScaleMeasureActivity
import com.calnevia.wallpaper.model.ProfileImageModel
import com.calnevia.wallpaper.model.RollDanmuModel
import com.calnevia.wallpaper.model.TagModel
import com.calnevia.wallpaper.model.TreasureModel
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.model.DraraNixGroup
import com.calnevia.wallpaper.photo.MediaAdapter
import com.calnevia.wallpaper.profileimage.ProfileImageDelegate
import com.calnevia.wallpaper.profileimage.detail.ProfileImageDetailActivity
import com.calnevia.wallpaper.talralio.RollDanmuListAdapter
import com.calnevia.wallpaper.share.ShareAdapter
import com.calnevia.wallpaper.slideshow.SlideshowThumbnailAdapter
import com.calnevia.wallpaper.treasurebox.TreasureAdapter
import com.calnevia.wallpaper.utils.MessengerUtil
import app.feed.detail.DetailFeedIntentData
import app.wallpaper.popup.PopupMenuAction
import app.ui.list.MediaSelectionListener
import study.plan.TaskItemModel
import app.adapter2.TaskItemDelegate
import ai.ui.RecommendTextDelegate
import app.feed.interact.TagFeedDelegate
import wallpaper.ui.adapter.PackageGroupAdapter
import media.ListEntry
import kotlin.jvm.internal.Ref

/**
 * Both arguments are fixed at construction, so the model or holder captured when the listener is
 * created is the one used on every click.
 */
class ItemClickListener(val type: Int, val any1: Any, val any2: Any): View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                // Double-press to close uses a LongRef shared across clicks. For example, clicks
                // at 1000 and 1400 ms give 400 < 500, which finishes the activity, while clicks at
                // 1000 and 1600 ms do not.
                val lastClickTime = any1 as Ref.LongRef
                val activity = any2 as ScaleMeasureActivity
                val curTime = System.currentTimeMillis()
                if (curTime - lastClickTime.element < 500) {
                    activity.finish()
                }
                // Updated on every click, including the one that finishes, so each press is
                // measured against the one just before it.
                lastClickTime.element = curTime
            }
            1 -> {
                (any1 as TreasureAdapter).itemClickListener(any2 as TreasureModel)
            }
            2 -> {
                // The action's listener runs, then the bar is dismissed
                (any2 as View.OnClickListener).onClick(view)
                (any1 as Snackbar).dismiss()
            }
            3 -> {
                (any1 as TaskItemDelegate).callHandler.invoke((any2 as TaskItemModel).index)
            }
            4 -> {
                val model = any1 as WallpaperItemModel
                val holder = any2 as RecyclerView.ViewHolder
                // Models of type ai open AIDetailActivity, and all others open DetailFeedActivity
                // with a one-item list and the holder's bindingAdapterPosition. In both cases the
                // model goes into MessengerUtil before the screen is started.
                if (model.type == "ai") {
                    MessengerUtil.put("wallpaper_ai_detail_activity_data", model)
                    AIDetailActivity.openThisPage(holder.itemView.context, "", "")
                } else {
                    MessengerUtil.put("wallpaper_detail_fragment_data_common", DetailFeedIntentData(holder.bindingAdapterPosition, "all", arrayOf(model).asList()))
                    holder.itemView.context.apply {
                        startActivity(Intent(this, DetailFeedActivity::class.java))
                    }
                }
            }
            5 -> {
                (any1 as RecommendTextDelegate).callback(any2 as String)
            }
            6 -> {
                ((any1 as MediaAdapter).listener as MediaSelectionListener).onMediaSelected(any2 as ListEntry)
            }
            7 -> {
                (any1 as PackageGroupAdapter).dragListener.invoke(any2 as DraraNixGroup)
            }
            8 -> {
                (any1 as AppSelectActivity.AppAdapter.AppViewHolder).apply {
                    val adapter = any2 as AppSelectActivity.AppAdapter
                    // The NO_POSITION (-1) guard skips clicks on a holder with no current
                    // position, which would otherwise index apps with -1.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        adapter.onItemClickListener.invoke(adapter.apps[adapterPosition])
                    }
                }
            }
            9 -> {
                (any1 as ColorAdapter).apply {
                    val position = (any2 as ColorAdapter.ColorViewHolder).adapterPosition
                    // return@apply leaves only the apply block, and since nothing follows it,
                    // onClick ends too.
                    if (position == RecyclerView.NO_POSITION) return@apply
                    val previousPosition = this.selectedPosition
                    this.selectedPosition = position
                    // Both the old and new rows are notified so each rebinds against the new
                    // selectedPosition. For example, moving from 2 to 5 notifies 2 then 5, and
                    // clicking 5 again notifies 5 twice.
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(this.selectedPosition)
                    onColorClickListener(
                        this.selectedPosition,
                        this.colors[this.selectedPosition]
                    )
                }
            }
            10 -> {
                (any1 as ProfileImageDelegate.ProfileImageViewHolder).apply {
                    val model = any2 as ProfileImageModel
                    val context = itemView.context
                    // The model is stored under its key before the detail activity is started from
                    // the holder's own context.
                    MessengerUtil.put("messenger_profile_detail_data", model)
                    context.startActivity(Intent(context, ProfileImageDetailActivity::class.java))
                }
            }
            11 -> {
                (any1 as TagFeedDelegate).render((any2 as TagModel))
            }
            12 -> {
                (any1 as RollDanmuListAdapter).itemClickListener((any2 as RollDanmuModel))
            }
            13 -> {
                // The menu view is passed to the action together with its own itemClickListener.
                val menuItemView = any2 as MenuItemView
                (any1 as PopupMenuAction).invoke(menuItemView, menuItemView.itemClickListener)
            }
            14 -> {
                (any1 as ShareAdapter.ShareViewHolder).apply {
                    val adapter = any2 as ShareAdapter
                    val position = adapterPosition
                    // Nothing happens when the position is NO_POSITION or the adapter's listener
                    // is null.
                    if (position != RecyclerView.NO_POSITION) {
                        with(adapter) {
                            this.listener?.invoke(this.items[position])
                        }
                    }
                }
            }
            else -> {
                val adapter = any1 as SlideshowThumbnailAdapter
                val holder = any2 as SlideshowThumbnailAdapter.ViewHolder
                // Unlike branches 8 and 14, adapterPosition is passed as is, so the callback can
                // receive NO_POSITION.
                adapter.onThumbnailClick.invoke(holder.adapterPosition)
            }
        }
    }
}
