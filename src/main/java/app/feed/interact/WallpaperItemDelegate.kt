/*
 * Base binder for wallpaper feed items. bindViewHolder attaches the item-tap, long-press and
 * subtitle-tap listeners, shows the title and highlight tags, and rebuilds the engage bar before
 * calling the subclass hook bindExtras. Each bind creates fresh listeners that capture this
 * delegate, the model and the holder. The constructor callbacks onInteract, onTagClick and
 * onOpenDialog are reached through those listeners and the bottom-tools callbacks. The companion
 * builds InteractData and reports failures to set a wallpaper, and bindPreview routes a model by
 * its type.
 */
package app.feed.interact

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.DeferredAction
import app.adapter.ItemAdapterBase
import app.adapter.register
import app.detail.engage.EngageActionHandler
import app.detail.engage.EngageItemModel
import app.navigation.VipNavigator
import com.drakeet.multitype.MultiTypeAdapter
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.ActionClickListener
import com.calnevia.wallpaper.engage.EngageContainerView
import com.calnevia.wallpaper.engage.EngageItemView
import com.calnevia.wallpaper.engage.EngageType
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.feed.itembinder.BaseFeedWallpaperItemDelegate.BaseViewHolder
import com.calnevia.wallpaper.interact.InteractData
import com.calnevia.wallpaper.model.TagModel
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.ResultHandlerCallback
import com.calnevia.wallpaper.utils.ToastUtil
import kotlin.LazyThreadSafetyMode
import wallpaper.pack.WallpaperActionDispatcher

/**
 * 壁纸流条目的基础绑定：标题与标签、点击与长按、互动栏
 */
abstract class WallpaperItemDelegate(
        val activity: AppCompatActivity?,
        val detailFeedViewModel: DetailFeedViewModel,
        val onInteract: (FrameLayout?, EngageContainerView) -> Any?,
        val onTagClick: ((View, String, WallpaperItemModel) -> Unit)?,
        val onOpenDialog: (DeferredAction) -> Any?
) : ItemAdapterBase() {

    companion object {

        /**
         * Only the first widget image is used; a null or empty widgetImages list gives null for
         * that field.
         */
        fun buildInteractData(wallpaperItemModel: WallpaperItemModel) : InteractData{
            return InteractData(
                    wallpaperItemModel.imageBigUrl,
                    wallpaperItemModel.imageForegroundUrl,
                    wallpaperItemModel.widgetImages?.firstOrNull()?.image,
                    wallpaperItemModel.videoUrl
            )
        }

        /**
         * Prints the stack trace and shows a short toast with the localized failure text; the
         * exception is swallowed here.
         */
        fun showSetWallpaperError(context: Context, e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort(context.getString(R.string.wallpaper_setting_failed))
        }
    }

    private val Skipper by lazy(LazyThreadSafetyMode.NONE, MultiSupplier(9))
    // 观察接口结果的生命周期：所在的页面
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner get() = activity!!
    var dragAreaWidth = 0
    var dragAreaHeight = 0

    /**
     * Both casts throw if the adapter passes any other holder or item type.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        holder as BaseViewHolder
        item as WallpaperItemModel
        // 每个都注册一下点击回调
        holder.itemView.setOnClickListener(WallpaperClickListener(item, this, holder))
        val container = holder.getRootLayout()
        val isTitleNone = item.title.isNullOrBlank()
        val isTagsNone = item.tags.isNullOrEmpty()
        val isHightLightTags = item.highLightTags.isNullOrEmpty()
        // The header is hidden only when title, tags and highlight tags are all empty. For
        // example, a model with only tags stays visible but binds no tag row, because the row uses
        // highLightTags.
        if (isTitleNone && isTagsNone && isHightLightTags) {
            container?.visibility = View.GONE
        } else {
            container?.visibility = View.VISIBLE
            holder.titleView?.text = item.title
            val recyclerView = holder.getRecyclerView()
            val tags = item.highLightTags
            // Each bind with highlight tags installs a new horizontal layout manager and adapter.
            // Without them, the row's previous adapter is left untouched.
            if (recyclerView != null && !tags.isNullOrEmpty()) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                val rowTagAdapter = MultiTypeAdapter()
                recyclerView.adapter = rowTagAdapter
                rowTagAdapter.register(TagModel::class.java, TagFeedDelegate(ResultHandlerCallback(1)))
                rowTagAdapter.also { it.items = tags }.notifyDataSetChanged()
            }
        }

        holder.itemView.setOnLongClickListener(WallpaperLongClickListener(item, this, holder))
        // subtitle
        holder.getSubtitleView()?.setOnClickListener(WallpaperClickListener(this, item, holder))
        // bindExtras runs last, after the base listeners and the engage bar are in place.
        bindEngageView(holder, item)
        bindExtras(holder, item)

    }

    /**
     * Does nothing when the holder has no engage container. It builds four entries in a fixed
     * order: like, collect, share and more. Like and collect start from the model's marked flags,
     * with null read as false. Share and more use the same icon for both states and always start
     * unmarked.
     */
    private fun bindEngageView(holder: BaseViewHolder, item: WallpaperItemModel) {
        holder.getEngageContainerView()?.let { interactRoot ->
            val context = holder.itemView.context
            val engageList = listOf(
                    // like
                    EngageItemModel(
                            R.drawable.interact_unlike, R.drawable.interact_like,
                            context.getString(R.string.engage_like_text), EngageType.LIKE,
                            item.like_is_marked ?: false
                    ),
                    // collect
                    EngageItemModel(
                            R.drawable.interact_uncollect, R.drawable.interact_collect,
                            context.getString(R.string.engage_collect_text), EngageType.COLLECT,
                            item.collect_is_marked ?: false
                    ),
                    // share
                    EngageItemModel(
                            R.drawable.interact_share, R.drawable.interact_share,
                            context.getString(R.string.engage_share_text), EngageType.SHARE,
                            false
                    ),
                    EngageItemModel(
                            R.drawable.interact_more, R.drawable.interact_more,
                            context.getString(R.string.engage_more_text), EngageType.MORE,
                            false
                    )
            )
            // One dispatcher and one bottom-tools callback are shared by all four handlers created
            // in this bind.
            val dispatcher = WallpaperActionDispatcher(9)
            val actionCallback = BottomToolsActionCallback(this, holder)
            val viewModel = detailFeedViewModel
            // 重新填充互动栏，除第一个外每项加上间距
            interactRoot.engageContainer.removeAllViews()
            engageList.forEachIndexed { index, engageItemModel ->
                val itemView = EngageItemView(interactRoot.context)
                // Only entries after the first get explicit params with a dimen_20 top margin; the
                // first keeps its default layout params.
                if (index > 0) {
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.topMargin = interactRoot.resources.getDimension(R.dimen.dimen_20).toInt()
                    itemView.layoutParams = params
                }
                val handler = EngageActionHandler(viewModel, item, interactRoot, itemView, dispatcher, actionCallback)
                itemView.state = engageItemModel
                itemView.wallpaperItem = item
                itemView.bindState()
                itemView.setOnClickListener(ActionClickListener(engageItemModel, itemView, 1, handler))
                itemView.updateLabel()
                interactRoot.engageContainer.addView(itemView)
            }
        }
    }

    // 子类绑定各自的内容
    abstract fun bindExtras(holder: BaseViewHolder, item: WallpaperItemModel)

    /**
     * The default does nothing. VideoWallpaperItemDelegate overrides it to start the interact
     * service.
     */
    open fun onInteractClick(context: Context, item: WallpaperItemModel) {}

    /**
     * The dynamic, static and fallback paths all pass the subtitle view and need it to be
     * non-null.
     */
    fun bindPreview(holder: BaseViewHolder, item: WallpaperItemModel) {
        when (item.type) {
            "interact" -> {
                onInteractClick(holder.itemView.context, item)
            }
            "dynamic" -> {
                VipNavigator.setDynamicWallpaper(holder.itemView.context, holder.getSubtitleView()!!, item)
            }
            "static" -> {
                VipNavigator.setStaticWallpaper(holder.itemView.context, holder.getSubtitleView()!!, item)
            }
            else -> { // 未知类型：有视频按动态处理，否则按静态处理
                // isNullOrBlank treats a whitespace-only URL as no video, so such an item is set
                // as static.
                if (item.videoUrl.isNullOrBlank()) {
                    VipNavigator.setStaticWallpaper(holder.itemView.context, holder.getSubtitleView()!!, item)
                } else {
                    VipNavigator.setDynamicWallpaper(holder.itemView.context, holder.getSubtitleView()!!, item)
                }
            }
        }

    }

}
