/*
 * Routes LiveData results to MainActivity, with the action index choosing the branch. Action 0
 * takes a Boolean and, when it is true, builds the five tab fragments, requests the search hot
 * words, wires the ViewPager2 and custom tab views, and queues idle and startup work before
 * handling the deep link. Action 1 takes a BaseBean holding a WallpaperItemModel and opens
 * DetailFeedActivity on it. Any other action takes the hot-word list; action 0 registers a second
 * instance with action 2 for that list.
 */
package main.handlers

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import api.enqueue
import app.callback.FunctionDelegateObserver
import app.callback.MultiResultCallback
import app.feed.detail.DetailFeedIntentData
import app.tabs.TabConfigurator
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.daily.DailyWallpaperFragment
import com.calnevia.wallpaper.feed.DetailFeedActivity
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.SearchService
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.main.MainAdapter
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.my.MyFragment
import com.calnevia.wallpaper.treasurebox.TreasureBoxFragment
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.StartupTaskHelper
import com.calnevia.wallpaper.wallpaper.WallpaperContainerFragment
import com.calnevia.wallpaper.draranix.DraraNixFragment

class MainLiveDataObserver(
    private val activity: MainActivity,
    private val action: Int
) : Function1<Any?, Unit> {

    /**
     * A String argument always selects action 1, the detail-feed branch, and the string itself is
     * not kept.
     */
    constructor(activity: MainActivity, s: String) : this(activity, 1)

    override fun invoke(token: Any?) {
        when(action) {
            0 ->
                activity.run {
                    val result = token as Boolean
                    // A false value skips all of the setup below.
                    if (result) {
                        // The fragments are added in the order that the tab icons below assign by
                        // index, 0 to 4.
                        tabFragments.add(WallpaperContainerFragment())
                        tabFragments.add(DailyWallpaperFragment())
                        tabFragments.add(DraraNixFragment())
                        tabFragments.add(TreasureBoxFragment())
                        tabFragments.add(MyFragment())
                        // Creates the view model before loading the hot words
                        mainViewModel
                        // The hot words arrive asynchronously into this LiveData, and the action-2
                        // observer handles them for as long as the activity's lifecycle allows.
                        val result = MutableLiveData<Any?>()
                        RetrofitClient.retrofit.create(SearchService::class.java).fetchSearchHotWords().enqueue(MultiResultCallback(result, 5))
                        result.observe(activity, FunctionDelegateObserver(12, MainLiveDataObserver(this, 2)))
                        val myPagerAdapter = MainAdapter(tabFragments, activity)
                        val tabLayout = binding!!.mainTL
                        val viewPager = binding!!.mainVP2
                        // Swiping between pages is turned off, so the tab-selected listener added
                        // after the tabs drives the pager.
                        viewPager.isUserInputEnabled = false
                        viewPager.adapter = myPagerAdapter
                        TabLayoutMediator(tabLayout, viewPager, TabConfigurator(14, this))
                        // Each title gets its own inflated tab view: index 0 gets the selected
                        // home icon and the standard color, and every other index gets its
                        // unselected icon.
                        tabTitles.forEachIndexed { index, tab ->
                            val tabNew = tabLayout.newTab()
                            val itemView = LayoutInflater.from(this).inflate(R.layout.home_tab_item_view, null, false)
                            // missingId tracks the last child looked up, so when a lookup returns
                            // null the exception names that view: the icon ID if the icon is
                            // missing, otherwise the title ID.
                            var missingId = R.id.navIconIV
                            val navIconIV = ViewBindings.findChildViewById<ImageView>(itemView, missingId)
                            if (navIconIV != null) {
                                missingId = R.id.navTitleTV
                                val navTitleTV = ViewBindings.findChildViewById<TextView>(itemView, missingId)
                                if (navTitleTV != null) {
                                    val root = itemView as LinearLayout
                                    when (index) {
                                        0 -> {
                                            navIconIV.setBackgroundResource(R.drawable.tab_home_selected)
                                            navTitleTV.setTextColor(getColor(R.color.wallpaper_standard_color))
                                        }

                                        1 -> navIconIV.setBackgroundResource(R.drawable.tab_daily_unselected)
                                        2 -> navIconIV.setBackgroundResource(R.drawable.tab_work_unselected)
                                        3 -> navIconIV.setBackgroundResource(R.drawable.tab_box_unselected)
                                        else -> navIconIV.setBackgroundResource(R.drawable.tab_me_unselected)
                                    }
                                    navTitleTV.text = tab
                                    tabNew.setCustomView(root)
                                    tabLayout.addTab(tabNew)
                                    // On success the loop moves on to the next title, and only a
                                    // failed lookup falls through to the throw.
                                    return@forEachIndexed
                                }
                            }
                            val resourceName = itemView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                        tabLayout.addOnTabSelectedListener(ClickListener(viewPager, this))
                        // The idle handler holds back the upgrade and charging checks until the
                        // main queue has no pending work.
                        Looper.myQueue().addIdleHandler(MainIdleHandler(this))
                        StartupTaskHelper.init()
                        handleDeepLink(intent)
                    }
                }
            1 ->
                activity.run {
                    val result = token as BaseBean<*>
                    // A response that arrives after the activity is finishing or destroyed is
                    // dropped, so no screen is started from it.
                    if (isFinishing || isDestroyed) {
                        return@run
                    }
                    // Null data opens nothing; otherwise the item goes through MessengerUtil as a
                    // one-item list at position 0 with the deeplink source.
                    val feedModel = result.data as WallpaperItemModel?
                    if (feedModel != null) {
                        try {
                            MessengerUtil.put(
                                "wallpaper_detail_fragment_data_common",
                                DetailFeedIntentData(
                                    position = 0,
                                    dataSource = "deeplink",
                                    dataItems = mutableListOf(feedModel)
                                )
                            )

                            startActivity(Intent(this, DetailFeedActivity::class.java))
                        } catch (e: Exception) {
                            e.message
                        }

                    }
                }
            else ->
                activity.run {
                    // A null or empty list leaves the pending items and the auto-scroll untouched.
                    val result = token as List<String>?
                    if (result != null && result.isNotEmpty()) {
                        // New words are appended, so repeated deliveries add to the pending list
                        // rather than replacing it.
                        pendingItems.addAll(result)
                        MessengerUtil.put("hot_words_data", result)
                        if (pendingItems.isNotEmpty()) {
                            // Removing the queued task before reposting keeps a single auto-scroll
                            // run pending and restarts its delayMillis wait.
                            handler.removeCallbacks(autoScrollTask)
                            handler.postDelayed(autoScrollTask, delayMillis)
                        }
                    }
                }
        }
    }
}
