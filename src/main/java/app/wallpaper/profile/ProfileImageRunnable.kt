/*
 * Deferred task for the profile image container: action 0 hides the overlay view and any other
 * action refreshes the whole adapter. Each action does nothing when its target is null.
 */
package app.wallpaper.profile

import android.view.View
import com.calnevia.wallpaper.profileimage.ProfileImageContainerFragment

class ProfileImageRunnable(fragment: ProfileImageContainerFragment, private val action: Int) :
    Runnable {
    private val fragment: ProfileImageContainerFragment

    override fun run() {
        when (action) {
            CATEGORY_ANIM_HIDE -> fragment.overlayView?.visibility = View.GONE
            else -> fragment.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        const val CATEGORY_ANIM_HIDE = 0
    }

    init {
        this.fragment = fragment
    }
}
