/*
 * One callable that picks one of four handlers by kind and casts its three captured values to
 * match that handler. Kind 2, made by the secondary constructor, handles an apply-wallpaper check.
 * A "reject" on a priced wallpaper for a non-VIP user shows a bottom price popup whose view gets a
 * kind 0 instance of this class. Kind 0 sends the chosen option to the VIP screen or the payment
 * dialog, then dismisses that popup through the shared reference. Kind 1 handles a prepared video
 * player, and any other kind a player error.
 */
package app.feed.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.PaymentDialogHelper
import com.calnevia.wallpaper.ext.RoundProvider
import com.calnevia.wallpaper.feed.dialog.Commercial
import com.calnevia.wallpaper.feed.dialog.PricePopupView
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteract3DDelegate.InteractVideoFeedItemViewHolder
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.WallpaperLog
import app.feed.interact.VideoWallpaperItemDelegate
import app.feed.interact.WallpaperItemDelegate
import vip.VipNavigator
import kotlin.jvm.internal.Ref

class WallpaperFeedCallback(
    private val captured1: Any?,
    private val captured2: Any?,
    private val kind: Int,
    private val captured3: Any?
) : (Any?) -> Any? {

    /**
     * Puts delegate in the first slot and item in the second, the order the kind 2 branch casts
     * them back in.
     */
    constructor(
        item: WallpaperItemModel,
        delegate: WallpaperItemDelegate,
        holder: BaseViewHolder
    ) : this(delegate, item, 2, holder)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if kind and captured values were paired
                // wrongly at construction.
                val commercial = p1 as Commercial
                val ctx = captured1 as Context
                val model = captured2 as WallpaperItemModel
                val popupRef = captured3 as Ref.ObjectRef<PopupWindow?>
                when (commercial) {
                    Commercial.VIP -> {
                        VipNavigator.open(ctx)
                    }
                    Commercial.WALLPAPER_BUY -> {
                        PaymentDialogHelper.showPaymentDialog(ctx, model, MultiSupplier(3), MultiSupplier(3))
                    }
                }
                // Runs after either option, so the popup closes whichever one was chosen.
                popupRef.element?.dismiss()
                return Unit
            }
            1 -> {
                val player = p1 as WallpaperVideoPlayer
                val videoUrl = captured1 as String
                val progressBar = captured2 as ProgressBar?
                val onContentStarted = captured3 as ((WallpaperVideoPlayer) -> Unit)?
                WallpaperLog.debug("VideoPlayerManager", "Video prepared: $videoUrl")
                progressBar?.visibility = View.GONE
                // Called only after the progress bar is hidden, so the callback sees the video as
                // already showing.
                onContentStarted?.invoke(player)
                return Unit
            }
            2 -> {
                val checkState = p1 as String
                val e = captured1 as WallpaperItemDelegate
                val item = captured2 as WallpaperItemModel
                val holder = captured3 as BaseViewHolder
                WallpaperLog.debug("applyWallpaperClick checkState:$checkState")
                when (checkState) {
                    "reject" -> {
                        // For example, price 5 for a non-VIP user shows the popup; price 0, or a
                        // VIP user, falls through to binding the preview.
                        if(item.price > 0 && !LoginUtil.getUserModel().isVip){
                            val context = holder.itemView.context
                            // Starts empty and is filled once the window exists below; the kind 0
                            // callback holds this same reference, so it can dismiss a window built
                            // after it.
                            val popupRef = Ref.ObjectRef<PopupWindow?>()
                            val parent = holder.itemView
                            val customView =
                                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                                    R.layout.price_popup_window,
                                    null
                                )
                            val pricePopupLayout = customView.findViewById<FrameLayout>(R.id.pricePopupContentFL)
                            val pricePopupView = PricePopupView(context).apply {
                                commercialCallback = WallpaperFeedCallback(context, item, 0, popupRef)
                                priceView?.text = String.format(context.getString(R.string.buy_wallpaper), item.price.toString())
                            }

                            pricePopupLayout.addView(pricePopupView)
                            // Elevation plus a rounded outline with clipToOutline gives a shadowed
                            // card whose content is cut to the corners.
                            pricePopupLayout.elevation = 30f
                            pricePopupLayout.outlineProvider = RoundProvider(context.resources.getDimension(
                                R.dimen.dimen_8))
                            pricePopupLayout.clipToOutline = true
                            val popupWindow = PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                isClippingEnabled = false
                                isOutsideTouchable = true
                                isTouchable = true
                                // Focusable and outside-touchable let a touch outside the popup
                                // close it, together with the transparent background set below.
                                isFocusable = true
                                animationStyle = R.style.PopupWallpaperSettingAnimation
                            }
                            popupRef.element = popupWindow
                            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            // Bottom gravity offset by the navigation bar height keeps the popup
                            // above that bar.
                            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, DeviceUtil.getNavigationBarHeight(context))
                            // Early return, so the preview is not bound while the price popup is
                            // shown.
                            return Unit
                        }
                    }
                }
                // Reached for every state except "reject", and for "reject" when the wallpaper is
                // free or the user is VIP.
                e.bindPreview(holder, item)
                return Unit
            }
            else -> {
                // The error path falls back to the thumbnail by showing it and hiding the player
                // view.
                val exception = p1 as Exception
                val delegate = captured1 as VideoWallpaperItemDelegate
                val holder = captured2 as InteractVideoFeedItemViewHolder
                val player = captured3 as WallpaperVideoPlayer
                
                WallpaperLog.error(delegate.logTag, "Video player error: ${exception.message}")
                
                holder.thumbnailView.visibility = View.VISIBLE
                
                player.visibility = View.GONE
                
                // Returns true, which the error paths in this code read as handled; that stops
                // their retry or reload.
                return true
            }
        }
    }
}
