/*
 * Shows the paged wallpaper screen for one wallpaper type and the category panel that can be laid
 * over it. onCreate requests the categories for wallpaperType. It then observes both that result
 * and the activity's shared wallpaper list, passing each to a WallpaperEventCallback with a
 * different index. onCreateView binds the views and attaches click listeners to the "more" icon
 * and the panel container. The fragment listens on EventBus only while started. A
 * CategoryPanelEvent from the wallpaper source closes the panel and moves the pager to the chosen
 * page.
 */
package com.calnevia.wallpaper.wallpaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.enqueue
import app.callback.CategoryReportCallback
import app.callback.FunctionDelegateObserver
import com.google.android.material.tabs.TabLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryPanelFragment
import event.CategoryPanelEvent
import app.wallpaper.WallpaperClickListener
import app.wallpaper.WallpaperEventCallback
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class WallpaperFragment : BaseFragment() {
    var rootView: View? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    var categoryMoreView: ImageView? = null
    var categoryPanelContainer: FrameLayout? = null
    var categoryPanelFragment: CategoryPanelFragment? = null
    val wallpapers = ArrayList<Any>()
    var wallpaperAdapter: WallpaperAdapter? = null
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for it gets the
     * same instance and the same wallpaperList.
     */
    val viewModel: WallpaperViewModel by activityViewModels()

    // 当前壁纸类型下的当前选中分类
    var currentCategory: String = ""

    /**
     * Sent as the type key to fetchCategory; it is a getter, so a subclass can override it and
     * reuse the rest of this flow.
     */
    override val wallpaperType: String
        get() = "static"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Categories of this wallpaper type, filled once the request completes
        val categoryData = MutableLiveData<Any?>()
        RetrofitClient.retrofit.create(WallpaperPureService::class.java)
            .fetchCategory(wallpaperType)
            .enqueue(CategoryReportCallback(categoryData, 1))
        // Both observers use the fragment itself as lifecycle owner rather than its view, so they
        // stay active from onCreate until onDestroy.
        categoryData.observe(this, FunctionDelegateObserver(5, WallpaperEventCallback(this, 1)))
        viewModel.wallpaperList.observe(this, FunctionDelegateObserver(5, WallpaperEventCallback(this, 0)))
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.wallpaper_fragment, container, false)
        tabLayout = rootView?.findViewById(R.id.wallpaperTL)
        viewPager = rootView?.findViewById(R.id.homeVP2)
        categoryMoreView = rootView?.findViewById(R.id.homeCategoryMoreIV)
        categoryPanelContainer = rootView?.findViewById(R.id.categoryPanelFL)
        viewPager?.isUserInputEnabled = true
        // ViewPager2 keeps up to three pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 3
        viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        (viewPager?.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(5)
        categoryMoreView?.setOnClickListener(WallpaperClickListener(this, 0))
        categoryPanelContainer?.setOnClickListener(WallpaperClickListener(this, 1))
        // Not null here, since it was assigned from inflate above.
        return rootView!!
    }

    /**
     * Does nothing when no panel was opened or the panel is not added and visible. Otherwise it
     * removes the panel with slide animations and fades its container out over 200 ms.
     * commitAllowingStateLoss lets the removal go through even after the state has been saved.
     */
    fun hideCategoryPanel() {
        categoryPanelFragment?.let { findFragment ->
            if (!findFragment.isAdded || !findFragment.isVisible) {
                return
            }
            val transaction = findFragment.parentFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in_from_top,
                    R.anim.fade_out_to_top
                )
            transaction.remove(findFragment).commitAllowingStateLoss()
            categoryPanelContainer?.animate()?.alpha(0f)?.setDuration(
                200L
            )?.withEndAction {
                // The field is cleared only when the fade ends, not at the moment of removal.
                categoryPanelFragment = null
                // The faded container would still catch every tap on the page
                categoryPanelContainer?.visibility = View.GONE
            }?.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CategoryPanelEvent) {
        // Events that arrive while this fragment is hidden or not added are dropped.
        if (!isVisible) return
        // Only panels opened from the wallpaper source are handled; events from any other source
        // are ignored.
        when(event.source) {
            "category_panel_source_wallpaper" -> {
                hideCategoryPanel()
                viewPager?.currentItem = event.position
            }
            else -> {

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events arrive only between onStart and onStop;
        // registering twice without an unregister makes EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
