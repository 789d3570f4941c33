/*
 * Reports an animation's progress back to the object that owns it, and a type code fixed at
 * construction picks the behaviour. For types 0 to 2 the owner is a ControlsAnimator. On start,
 * operationState becomes 3. On end, it becomes 1 for type 0 or 2 for types 1 and 2, and if
 * runHidePlayerControlViewFlag is set, the owner's hideControllerRunnable is posted once on the
 * StyledPlayerControlView. Any other type, which the second public constructor sets to 3, springs
 * the holder's foreground view back to the FeedDragDelegate origin when the animation ends.
 */
package app.animation.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteractDragDelegate.InteractFeedItemViewHolder

import app.feed.interact.FeedDragDelegate

/**
 * target and animationOwner are stored as Any and cast back in each branch, so a type code paired
 * with the wrong objects throws ClassCastException at the first callback.
 */
class AnimationStateListener private constructor(
    private val type: Int,
    private val target: Any,
    private val animationOwner: Any
) : AnimatorListenerAdapter() {

    /**
     * Builds the player-controls variant; type must be 0, 1 or 2 for the callbacks' casts to match
     * these arguments.
     */
    constructor(
        controlsAnimator: ControlsAnimator,
        playerControlView: StyledPlayerControlView,
        type: Int
    ) : this(type, playerControlView, controlsAnimator)

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {
                (animationOwner as ControlsAnimator).operationState = 3
            }

            1 -> {
                (animationOwner as ControlsAnimator).operationState = 3
            }

            2 -> {
                (animationOwner as ControlsAnimator).operationState = 3
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                val controlsAnimator = animationOwner as ControlsAnimator
                controlsAnimator.operationState = 1
                // The hide is posted to the view, so it runs after this callback instead of inside
                // it, and the flag is cleared so that a later end does not queue it again.
                if (controlsAnimator.runHidePlayerControlViewFlag) {
                    (target as StyledPlayerControlView).post(controlsAnimator.hideControllerRunnable)
                    controlsAnimator.runHidePlayerControlViewFlag = false
                }
            }

            1 -> {
                val controlsAnimator = animationOwner as ControlsAnimator
                controlsAnimator.operationState = 2
                if (controlsAnimator.runHidePlayerControlViewFlag) {
                    (target as StyledPlayerControlView).post(controlsAnimator.hideControllerRunnable)
                    controlsAnimator.runHidePlayerControlViewFlag = false
                }
            }

            2 -> {
                val controlsAnimator = animationOwner as ControlsAnimator
                controlsAnimator.operationState = 2
                if (controlsAnimator.runHidePlayerControlViewFlag) {
                    (target as StyledPlayerControlView).post(controlsAnimator.hideControllerRunnable)
                    controlsAnimator.runHidePlayerControlViewFlag = false
                }
            }

            else -> {
                // Animates over 300 ms back to the delegate's originX and originY and resets both
                // scales to 1f.
                val foregroundAnimator = (target as InteractFeedItemViewHolder).foregroundView.animate()
                val dragDelegate = animationOwner as FeedDragDelegate
                foregroundAnimator
                    .x(dragDelegate.originX)
                    .y(dragDelegate.originY).scaleX(1f)
                    .scaleY(1f).setDuration(300L).start()
            }
        }
    }

    constructor(holder: InteractFeedItemViewHolder, delegate: FeedDragDelegate) : this(3, holder, delegate)
}
