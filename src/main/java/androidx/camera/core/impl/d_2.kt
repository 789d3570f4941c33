package androidx.camera.core.impl

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.applogo.AppLogoCreateActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// Callback dispatcher of the project's minified code, written from its callers; type picks the site.
class d_2(val type: Int, val target: Any) : SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<Map<String, Boolean>> {

    /** 19: pull to refresh on the AI tab reloads its state. */
    override fun onRefresh() {
        val fragment = target as AIWallpaperFragment
        fragment.refreshState()
        fragment.binding?.aiSwipeRefreshLayout?.isRefreshing = false
    }

    /** 20: photo picker tab titles. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = if (position == 0) "图片" else "视频"
    }

    /** 23: app icon maker permission result closes the explanation dialog. */
    override fun onActivityResult(result: Map<String, Boolean>) {
        val activity = target as AppLogoCreateActivity
        activity.activityHelper?.dismiss()
    }
}
