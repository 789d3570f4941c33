package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.FunctionDelegateObserver
import app.wallpaper.profile.ProfileImageResponseHandler
import com.calnevia.wallpaper.profileimage.ProfileImageFragment

/**
 * 下拉刷新；kind 5：头像列表重新加载第一页
 */
class RefreshListener(val kind: Int, val target: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val fragment = target as ProfileImageFragment
        fragment.viewModel.getProfileImages(fragment.category)
            .observe(fragment, FunctionDelegateObserver(9, ProfileImageResponseHandler(fragment, 1)))
    }
}
