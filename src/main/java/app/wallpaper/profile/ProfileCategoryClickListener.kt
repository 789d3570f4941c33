/*
 * Handles clicks in the profile image container. Action 0 opens a category panel fragment over the
 * screen, and any other action asks the container to hide the panel. Opening builds arguments with
 * the current category and places the category list in MessengerUtil under category_data. It then
 * replaces the panel container in a back-stack transaction and fades the overlay in.
 */
package app.wallpaper.profile

import android.os.Bundle
import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.profileimage.ProfileImageContainerFragment
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryPanelFragment

class ProfileCategoryClickListener(fragment: ProfileImageContainerFragment, private val action: Int) :
    View.OnClickListener {
    private val fragment: ProfileImageContainerFragment

    override fun onClick(v: View) {
        if (action == CATEGORY_OPEN) {
            // A null category is passed as an empty string.
            val curCategory = fragment.category ?: ""
            fragment.categoryPanelFragment = CategoryPanelFragment()
            val args = Bundle()
            args.putString("cur_category", curCategory)
            args.putString("category_panel_source", "category_panel_source_profile_image")
            fragment.categoryPanelFragment!!.arguments = args
            if (fragment.overlayView != null) {
                // The overlay is made visible before the transaction and faded to full opacity
                // after the commit. Both steps are skipped when there is no overlay.
                fragment.overlayView!!.visibility = View.VISIBLE
            }
            MessengerUtil.put("category_data", fragment.categories)
            val transaction =
                fragment.parentFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fade_in_from_top,
                R.anim.fade_out_to_top
            )
            // Adding the transaction to the back stack lets back navigation pop the panel.
            transaction.addToBackStack(null)
            transaction.replace(
                R.id.categoryPanelFL,
                fragment.categoryPanelFragment!!
            )
            // This commits even after the state has been saved, accepting that the transaction may
            // be lost when state is restored.
            transaction.commitAllowingStateLoss()
            if (fragment.overlayView != null) {
                fragment.overlayView!!.animate().alpha(1f).setDuration(200)
                    .start()
            }
        } else {
            fragment.hideCategoryPanel()
        }
    }

    companion object {
        const val CATEGORY_OPEN = 0
    }

    init {
        this.fragment = fragment
    }
}
