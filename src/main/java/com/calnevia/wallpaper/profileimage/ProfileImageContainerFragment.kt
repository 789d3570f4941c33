/*
 * Shows image categories as tabs over a pager, with a category panel that can be opened over them.
 * When the view is created, it wires the more-button and the overlay to click listeners. It also
 * asks the activity-scoped ProfileImageViewModel for categories, which posts either server data or
 * the built-in list given here, and observes the result on the view lifecycle. Between onStart and
 * onStop it is registered on the default EventBus, so a category-panel event from the matching
 * source closes the panel and moves the pager. PageChangeCallback keeps category and the selected
 * tab in step with the pager.
 */
package com.calnevia.wallpaper.profileimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.livedata.ObserverBridge
import app.wallpaper.profile.ProfileCategoryClickListener
import app.wallpaper.profile.ProfileImageRunnable
import com.google.android.material.tabs.TabLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryPanelFragment
import event.CategoryPanelEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileImageContainerFragment : BaseFragment() {

    /**
     * The same instance is shared with every fragment in the activity that asks for
     * ProfileImageViewModel through activityViewModels, including ProfileImageFragment.
     */
    private val viewModel: ProfileImageViewModel by activityViewModels()

    var categoryPanelFragment: CategoryPanelFragment? = null

    val categories = ArrayList<CategoryModel>()
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var adapter: ProfileImageAdapter? = null
    var overlayView: FrameLayout? = null
    private var categoryMoreView: ImageView? = null

    /**
     * Must be assigned before it is read, directly or through currentCategory; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var category: String

    // 当前分类，同 category
    var currentCategory: String
        get() = category
        set(value) {
            category = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.profile_image_container_fragment, container, false)
        tabLayout = rootView.findViewById(R.id.profileImageTL)
        categoryMoreView = rootView.findViewById(R.id.categoryMoreIV)
        viewPager = rootView.findViewById(R.id.profileImageVP2)
        overlayView = rootView.findViewById(R.id.categoryPanelFL)
        categoryMoreView?.setOnClickListener(ProfileCategoryClickListener(this, 0))
        overlayView?.setOnClickListener(ProfileCategoryClickListener(this, 1))
        // Makes sure the activity-scoped view model exists
        viewModel
        // 分类来自服务器（home/getImageCategory）；请求失败时用这份固定分类，结果到达后再建标签页
        val categoriesLiveData = viewModel.getCategories(
            arrayListOf(
                CategoryModel("1", "推荐-图像"),
                CategoryModel("2", "动漫"),
                CategoryModel("3","ins"),
                CategoryModel("4","男性女性"),
                CategoryModel("5","风景"),
                CategoryModel("6","二次元"),
                CategoryModel("7","动画")
            )
        )
        // Fills the tabs and pager once the category list arrives
        categoriesLiveData.observe(viewLifecycleOwner, ObserverBridge(2, ActionCallback(12, this)))
        return rootView
    }

    /**
     * Does nothing unless the panel fragment is both added and visible.
     */
    fun hideCategoryPanel() {
        val fragment = categoryPanelFragment
        if (fragment != null && fragment.isAdded && fragment.isVisible) {
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved, but the removal is then not part of that saved state.
            fragment.parentFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in_from_top,
                    R.anim.fade_out_to_top
                )
                .remove(fragment)
                .commitAllowingStateLoss()
            // The end action runs only after the 200 ms fade has brought the overlay to full
            // transparency.
            overlayView?.animate()?.alpha(0f)?.setDuration(200)?.withEndAction(ProfileImageRunnable(this, 0))?.start()
        }
    }

    /**
     * EventBus delivers this on the main thread, so the view calls below run there whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CategoryPanelEvent) {
        // Drops events from any other source and events that arrive while this fragment is not
        // visible.
        if (!isVisible || event.source != "category_panel_source_profile_image") {
            return
        }
        hideCategoryPanel()
        viewPager?.setCurrentItem(event.position)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the pair balanced; EventBus throws if
        // a subscriber is registered twice, so moving only one of the two calls breaks this.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * categories must have an entry for every pager position, because onPageSelected indexes it
     * directly and an out-of-range page throws IndexOutOfBoundsException.
     */
    class PageChangeCallback(private val fragment: ProfileImageContainerFragment) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val categoryModel = fragment.categories[position]
            // A null category is stored as an empty string, so the previous page's category is
            // never left behind.
            if (categoryModel.category != null) {
                fragment.category = categoryModel.category ?: ""
            } else {
                fragment.category = ""
            }
            // Selecting the tab keeps the strip in step whether the page changed by a swipe or by
            // setCurrentItem in onMessageEvent.
            fragment.tabLayout?.getTabAt(position)?.select()
        }
    }


}
