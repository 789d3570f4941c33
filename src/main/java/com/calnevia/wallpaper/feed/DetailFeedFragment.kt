/*
 * Shows wallpaper items as a vertical feed that snaps one item at a time. onCreate seeds the items
 * from launch data stored in MessengerUtil, and onCreateView binds the adapter to them. A
 * per-position linker picks one of five delegates for every WallpaperItemModel, and further pages
 * are fetched near the end of the list. Scroll positions and lifecycle events go to the delegates
 * through two PublishSubjects. hasPermissions, set by the launcher result and by onResume, decides
 * whether runWithPermission acts at once or first shows a permission dialog. The daily source
 * drops the back button, the paging and the first-run toast.
 */
package com.calnevia.wallpaper.feed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.permission.PermissionsData
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.SharedPreferencesUtil
import com.calnevia.wallpaper.utils.ToastUtil
import app.feed.interact.FeedDragDelegate
import app.feed.interact.FeedFingerDelegate
import app.feed.interact.FeedWallpaperDelegate
import app.feed.interact.GravityFeedWallpaperDelegate
import app.feed.interact.VideoWallpaperItemDelegate
import app.feed.interact.WallpaperVisibleData
import app.feed.detail.DetailFeedIntentData
import app.media.PermissionDescDialog
import app.media.PermissionsDialog
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.Lifecycle
import api.enqueue
import app.callback.WallpaperItemCallback
import app.feed.detail.BottomBarToggleListener
import app.feed.detail.BottomToolsClickHandler
import app.feed.detail.DetailFeedCallback
import app.feed.detail.DetailMenuClickListener
import com.drakeet.multitype.ItemViewDelegate
import wallpaper.pack.WallpaperActionDispatcher
import kotlin.reflect.KClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DetailFeedFragment : BaseFragment() {
    var backButton: ImageView? = null
    var menuButton: ImageView? = null
    var feedRecyclerView: RecyclerView? = null
    /**
     * Set true only by the scroll listener just before loadFeed, so later idle scrolls start no
     * second request while one is pending; the first loadFeed in onCreateView leaves it false.
     */
    var isLoadingMore = false
    /**
     * Copied into every WallpaperVisibleData this fragment emits.
     */
    var playedOnce = false
    /**
     * The first launch item in non-daily mode; its id seeds fetchFeed, or an empty string when
     * null.
     */
    private var currentItem: WallpaperItemModel? = null

    // 懒加载获取 ViewModel
    val viewModel by viewModels<DetailFeedViewModel>()

    /**
     * Registered as a field initializer so it exists before the fragment is created; all() makes
     * the flag true only when every requested permission was granted, and also when the result map
     * is empty.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        hasPermissions = result.values.all { it }
    }

    // 权限检查标志
    private var hasPermissions = false

    // 启动数据
    private var launchData: DetailFeedIntentData? = null

    // 记录来源类型，用于区分 daily 场景
    var pageFrom: String? = null

    // Delegates for handling different wallpaper types
    private lateinit var staticAndDynamicDelegate: FeedWallpaperDelegate
    private lateinit var interactDragDelegate: FeedDragDelegate
    private lateinit var interactGravityDelegate: GravityFeedWallpaperDelegate
    private lateinit var interactFingerDelegate: FeedFingerDelegate
    private lateinit var interact3DDelegate: VideoWallpaperItemDelegate

    // 加载对话框
    var loadingDialog: PermissionDescDialog? = null

    // 权限请求对话框
    private var permissionDialog: PermissionsDialog? = null

    /**
     * Backing list indexed by position in the scroll listener and onResume; handed to the adapter
     * in onCreateView.
     */
    val items = mutableListOf<Any>()
    val adapter = MultiTypeAdapter()
    /**
     * Attached to the RecyclerView so a fling settles on a single item, giving page-like swipes.
     */
    private val snapHelper = PagerSnapHelper()

    /**
     * Emitted on each scroll state change and on resume with the last visible position; only
     * staticAndDynamicDelegate receives it.
     */
    val scrollEvents = PublishSubject.create<WallpaperVisibleData>()
    /**
     * Carries ON_RESUME, ON_STOP and ON_DESTROY to staticAndDynamicDelegate.
     */
    val lifecycleEvents = PublishSubject.create<Lifecycle.Event>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取页面来源信息
        pageFrom = arguments?.getString(KEY_PAGE_FROM)

        // Daily and common launches read separate keys, so one does not overwrite the other's
        // data; as? yields null for a missing or mistyped entry, which leaves items empty.
        launchData = if (pageFrom == PAGE_FROM_DAILY) {
            // 每日一图场景：使用独立的 key
            MessengerUtil.get(DETAIL_FRAG_KEY_DAILY) as? DetailFeedIntentData
        } else {
            // 普通场景：使用默认 key
            MessengerUtil.get(DETAIL_FRAG_KEY_COMMON) as? DetailFeedIntentData
        }

        val data = launchData
        if (data != null) {
            val list = data.dataItems

            if (pageFrom != PAGE_FROM_DAILY) {
                currentItem = list?.firstOrNull()

                // 显示清空屏幕提示
                if (!(currentItem?.type == "interact" && currentItem?.subType == "zhijian") &&
                    SharedPreferencesUtil().getBoolean(PREFS_KEY_CLEAR_SCREEN_TOAST, true)
                ) {
                    // The toast shows once: the preference defaults to true and is set false after
                    // the first display. The one-second delay runs in lifecycleScope, and the
                    // isAdded/isDetached check skips it if the fragment has gone.
                    lifecycleScope.launch {
                        delay(1000)
                        if (isAdded && !isDetached) {
                            ToastUtil.showShort(getString(R.string.feed_clear_screen))
                            SharedPreferencesUtil().putBoolean(PREFS_KEY_CLEAR_SCREEN_TOAST, false)
                        }
                    }
                }
            }

            // A null list leaves items empty; the launch list is added as is, in order.
            list?.let {
                items.addAll(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.detail_feed_fragment, container, false)

        backButton = view.findViewById(R.id.detailBackIV)
        menuButton = view.findViewById(R.id.menuIV)
        feedRecyclerView = view.findViewById(R.id.detailFeedRV)

        backButton?.setOnClickListener(DetailMenuClickListener(this, 0))
        // Daily mode hides the back button and gives the menu button a 10dp top margin, e.g. 10dp
        // at density 2.75 is 27.5px, truncated to 27 by toInt().
        if (pageFrom == PAGE_FROM_DAILY) {
            backButton?.hide()
            // daily场景增加菜单按钮顶部间距
            menuButton?.let { button ->
                val params = button.layoutParams as? ViewGroup.MarginLayoutParams
                params?.topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                // Reassigning layoutParams is what makes the view lay out again with the changed
                // margin.
                button.layoutParams = params
            }
        }
        // 更多菜单：版权说明、举报
        menuButton?.setOnClickListener(DetailMenuClickListener(this, 1))

        feedRecyclerView?.let { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(requireContext())
            snapHelper.attachToRecyclerView(rv)

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs for every state change (dragging, settling, idle), so one swipe can
                    // emit the same position several times.
                    val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
                    // -1 when nothing is laid out; getOrNull then gives null and nothing is
                    // emitted.
                    val visibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    val currentItem = items.getOrNull(visibleItemPosition) as? WallpaperItemModel
                    currentItem?.let {
                        scrollEvents.onNext(
                            WallpaperVisibleData(
                                visibleItemPosition,
                                playedOnce,
                                it
                            )
                        )
                    }

                    // Paging is checked only once scrolling stops. With 10 items, idling on
                    // position 9 shows the end toast and returns; positions 7 and 8 (>= 10 - 3)
                    // start a load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (visibleItemPosition == items.size - 1) {
                            ToastUtil.showShort(requireContext().getString(R.string.footer_over))
                            return
                        }

                        if (pageFrom != PAGE_FROM_DAILY &&
                            !isLoadingMore &&
                            visibleItemPosition >= adapter.items.size - LOAD_MORE_THRESHOLD
                        ) {
                            isLoadingMore = true
                            loadFeed()
                        }
                    }
                }
            })
        }

        // Initialize delegates
        val activity = requireActivity() as AppCompatActivity
        // Each delegate shares the fragment's viewModel and gets its own toggle listener and
        // callback built around this fragment.
        staticAndDynamicDelegate = FeedWallpaperDelegate(activity, viewModel, BottomBarToggleListener(this, 0),
            scrollEvents, lifecycleEvents, BottomToolsClickHandler(this), DetailFeedCallback(this, 0))

        interactDragDelegate = FeedDragDelegate(activity, viewModel, BottomBarToggleListener(this, 1),
            null, DetailFeedCallback(this, 1)).apply {
            // Both drag velocities are set to DRAG_DELEGATE_MAP_SCALE (10f).
            velocityX = DRAG_DELEGATE_MAP_SCALE
            velocityY = DRAG_DELEGATE_MAP_SCALE
        }

        interactGravityDelegate = GravityFeedWallpaperDelegate(activity, viewModel,
            BottomBarToggleListener(this, 2), DetailFeedCallback(this, 2))

        interactFingerDelegate = FeedFingerDelegate(activity, viewModel, BottomBarToggleListener(this, 3),
            null, DetailFeedCallback(this, 4))

        interact3DDelegate = VideoWallpaperItemDelegate(activity, viewModel,
            BottomBarToggleListener(this, 4), DetailFeedCallback(this, 5))

        // Gives the static/dynamic delegate's video state manager the list it plays video in.
        feedRecyclerView?.apply {
            staticAndDynamicDelegate.videoStateManager.recyclerView = this
        }

        // Register different item types with their delegates
        adapter
            .register(WallpaperItemModel::class as KClass<Any>)
            .to(
                staticAndDynamicDelegate,
                interactDragDelegate,
                interactGravityDelegate,
                interactFingerDelegate,
                interact3DDelegate
            )
            .withKotlinClassLinker { pos, item ->
                @Suppress("UNCHECKED_CAST")
                (WallpaperActionDispatcher(8).invoke(pos, item) as KClass<out ItemViewDelegate<Any, *>>)
            }

        // The whole list is assigned at once, so a full notifyDataSetChanged refresh follows.
        adapter.items = items
        adapter.notifyDataSetChanged()

        // The launch position is scrolled to only when above 0, because the list already starts at
        // the top.
        val curPos = launchData?.position ?: 0
        if (curPos > 0) {
            feedRecyclerView?.scrollToPosition(curPos)
        }

        // Requests the first page for non-daily sources without setting isLoadingMore.
        if (pageFrom != PAGE_FROM_DAILY) {
            loadFeed()
        }

        return view
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadFeed() {
        // Each call makes a new LiveData filled by WallpaperItemCallback and observed with
        // viewLifecycleOwner, so the observer stops when the view is destroyed.
        val data = MutableLiveData<Any?>()
        RetrofitClient.retrofit.create(WallpaperPureService::class.java)
            .fetchFeed(currentItem?.id ?: "", launchData?.dataSource ?: "")
            .enqueue(WallpaperItemCallback(data, 1))
        // Clears isLoadingMore and appends the page, so a later scroll can try again.
        data.observe(viewLifecycleOwner) { DetailFeedCallback(this, 3).invoke(it) }
    }

    /**
     * 根据页面来源显示或隐藏返回按钮
     */
    fun updateBackButtonVisibility() {
        // Applies the same daily rule as onCreateView: daily hides the back button, every other
        // source shows it.
        if (pageFrom == PAGE_FROM_DAILY) {
            backButton?.hide()
        } else {
            backButton?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emitted after super.onDestroy so subscribers learn of the teardown last.
        lifecycleEvents.onNext(Lifecycle.Event.ON_DESTROY)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // On return, re-announces the visible item with the same data the scroll listener sends.
        lifecycleEvents.onNext(Lifecycle.Event.ON_RESUME)

        val layoutManager = feedRecyclerView?.layoutManager as? LinearLayoutManager
        if (layoutManager == null) {
            return
        }

        val visibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Bounds check matching the listener's getOrNull: -1 or a stale index past the list emits
        // nothing.
        if (visibleItemPosition >= 0 && items.isNotEmpty() && visibleItemPosition < items.size) {
            val currentItem = items[visibleItemPosition] as? WallpaperItemModel
            currentItem?.let {
                scrollEvents.onNext(
                    WallpaperVisibleData(
                        visibleItemPosition,
                        playedOnce,
                        it
                    )
                )
            }
        }

        // 检查权限
        hasPermissions = PermissionUtil.checkPermissions(requireContext(), mutableListOf())

        // 刷新权限对话框
        permissionDialog?.let {
            // Only a visible dialog is refreshed: its adapter is re-bound to the list in its
            // PermissionsData.
            if (it.isShowing) {
                val permissionList = it.permissionsData.permissionList
                it.adapter.items = permissionList
                it.adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleEvents.onNext(Lifecycle.Event.ON_STOP)
    }

    /**
     * 保存壁纸到相册：有视频地址时保存视频，否则保存大图
     *
     * @param mWallpaperModel 壁纸模型
     */
    fun saveWallpaper(mWallpaperModel: WallpaperItemModel) {
        // Dismisses any loading dialog first. A non-blank videoUrl saves the video; otherwise
        // imageBigUrl is saved, falling back to an empty string.
        loadingDialog?.dismiss()
        if (!mWallpaperModel.videoUrl.isNullOrBlank()) {
            MediaUtil.saveVideoWithMark(requireContext(), mWallpaperModel.videoUrl ?: "")
        } else {
            MediaUtil.saveImageToAlbum(
                requireActivity() as AppCompatActivity,
                mWallpaperModel.imageBigUrl ?: ""
            )
        }
    }

    /**
     * 执行需要权限的操作
     *
     * @param action 需要执行的操作
     */
    fun runWithPermission(action: () -> Unit) {
        // With hasPermissions false, the action runs only through the dialog's callback; the
        // dialog is kept so onResume can refresh its list.
        if (hasPermissions) {
            action()
        } else {
            val dialog = PermissionsDialog(
                requireContext(),
                PermissionsData(
                    getString(R.string.permission_main_title_wallpaper),
                    getString(R.string.permission_dialog_subtitle),
                    getString(R.string.detail_set_wallpaper),
                    mutableListOf()
                ),
                {
                    action()
                }
            )
            dialog.showBottom(requireActivity() as AppCompatActivity)
            permissionDialog = dialog
        }
    }

    companion object {
        /**
         * Items from the end at which paging starts; see the scroll listener's worked example.
         */
        private const val LOAD_MORE_THRESHOLD = 3
        /**
         * Applied to both velocityX and velocityY of the drag delegate.
         */
        private const val DRAG_DELEGATE_MAP_SCALE = 10.0f
        private const val PREFS_KEY_CLEAR_SCREEN_TOAST = "clearScreenToast"

        // The keys for accessing DetailFeedIntentData in MessengerUtil
        const val DETAIL_FRAG_KEY_COMMON = "wallpaper_detail_fragment_data_common"
        /**
         * Paired with DETAIL_FRAG_KEY_COMMON; onCreate picks one by pageFrom.
         */
        const val DETAIL_FRAG_KEY_DAILY = "wallpaper_detail_fragment_data_daily"

        // Page source types
        const val KEY_PAGE_FROM = "page_from"
        /**
         * Compared with the KEY_PAGE_FROM argument; this value switches off paging, the back
         * button and the toast.
         */
        const val PAGE_FROM_DAILY = "daily"
    }
}
