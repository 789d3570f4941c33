/*
 * Shows the profile screen. onCreateView binds the views and wires their clicks to
 * MyFragmentClickHandler instances, told apart by an integer. LiveData routes the profile request,
 * the fixed interaction tabs and the view model's wallpaper list to MyFragmentDataHandler. Login
 * state is reread when the view is created, on every resume and on LoginEvent2 events; this
 * toggles the name, id, avatar and VIP banner. Pull to refresh asks the shared activity view model
 * to reload, and the EventBus registration lasts from the first view creation to onDestroy.
 */
package com.calnevia.wallpaper.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.model.CategoryModel2
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.wallpaper.WallpaperAdapter
import app.login.LoginEvent2
import app.callback.FunctionDelegateObserver
import app.callback.MyFragmentClickHandler
import app.callback.MyFragmentDataHandler
import app.callback.ProfileCallback
import api.enqueue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : BaseFragment() {

    /**
     * UI
     */
    var todoListView: TextView? = null
    var studyPlanView: TextView? = null
    var sentenceView: TextView? = null
    var vipBannerLayout: FrameLayout? = null
    var vipBannerView: TextView? = null
    var vipBannerTipView: TextView? = null
    var loginSectionLayout: ConstraintLayout? = null
    var settingIcon: ImageView? = null
    var helpIcon: ImageView? = null
    var myNameView: TextView? = null
    var myUidView: TextView? = null
    var unloginView: TextView? = null
    var userAvatarView: SimpleDraweeView? = null
    var interactTabLayout: TabLayout? = null
    var interactViewPager: ViewPager2? = null
    var collectLabelView: TextView? = null
    var likeLabelView: TextView? = null
    var aiLabelView: TextView? = null
    var wallpaperAdapter: WallpaperAdapter? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Scoped to the activity, so it is the same MyViewModel instance that other fragments of this
     * activity get by asking the same way.
     */
    private val viewModel by activityViewModels<MyViewModel>()
    /**
     * Each call starts a new request with a new LiveData. Its observer is bound to the fragment's
     * lifecycle rather than the view's, so results reach MyFragmentDataHandler until the fragment
     * is destroyed.
     */
    private fun loadProfileInfo() {
        val profileData = MutableLiveData<Any?>()
        RetrofitClient.retrofit.create(WallpaperPureService::class.java).fetchProfileInfo()
            .enqueue(ProfileCallback(profileData, 0))
        profileData.observe(this, FunctionDelegateObserver(0, MyFragmentDataHandler(this, 0)))
    }
    private fun updateLoginState() {
        // A user model is used only when LoginUtil reports a login; otherwise the logged-out
        // branch runs even if getUserModel would return one.
        val userModel = if (LoginUtil.isLogin()) LoginUtil.getUserModel() else null
        if (userModel != null) {
            myNameView?.run {
                visibility = View.VISIBLE
                text = userModel.nickname
            }
            myUidView?.run {
                visibility = View.VISIBLE
                text = getString(R.string.user_id_tip, userModel.paperId)
            }
            unloginView?.visibility = View.GONE
            userAvatarView?.setImageURI(userModel.avatar)
            vipBannerView?.run {
                // The if expression supplies the banner text and sets the tip's visibility as a
                // side effect, so the tip is updated only when vipBannerView itself is bound.
                text = if (userModel.isVip) {
                    val overdueDesc = userModel.overdueDesc
                    // A VIP user with a null or blank overdueDesc gets no tip line.
                    if (overdueDesc.isNullOrBlank()) {
                        vipBannerTipView?.visibility = View.GONE
                    } else {
                        vipBannerTipView?.run {
                            visibility = View.VISIBLE
                            text = userModel.overdueDesc
                        }
                    }
                    getString(R.string.vip_purchased)
                } else {
                    vipBannerTipView?.visibility = View.GONE
                    getString(R.string.vip_unpurchased)
                }
            }
        } else {
            myNameView?.visibility = View.GONE
            myUidView?.visibility = View.GONE
            unloginView?.visibility = View.VISIBLE
            userAvatarView?.setImageResource(R.drawable.my_unlogin)
            // When logged out, the profile is requested here as well as by the call in
            // onCreateView.
            loadProfileInfo()
            vipBannerView?.text = getString(R.string.vip_unpurchased)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.my_fragment, container, false)
        // 待办事项
        todoListView =  view.findViewById(R.id.todoListTV)
        // 学习计划
        studyPlanView =  view.findViewById(R.id.studyPlanTV)
        // 句子
        sentenceView =  view.findViewById(R.id.sentenceTV)
        // 收藏、点赞、AI
        view.findViewById<LinearLayout>(R.id.interactCollectLikeLL)
        // 下拉刷新
        swipeRefreshLayout = view.findViewById(R.id.mySwipeLayoutRootView)
        collectLabelView =  view.findViewById(R.id.collectLabelTV)
        likeLabelView =  view.findViewById(R.id.likeLabelTV)
        aiLabelView =  view.findViewById(R.id.aiLabelTV)
        // 收藏、点赞
        interactTabLayout =  view.findViewById(R.id.interactWallpaperTL)
        interactViewPager =  view.findViewById(R.id.interactVP2)

        loginSectionLayout =  view.findViewById(R.id.loginSectionCL)
        settingIcon =  view.findViewById(R.id.settingIV)
        helpIcon =  view.findViewById(R.id.helpIV)
        myNameView =  view.findViewById(R.id.myNameTV)
        myUidView =  view.findViewById(R.id.myUidTV)
        userAvatarView =  view.findViewById(R.id.userAvatarView)
        vipBannerLayout =  view.findViewById(R.id.vipBannerFL)
        vipBannerView =  view.findViewById(R.id.vipBannerTV)
        vipBannerTipView =  view.findViewById(R.id.vipBannerTipTV)
        unloginView =  view.findViewById(R.id.unloginTV)

        // Each view gets its own handler instance, distinguished only by the integer passed in.
        loginSectionLayout?.setOnClickListener(MyFragmentClickHandler(this, 1))
        helpIcon?.setOnClickListener(MyFragmentClickHandler(this, 2))
        settingIcon?.setOnClickListener(MyFragmentClickHandler(this, 3))
        vipBannerLayout?.setOnClickListener(MyFragmentClickHandler(this, 4))

        todoListView?.setOnClickListener(MyFragmentClickHandler(this, 5))
        studyPlanView?.setOnClickListener(MyFragmentClickHandler(this, 6))
        sentenceView?.setOnClickListener(MyFragmentClickHandler(this, 0))

        // 更新登录状态
        updateLoginState()

        loadProfileInfo()
        // 拉取交互数据
        val interactTabs = MutableLiveData<List<CategoryModel2>>()
        // postValue delivers later on the main thread, and the observer registered next receives
        // the value once the view lifecycle is at least started.
        interactTabs.postValue(listOf(CategoryModel2("collect", "\u6536\u85cf"), CategoryModel2("like", "\u70b9\u8d5e")))
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again for a recreated view.
        interactTabs.observe(viewLifecycleOwner, FunctionDelegateObserver(0, MyFragmentDataHandler(this, 1)))

        // 下拉刷新
        swipeRefreshLayout?.setOnRefreshListener {
            // The reloaded list arrives through the wallpapers observer below, not through this
            // callback.
            viewModel.refresh()
        }

        // 交互 - 图片
        viewModel.wallpapers.observe(viewLifecycleOwner, FunctionDelegateObserver(0, MyFragmentDataHandler(this, 2)))
        swipeRefreshLayout?.run {
            setColorSchemeColors(resources.getColor(R.color.wallpaper_standard_color))
        }

        // onCreateView runs again each time the view is recreated while this fragment instance
        // lives, so the check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onDestroyView keeps the subscription across view
        // recreation, which matches the isRegistered guard.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery lets the handler update views directly; event types other than login and
     * unlogin are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent2) {
        val type = event.type
        WallpaperLog.debug("LoginEvent type:$type")
        if (type == "login") {
            updateLoginState()
        } else if (type == "unlogin") {
            updateLoginState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on every resume picks up login changes made while another screen was in
        // front.
        updateLoginState()
    }
}
