/*
 * Routes a callback's single result to the screen, dialog or wallpaper engine that asked for it,
 * using an integer action id chosen when the callback is built. Each instance holds one id and one
 * target. When it is invoked, the `when` picks the branch for that id, casts both the target and
 * the payload to the types that branch expects, and updates views, adapters, stored settings or
 * the `MessengerUtil` store. A target or payload of the wrong type, or a null payload where a
 * non-null type is cast, makes the cast throw before any work is done. Any id not matched from 0
 * to 27, including negatives, falls through to the daily-wallpaper branch at the end. Several
 * branches put data into `MessengerUtil` under a string key before they start or finish an
 * activity, so the screen that opens next can find it there.
 */
package com.calnevia.wallpaper.call

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.applogo.AppSelectActivity
import com.calnevia.wallpaper.card.WallpaperCardFragment
import com.calnevia.wallpaper.charge.ChargingFloatActivity
import com.calnevia.wallpaper.clockin.SentenceSettingActivity
import com.calnevia.wallpaper.commercial.VipActivity
import com.calnevia.wallpaper.daily.DailyWallpaperFragment
import com.calnevia.wallpaper.dialog.SlideshowIntervalDialog
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.exam.StudyPlanViewModel
import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.feed.itembinder.FeedWallpaperInteract3DDelegate
import com.calnevia.wallpaper.feedback.report.ReportActivity
import com.calnevia.wallpaper.feedback.userservice.UserServiceCenterActivity
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.fingertip.FingertipEffectType
import com.calnevia.wallpaper.interact.drag.DragWallpaperService
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.login.LoginTestAccountActivity
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.model.DailySentenceModel
import com.calnevia.wallpaper.model.RollDanmuModel
import com.calnevia.wallpaper.model.VipModel
import com.calnevia.wallpaper.model.WallpaperItemBean
import com.calnevia.wallpaper.model.AppInfo
import com.calnevia.wallpaper.my.setting.SettingActivity
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.profileimage.ProfileImageAdapter
import com.calnevia.wallpaper.profileimage.ProfileImageContainerFragment
import com.calnevia.wallpaper.profileimage.ProfileImageContainerPageChangeCallback
import com.calnevia.wallpaper.profileimage.ProfileImageFragment
import com.calnevia.wallpaper.talralio.RollDanmuListActivity
import com.calnevia.wallpaper.talralio.RollDanmuPreviewActivity
import com.calnevia.wallpaper.search.SearchActivity
import com.calnevia.wallpaper.search.SearchPageChangeCallback
import com.calnevia.wallpaper.search.SearchWallpaperAdapter
import com.calnevia.wallpaper.search.hotwords.SearchHotWordsFragment
import com.calnevia.wallpaper.service.DayTimeService
import com.calnevia.wallpaper.service.SlideshowLiveWallpaperService
import com.calnevia.wallpaper.service.DraraNixDayByDayService
import com.calnevia.wallpaper.service.WorkWeekDetailService
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import app.galsatia.listeners.GalsaTiaOverlayManager
import app.login.LoginEvent2
import app.feed.detail.DetailFeedIntentData
import app.feed.interact.FeedWallpaperDelegate
import app.motivation.MotivationDialog
import image.pool.LoginNavigator
import app.login.social.OpenApiSdk
import app.wallpaper.profile.ProfileImageRunnable
import app.wallpaper.profile.ProfileTabSelectedListener
import app.search.click.SearchTabSelectedListener
import app.dialog.DailySentenceSettingsDialog
import app.rtsp.dispatch.ShareDialog
import app.rtsp.dispatch.ShareItem
import app.callback.WallpaperTabConfigurator
import app.player.VideoPlayerManager

/**
 * Implements the Kotlin function type `(Any?) -> Unit`, so an instance can be passed anywhere a
 * one-argument lambda is accepted. `actionId` and `target` are fixed at construction, so one
 * instance always runs the same branch against the same object.
 */
class ActionCallback(val actionId: Int, val target: Any) : (Any?) -> Unit {
    /**
     * `p1` is the result being delivered. Nothing is returned, and every effect lands on `target`
     * or on shared stores such as `MessengerUtil`, `LoginUtil` and the event bus.
     */
    override fun invoke(p1: Any?) {
        when (actionId) {
            0 -> (target as CallActivity).onChargeImageDownloaded(p1 as String)
            // The dialog and the chosen option are both passed as arguments to `onOptionClicked`,
            // which is called through the class name rather than on the instance.
            1 -> SlideshowIntervalDialog.onOptionClicked(
                target as SlideshowIntervalDialog, p1 as SlideshowIntervalDialog.IntervalOption
            )

            // Ids 2 to 6 each hand a decoded `Bitmap` to a live wallpaper engine. A null payload
            // fails the cast, so the engine method is never reached with null.
            2 -> (target as DragWallpaperService.DragWallpaperEngine).onBackgroundBitmapLoaded(p1 as Bitmap)

            3 -> (target as DayTimeService.DayTimeEngine).updateWallpaperCallback(p1 as Bitmap)
            4 -> (target as SlideshowLiveWallpaperService.SlideshowEngine).onPhotoLoaded(p1 as Bitmap)

            5 -> (target as DraraNixDayByDayService.DayByDayEngine).updateWallpaperWithBitmap(p1 as Bitmap)

            6 -> (target as WorkWeekDetailService.WorkWeekEngine).applyLoadedBitmap(p1 as Bitmap)

            // The payload is the new goal value. The stored plan is loaded, changed and saved
            // before `refreshUi` runs. If no plan is stored, nothing is saved, but the UI is still
            // refreshed.
            7 -> {
                val value = p1 as Int
                val activity = target as StudyPlanActivity
                val plan = StudyPlanViewModel.loadStudyPlan()
                if (plan != null) {
                    plan.updateGoal(value)
                    StudyPlanViewModel.saveStudyPlan(plan)
                }
                activity.refreshUi()
            }

            8 -> {
                // The whole item list is replaced, and `notifyDataSetChanged` redraws every row.
                // The list cast is unchecked, so element types are not verified here.
                val adapter = (target as SettingActivity).adapter
                adapter.items = p1 as List<Any>
                adapter.notifyDataSetChanged()
            }

            // Both paths pass a string to `onConfirm` and then dismiss the dialog, so `onConfirm`
            // always runs while the dialog is still showing.
            9 -> {
                val dialog = target as MotivationDialog
                val selected = p1 as String
                val isCustom = selected == "自定义"
                if (isCustom) {
                    dialog.onConfirm("自定义")
                    dialog.dismiss()
                } else {
                    dialog.onConfirm(selected)
                    dialog.dismiss()
                }
            }

            // The payload is an index into `appList`; an out-of-range index throws. The chosen
            // `AppInfo` is stored under `selected_app_info` before `finish()`, so it is already in
            // the store when this screen closes.
            10 -> {
                val position = p1 as Int
                val activity = target as AppSelectActivity
                val info = activity.appList[position] as AppInfo
                MessengerUtil.put("selected_app_info", info)
                activity.finish()
            }
            11 -> {
                val player = p1 as WallpaperVideoPlayer
                val mOverlayManager = target as GalsaTiaOverlayManager

                // Runs when the overlay video is ready, so the player takes the manager's current
                // alpha rather than a value captured earlier.
                player.setAlpha(mOverlayManager.mAlpha)
                WallpaperLog.debug("GalsaTiaOverlayManager", "Video ready, applied alpha: ${mOverlayManager.mAlpha}")
            }

            // Builds the category tabs. Example: a payload of three categories gives three tabs
            // and three `ProfileImageFragment`s in the same order, each fragment carrying its
            // category under `profile_image_fragment_category`.
            12 -> {
                val list = p1 as List<CategoryModel>
                val categoryList = (target as ProfileImageContainerFragment).categories
                // `addAll` appends to whatever `categories` already holds, so `currentCategory`
                // comes from the first entry of the combined list. A null category on that entry
                // becomes an empty string.
                categoryList.addAll(list)
                if (categoryList.isNotEmpty()) {
                    val category = categoryList[0].category
                    target.currentCategory = category ?: ""
                }
                val tabLayout = target.tabLayout
                tabLayout?.addOnTabSelectedListener(ProfileTabSelectedListener(target))

                val fragments: MutableList<Fragment> = ArrayList()
                val viewPager = target.viewPager
                viewPager?.registerOnPageChangeCallback(ProfileImageContainerPageChangeCallback(target))
                // Unlike the safe calls above, `!!` requires both `tabLayout` and `viewPager` to
                // be non-null at this point; otherwise it throws.
                TabLayoutMediator(
                    target.tabLayout!!, target.viewPager!!, WallpaperTabConfigurator(list, 5)
                )

                for (item in list) {
                    val tab = target.tabLayout?.newTab()
                    tab?.setText(item.name)
                    tab?.let { target.tabLayout?.addTab(it) }
                    val profileFragment = ProfileImageFragment()

                    val args = Bundle()
                    args.putString("profile_image_fragment_category", item.category)
                    profileFragment.setArguments(args)

                    fragments.add(profileFragment)
                }
                // `activity!!` requires the fragment to still be attached when the result arrives.
                val adapter = ProfileImageAdapter(fragments, target.activity!!)
                target.adapter = adapter
                target.viewPager?.adapter = adapter
                // Posting to the main looper delays the runnable until the current message has
                // finished, so it runs after the adapter has been set on the pager.
                Handler(Looper.getMainLooper()).post(ProfileImageRunnable(target, 1))

            }


            13 -> {
                val player = p1 as WallpaperVideoPlayer
                val holder =
                    target as FeedWallpaperInteract3DDelegate.InteractVideoFeedItemViewHolder

                // Hide thumbnail and play
                holder.thumbnailView.visibility = View.GONE
                player.play()
            }
            // The payload is an event name. `stop` pauses every visible player, and `destroy`
            // releases them and clears the delegate's state. Any other string is ignored.
            14 -> {
                val delegate = target as FeedWallpaperDelegate
                val event = p1 as String
                if (event == "stop") {
                    WallpaperLog.debug(delegate.tag, "Handling stop event")
                    val stateManager = delegate.videoStateManager
                    try {
                        // Each entry is destructured and only its value, the player, is used. An
                        // exception from one player ends the loop and is logged, so the remaining
                        // players are skipped rather than the error reaching the caller.
                        stateManager.findVisibleVideoPlayers().forEach { (_, value) ->
                            val player = value as WallpaperVideoPlayer
                            VideoPlayerManager.pause(player)
                        }
                    } catch (e: Exception) {
                        WallpaperLog.error(
                            "VideoStateManager", "Error pausing all videos: ${e.message}"
                        )
                    }
                }else if (event == "destroy"){
                    val stateManager = delegate.videoStateManager
                    try {
                        stateManager.findVisibleVideoPlayers().forEach { (_, v) ->
                            VideoPlayerManager.release(v as WallpaperVideoPlayer)
                        }
                        // `playerMap` is cleared only if every release succeeded, because the
                        // clear sits inside the same `try`.
                        stateManager.playerMap.clear()
                    } catch (e: Exception) {
                        WallpaperLog.error(
                            "VideoStateManager", "Error destroying all videos: ${e.message}"
                        )
                    }
                    // Outside the `try`, so disposables are cleared even when releasing the
                    // players failed.
                    delegate.disposables.clear()
                }
            }

            15 -> {
                val mData = p1 as RollDanmuModel
                val context = target as RollDanmuListActivity

                // 通过 MessengerUtil 将 model 传递给 RollDanmuPreviewActivity
                MessengerUtil.put("roll_danmu_preview_model", mData);
                context.startActivity(
                    Intent(
                        context, RollDanmuPreviewActivity::class.java
                    )
                )
            }

            // Rebuilds the search result tabs from the payload's tab titles: the hot words panel
            // is hidden, listeners are registered, old tabs are removed, and each title gets a new
            // tab and a `WallpaperCardFragment`.
            16 -> {
                val tabList = p1 as List<String>

                val activity = target as SearchActivity

                // 隐藏热词容器
               val hotWordsContainer = activity.hotWordsContainer
                hotWordsContainer?.setVisibility(View.GONE)

                val tabLayout = activity.tabLayout
                tabLayout?.addOnTabSelectedListener(SearchTabSelectedListener(activity))

                // 设置ViewPager2与TabLayout联动
                val viewPager = activity.viewPager
                viewPager?.registerOnPageChangeCallback(SearchPageChangeCallback(activity))

                // 创建 TabLayout 与 ViewPager2 的 TabLayoutMediator
                TabLayoutMediator(target.tabLayout!!, target.viewPager!!, WallpaperTabConfigurator(tabList, 6))

                val fragmentList = ArrayList<Fragment>()
                val searchQuery = activity.searchWord

                // Clears the tabs from any earlier search, so tabs from a new result set do not
                // pile up after the old ones.
                activity.tabLayout?.removeAllTabs()

                var index = 0
                val iterator = tabList.iterator()
                while (iterator.hasNext()) {
                    val tabItem = iterator.next()

                    val tab = activity.tabLayout?.newTab()
                    tab?.text = tabItem
                    tab?.let { activity.tabLayout?.addTab(it) }

                    val wallpaperCardFragment = WallpaperCardFragment()
                    val bundle = Bundle()
                    // Tab position sets the fragment source. Example: titles `["A","B","C"]` map
                    // to the all, static and dynamic sources. A fifth or later title gets no
                    // source entry, only the query.
                    when (index) {
                        0 -> bundle.putString(
                            "wallpaper_fragment_source",
                            "wallpaper_fragment_source_search_all"
                        )
                        1 -> bundle.putString(
                            "wallpaper_fragment_source",
                            "wallpaper_fragment_source_search_static"
                        )
                        2 -> bundle.putString(
                            "wallpaper_fragment_source",
                            "wallpaper_fragment_source_search_dynamic"
                        )
                        3 -> bundle.putString(
                            "wallpaper_fragment_source",
                            "wallpaper_fragment_source_search_3d"
                        )
                    }
                    // Every tab receives the same search word, whatever its position.
                    bundle.putString("wallpaper_fragment_search_query", searchQuery)
                    wallpaperCardFragment.setArguments(bundle)
                    fragmentList.add(wallpaperCardFragment)

                    index++
                }

                val adapter = SearchWallpaperAdapter(fragmentList, activity)
                target.adapter = adapter
                activity.viewPager?.adapter = adapter
                // `activity.adapter` is the adapter assigned two lines earlier, so this notifies
                // the new adapter.
                activity.adapter?.notifyDataSetChanged()
            }

            17 -> {
                val view = p1 as View

                val activity = target as ChargingFloatActivity
                // `finishAndRemoveTask` ends the activity and also removes its task from the
                // recent tasks list.
                activity.finishAndRemoveTask()
            }
            18 -> {
                val adapter = (target as SearchHotWordsFragment).adapter
                // Same wholesale replacement as id 8, for the hot words list.
                adapter.items = p1 as List<Any>
                adapter.notifyDataSetChanged()
            }

            19 -> {
                val updatedModel = p1 as DailySentenceModel
                val activity = target as SentenceSettingActivity
                // Only text color, text size and play mode are copied into the activity's own
                // model. Its other fields keep their current values, and the preview is redrawn
                // afterwards.
                activity.model.textColor = updatedModel.textColor
                activity.model.textSize = updatedModel.textSize
                activity.model.playMode = updatedModel.playMode
                activity.updatePreview()
            }

            20 -> {
                val success = p1 as Boolean

                val activity = target as ReportActivity
                // On success a toast is shown and the screen closes. On failure only a toast is
                // shown, and the activity stays open.
                if (success) {
                    // 举报成功提示
                    ToastUtil.showShort(activity.getString(R.string.feedback_request_success))
                    activity.finish()
                } else {
                    // 举报失败提示
                    ToastUtil.showShort(activity.getString(R.string.request_failure))
                }
            }

            21 -> {
                val success = p1 as Boolean

                val activity = target as UserServiceCenterActivity
                // Same success and failure pattern as id 20, with the user service strings.
                if (success) {
                    ToastUtil.showShort(activity.getString(R.string.user_service_submit_success))
                    activity.finish()
                } else {
                    ToastUtil.showShort(activity.getString(R.string.user_service_submit_fail))
                }
            }

            22 -> {
                val color = p1 as Int

                val dialog = target as DailySentenceSettingsDialog
                // The color is kept in the dialog's model and also applied at once as a
                // single-color `ColorStateList`, so the tint is the same in every view state.
                dialog.model.textColor = color

                // 更新预览
                dialog.binding.g.backgroundTintList = ColorStateList.valueOf(color)
            }

            23 -> {
                val type = p1 as FingertipEffectType

                val activity = target as FingertipActivity
                // The effect type is stored on the activity and passed to the ripple view, so the
                // two stay in step.
                activity.effectType = type
                activity.binding.fingerRippleView.setEffectType(type)
            }

            24 -> {
                val shareItem = p1 as ShareItem

                val dialog = target as ShareDialog
                val shareManager = dialog.shareManager
                val context = dialog.hostContext
                val data = dialog.data

                // Share types 0 and 1 go through `OpenApiSdk`. On failure they show a toast and
                // report to `shareManager` with the same type number and the exception message, or
                // the generic failure text if the message is null. Types 2 and 3 call
                // `shareWithScene` with scene 0 and 1. Any other type does nothing.
                when (shareItem.type) {
                    0 -> {
                        try {
                            OpenApiSdk.shareToFriend(context, data)

                        } catch (e: Exception) {
                            e.printStackTrace()

                            ToastUtil.showShort(context.getString(R.string.share_failed))

                            shareManager.onShareFailed(0, e.message ?: context.getString(R.string.share_failed))
                        }
                    }
                    1 -> {
                        try {
                            OpenApiSdk.shareToTimeline(context, data)

                        } catch (e: Exception) {
                            e.printStackTrace()

                            ToastUtil.showShort(context.getString(R.string.share_failed))

                            shareManager.onShareFailed(1, e.message ?: context.getString(R.string.share_failed))
                        }

                    }
                    2 -> {
                            shareManager.shareWithScene(context, data, 0)

                    }

                    3 -> {
                        shareManager.shareWithScene(context, data, 1)

                    }
                }

                // The dialog is dismissed after any share type, including failed and unknown ones,
                // as long as `shareWithScene` did not throw.
                dialog.dismiss()
            }

            25 -> {
                // A null model leaves the page untouched. A non-null model fills the header, the
                // price list, the rights list and the payment options.
                val vipInfo = p1 as VipModel?

                val activity = target as VipActivity
                if (vipInfo != null) {
                    activity.vipModel = vipInfo

                    // 默认选中第一个
                    vipInfo.priceInfoList?.firstOrNull()?.selected = true

                    // 设置用户信息
                    activity.binding.ivAvatar.setImageURI(vipInfo.user?.avatar)
                    activity.binding.tvNickname.text = vipInfo.user?.nickname
                    activity.binding.tvHeaderInfo.text = vipInfo.headerInfo

                    // 同步用户等级
                    vipInfo.user?.let { user ->
                        val level = user.level
                        // The stored user model is read, given the new level, and written back as
                        // Gson JSON, so later reads through `LoginUtil` see the updated level.
                        val userModel = LoginUtil.getUserModel()
                        userModel.level = level
                        LoginUtil.putUserInfoStr(GsonUtil.gson.toJson(userModel))
                    }

                    // 适配价格
                    vipInfo.priceInfoList?.let { list ->
                        activity.priceAdapter.items = list
                        activity.priceAdapter.notifyDataSetChanged()
                    }

                    // 适配VIP权益
                    vipInfo.vipRights?.let { list ->
                        activity.vipRightsAdapter.items = list
                        activity.vipRightsAdapter.notifyDataSetChanged()
                    }

                    // 设置支付方式
                    vipInfo.payInfo?.forEach { pay ->
                        when (pay.paySupport) {
                            "wechat" -> {
                                activity.binding.wechatCheck.visibility = View.VISIBLE
                                activity.binding.wechatCheck.isChecked = pay.defaultPay
                                // 设置描述
                                if (!pay.payLabel.isNullOrBlank()) {
                                    activity.binding.wechatCheck.text = pay.payLabel
                                }
                            }
                            "alipay" -> {
                                activity.binding.alipayCheck.visibility = View.VISIBLE
                                activity.binding.alipayCheck.isChecked = pay.defaultPay
                                // 设置描述
                                if (!pay.payLabel.isNullOrBlank()) {
                                    activity.binding.alipayCheck.text = pay.payLabel
                                }
                            }
                        }
                    }
                }
            }
            26 -> {
                // A non-null model means login finished. A null model does nothing, so the
                // activity stays open.
                val vipModel = p1 as VipModel?
                val activity = target as LoginActivity
                if (vipModel != null) {
                    // 登录动作为开通会员时：未登录则进入登录流程，否则打开会员页
                    if (activity.loginAction == "login_action_vip") {
                        if (!LoginUtil.isLogin()) {
                            LoginNavigator.startLogin(activity)
                        } else {
                            activity.startActivity(Intent(activity, VipActivity::class.java))
                        }
                    }

                    // 通知其他界面登录成功
                    org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent2("login"))
                    activity.finish()
                }
            }
            27 -> {
                val vipModel = p1 as VipModel?
                val loginActivity = target as LoginTestAccountActivity
                // Same completion step as id 26, without the VIP branch.
                if (vipModel != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(LoginEvent2("login"))
                    loginActivity.finish()
                }
            }
            else -> {
                // Handles every id not matched above. The loading view is hidden first. A null or
                // empty wallpaper list shows the error layout and returns before any fragment is
                // created.
                val bean = p1 as WallpaperItemBean
                val dailyFragment = target as DailyWallpaperFragment

                dailyFragment.loadingLayout?.visibility = View.GONE

                val wallpaperItemModels = bean.data?.wallpaperItemModels
                if (wallpaperItemModels == null || wallpaperItemModels.isEmpty())
                {
                    dailyFragment.errorLayout?.visibility =
                            View.VISIBLE // 展示错误布局
                    return
                }

                dailyFragment.errorLayout?.visibility = View.GONE    // 数据加载成功之隐藏错误布局

                // The list is stored under the daily key before the detail fragment is created and
                // committed, so the entry already exists when that fragment is added.
                MessengerUtil.put(
                    "wallpaper_detail_fragment_data_daily",
                    DetailFeedIntentData(0, null, bean.data?.wallpaperItemModels)
                )

                dailyFragment.detailFragment =
                    DetailFeedFragment() /* 保存对 fragment 的引用 */

                val args = Bundle()
                args.putString("page_from", "daily")
                dailyFragment.detailFragment?.arguments = args
                // `replace` swaps out any earlier detail fragment in the content container, so
                // repeated loads do not stack fragments. `binding!!` requires the fragment's view
                // to still exist. `commit()` schedules the transaction rather than running it
                // immediately.
                dailyFragment.childFragmentManager.beginTransaction().replace(
                    dailyFragment.binding!!.contentLayout.id,
                    dailyFragment.detailFragment!!
                )
                    .commit()

                dailyFragment.loadingLayout?.visibility = View.GONE

                dailyFragment.errorLayout?.visibility =
                    View.GONE    // 数据加载成功之隐藏错误布局
            }
        }
    }
}
