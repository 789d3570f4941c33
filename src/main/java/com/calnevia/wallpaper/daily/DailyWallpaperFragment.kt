/*
 * Shows a daily wallpaper feed. The view is inflated, a click handler is wired to the error view,
 * and a Retrofit request is started. The request's callback writes into a LiveData tied to the
 * view's lifecycle, and ObserverBridge and ActionCallback forward results to this fragment. The
 * binding exists only from onCreateView to onDestroyView.
 */
package com.calnevia.wallpaper.daily

import api.enqueue
import app.activityclick.SwitchClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.callback.WallpaperItemCallback
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.databinding.DailyWallpaperFragmentBinding
import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import app.livedata.ObserverBridge

class DailyWallpaperFragment : BaseFragment() {
    /**
     * viewModels() creates the model lazily on first access and scopes it to this fragment.
     */
    val viewModel: DetailFeedViewModel by viewModels()
    var binding: DailyWallpaperFragmentBinding? = null
    var loadingLayout: LinearLayout? = null
    var errorLayout: LinearLayout? = null
    var detailFragment: DetailFeedFragment? = null

    fun loadDailyFeed() {
        // Makes sure the shared view model is created before loading
        viewModel

        // Each call makes its own LiveData and observer, so a second load does not reuse the first
        // one's source.
        val dailyFeedLiveData = MutableLiveData<Any?>()
        RetrofitClient.retrofit
            .create(WallpaperPureService::class.java)
            .fetchDailyFeed()
            .enqueue(WallpaperItemCallback(dailyFeedLiveData, 1))

        // The fragment's view is the lifecycle owner, so results arrive only while it is at least
        // started.
        dailyFeedLiveData.observe(
            viewLifecycleOwner,
            ObserverBridge(11, ActionCallback(28, this))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! accesses below rely on this assignment, since the binding is null outside the
        // view's lifetime.
        binding = DailyWallpaperFragmentBinding.inflate(inflater, container, false)
        loadingLayout = binding!!.root.findViewById(R.id.loadingLL)
        errorLayout = binding!!.root.findViewById(R.id.errorRootView)
        // Taps on the error view go to SwitchClickListener with this fragment.
        errorLayout?.setOnClickListener(SwitchClickListener(26, this))

        // The request runs each time a view is created, so a view recreated after onDestroyView
        // fetches again.
        loadDailyFeed()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy until the next onCreateView.
        binding = null
    }
}
