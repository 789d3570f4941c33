/*
 * Hosts the AI wallpaper screen. It inflates the view binding, wires listeners and fills a
 * recommended-text list through a MultiTypeAdapter. refreshState loads AIInfoModel from the
 * activity-scoped AIViewModel, stores it in aiInfo, and redraws the points tip, cost label, input
 * counter and list from it. The update methods read aiInfo and mediaType and write through
 * binding, so they need the view that exists between onCreateView and onDestroyView. refreshState
 * runs on each onResume and after a successful login event.
 */
package com.calnevia.wallpaper.ai.tab

import app.adapter.register
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.FunctionDelegateObserver

import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseFragment
import com.calnevia.wallpaper.databinding.WallpaperAiFragmentBinding
import app.login.LoginEvent2 as LoginEvent
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.AIInfoModel
import com.calnevia.wallpaper.utils.LoginUtil

import ai.ui.AiClickListener
import ai.ui.AiFragmentCallback
import ai.ui.AiInputWatcher
import ai.ui.AiVipCallback
import ai.ui.RecommendTextDelegate

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AIWallpaperFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; each binding!! access assumes the view
     * currently exists.
     */
    var binding: WallpaperAiFragmentBinding? = null
    /**
     * Holds the last value delivered by loadAiInfo. While it is null, the update methods fall back
     * to 0 points, 200 characters, and a cost of 10 or 1.
     */
    var aiInfo: AIInfoModel? = null

    /**
     * Scoped to the host activity, so this fragment shares one AIViewModel instance with that
     * activity.
     */
    val viewModelLazy: Lazy<AIViewModel> = activityViewModels()

    // Static wallpaper or dynamic wallpaper
    var mediaType: String = "image"

    /**
     * Tips are drawn at once from the current aiInfo, then again when the loaded value arrives.
     * The VIP promo shows when the user is logged out or not a VIP.
     */
    fun refreshState() {
        this.updateTipViews()
        this.viewModelLazy.value.loadAiInfo().observe(this, {

            this.aiInfo = it
            // 推荐文案
            it?.let { info -> this.adapter.items = info.recommendTexts; this.adapter.notifyDataSetChanged() }
            // A null result leaves the list untouched, but the cost, counter and tips are still
            // redrawn from the defaults.
            this.updateConsumePoints()
            // Redraws the counter against the new maxInputCount using the current input length,
            // which is 0 when there is no text.
            this.updateEditNum(binding?.aiDesEditText?.text?.toString()?.length ?: 0)
            this.updateTipViews()

        })

        if (!LoginUtil.isLogin() || !LoginUtil.getUserModel().isVip) {
            binding!!.vipPromoButton.show()
        } else {
            binding!!.vipPromoButton.hide()
        }
    }

    fun updateTipViews() {
        binding!!.aiTimesTipTV.text = this.getString(R.string.ai_limit_count_tip)
        val aiPoints = this.aiInfo?.aiPoints ?: 0
        binding!!.aiTimesTipPointTV.text = "$aiPoints"
    }

    fun updateEditNum(count: Int) {
        val context = context ?: return
        binding!!.aiEditNumTipTV.visibility = View.VISIBLE
        // Example: 15 typed characters with no maxInputCount format ai_edit_num_default with 15
        // and 200.
        val editNumText = String.format(context.getString(R.string.ai_edit_num_default), count, this.aiInfo?.maxInputCount ?: 200)
        binding!!.aiEditNumTipTV.text = editNumText
    }

    fun updateConsumePoints() {
        // Only the exact value "video" uses the video cost (default 10). Any other mediaType uses
        // the image cost (default 1).
        val consumeText = if ("video" == mediaType) {
            (this.aiInfo?.aiVideoConsumePoints ?: 10).toString()
        } else {
            (this.aiInfo?.aiImageConsumePoints ?: 1).toString()
        }
        binding!!.aiPointsLabelTV.text = consumeText
    }

    fun updateTypeButtons() {
        val context = context ?: return
        // Only "image" highlights the static option, and any other value highlights the dynamic
        // one. A background of 0 clears the drawable on the option that is not selected.
        if ("image" == this.mediaType) {
            binding!!.staticWallpaperTV.setBackgroundResource(R.drawable.wallpaper_type_selected_bg)
            binding!!.staticWallpaperTV.setTextColor(context.resources.getColor(R.color.white))

            binding!!.dynamicWallpaperTV.setBackgroundResource(0)
            binding!!.dynamicWallpaperTV.setTextColor(context.resources.getColor(R.color.black))
        } else {
            binding!!.dynamicWallpaperTV.setBackgroundResource(R.drawable.wallpaper_type_selected_bg)
            binding!!.dynamicWallpaperTV.setTextColor(context.resources.getColor(R.color.white))

            binding!!.staticWallpaperTV.setBackgroundResource(0)
            binding!!.staticWallpaperTV.setTextColor(context.resources.getColor(R.color.black))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = WallpaperAiFragmentBinding.inflate(inflater, container, false)

        // 选择类型 默认是静态壁纸
        updateTypeButtons()
        this.binding!!.staticWallpaperTV.setOnClickListener(AiClickListener(this, 3))
        this.binding!!.dynamicWallpaperTV.setOnClickListener(AiClickListener(this, 0))

        this.binding!!.aiGenerateBtnTV.setOnClickListener(AiClickListener(this, 1))
        this.binding!!.aiEditClearTV.setOnClickListener(AiClickListener(this, 2))
        this.binding!!.aiCoreCL.visibility = View.VISIBLE

        this.binding!!.vipPromoButton.setOnVipClickListener(AiVipCallback(this, 0))
        this.binding!!.vipPromoButton.setOnCloseClickListener(AiVipCallback(this, 1))

        // 下拉刷新
        this.binding!!.aiSwipeRefreshLayout.setOnRefreshListener(androidx.camera.core.impl.d_2(19, this))

        val aiInfoLD = viewModelLazy.value.aiInfo
        // Observed with viewLifecycleOwner, so this observer is removed when the view is
        // destroyed.
        aiInfoLD.observe(viewLifecycleOwner, FunctionDelegateObserver(7, AiFragmentCallback(this, 1)))

        binding!!.aiSwipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.wallpaper_standard_color))

        this.binding!!.aiDesEditText.let {
            aiInput -> aiInput.addTextChangedListener(AiInputWatcher(this, aiInput))
        }

        val recommendTextDelegate = RecommendTextDelegate(AiFragmentCallback(this, 0))
        // String items in the adapter are bound by the ai.ui RecommendTextDelegate, which is given
        // a fragment callback.
        this.adapter.register(String::class.java, recommendTextDelegate)
        this.binding!!.aiRecommendTextRV.let {
            val recommendRecycleView = it
            recommendRecycleView.adapter = this.adapter
            recommendRecycleView.layoutManager = LinearLayoutManager(recommendRecycleView.context)
            recommendRecycleView.setHasFixedSize(false)
            recommendRecycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // With no adapter attached, no offset is set. Otherwise only the last row gets
                    // dimen_20 of bottom space: with 5 items, that is position 4.
                    val itemCount = parent.adapter?.itemCount ?: return
                    val position = parent.getChildAdapterPosition(view)
                    if (position == itemCount - 1) {
                        outRect.bottom = recommendRecycleView.resources.getDimensionPixelSize(R.dimen.dimen_20)
                    }
                }
            })
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    /**
     * Created with the fragment rather than the view, so its items persist across onDestroyView
     * and are reattached in onCreateView.
     */
    val adapter : MultiTypeAdapter = MultiTypeAdapter()

    /**
     * Runs on the main thread because it touches views. Success shows the core panel and reloads
     * state, while failure hides the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.success) {
            this.binding!!.aiCoreCL.visibility = View.VISIBLE
            this.refreshState()
        } else {
            this.binding!!.aiCoreCL.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so login events arrive only while the fragment is
        // started and its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
