/*
 * Binds the finger-ripple feed item: it inflates the layout, loads the images and creates a ripple
 * view inside the animation container. It installs a FingerTouchListener on the item view in mode
 * 0 and on the container in mode 1. The listeners are set both on bind and on attach. The delegate
 * remembers the holder attached last, so detaching that holder removes the item's listener and
 * clears its particles. The interact action starts the finger wallpaper service.
 */
package app.feed.interact

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.detail.BottomBarToggleListener
import app.feed.detail.BottomToolsClickHandler
import app.feed.detail.DetailFeedCallback
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractFingerDelegate.InteractFeedItemViewHolder
import com.calnevia.wallpaper.interact.finger.FingerWallpaperService
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.view.FingerImageRippleView

class FeedFingerDelegate(
    activity: AppCompatActivity,
    viewModel: DetailFeedViewModel,
    tracker: BottomBarToggleListener,
    itemWrapInvoker: BottomToolsClickHandler?,
    settings: DetailFeedCallback,
) : WallpaperItemDelegate(activity, viewModel, tracker, itemWrapInvoker, settings) {

    /**
     * Holds only the most recently attached holder; an older holder detached after a newer one has
     * attached keeps its listener and particles.
     */
    private var activeHolder: InteractFeedItemViewHolder? = null

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return InteractFeedItemViewHolder(
            view = LayoutInflater.from(context)
                .inflate(R.layout.feed_item_finger, parent, false)
        )
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder) {
        (holder as InteractFeedItemViewHolder).run {
            activeHolder = this
            itemView.isClickable = true
            itemView.isFocusable = true
            // The container takes neither clicks nor focus, so the item view stays the clickable
            // target; the container's own touch listener is still called.
            animationContainer.apply {
                isClickable = false
                isFocusable = false
            }
            itemView.setOnTouchListener(null)
            // The second argument picks the listener's branch: 0 for the item view, 1 for the
            // container.
            itemView.setOnTouchListener(FingerTouchListener(this, 0))
            animationContainer.setOnTouchListener(FingerTouchListener(this, 1))
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder) {
        (holder as InteractFeedItemViewHolder).run {
            // Reference comparison with the stored holder; detaching any other holder does
            // nothing.
            if (activeHolder == holder) {
                // Only the item view's listener is removed; the container keeps its listener.
                itemView.setOnTouchListener(null)
                rippleView?.clearAllParticles()
                activeHolder = null
            }
        }
    }

    override fun bindExtras(holder: BaseViewHolder, item: WallpaperItemModel) {
        (holder as InteractFeedItemViewHolder).run {
            wallpaperView.setImageURI(item.imageBigUrl)
            foregroundView.setImageURI(item.imageForegroundUrl)
            // The ripple view is created once per holder and reused when the holder is rebound to
            // another item.
            if (rippleView == null) {
                rippleView = FingerImageRippleView(itemView.context).also {
                    animationContainer.addView(it)
                }
            }
            rippleView?.apply {
                // Uses the first widget image's URL when it is present and not blank; otherwise
                // the app logo drawable is used as the particle.
                val particleUrl = item.widgetImages?.firstOrNull()?.image
                if (!particleUrl.isNullOrBlank()) {
                    particleImageUrl = particleUrl
                } else {
                    particleImage = ContextCompat.getDrawable(itemView.context, R.drawable.app_logo)
                }
            }

            // Reinstalled here as well as in onViewAttached, so a rebound holder gets listeners
            // that point at it.
            itemView.setOnTouchListener(null)
            itemView.setOnTouchListener(FingerTouchListener(this, 0))
            animationContainer.setOnTouchListener(FingerTouchListener(this, 1))
        }
    }

    override fun onInteractClick(context: Context, item: WallpaperItemModel) {
        // Exceptions from building the interact data or starting the service go to
        // showSetWallpaperError.
        try {
            FingerWallpaperService.newInstance(
                context = context,
                interactData = buildInteractData(item)
            )
        } catch (error: Exception) {
            showSetWallpaperError(context, error)
        }
    }

}
