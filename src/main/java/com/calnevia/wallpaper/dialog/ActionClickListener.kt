/*
 * Routes a click to one of ten handlers chosen by the integer actionType fixed at construction.
 * Each handler casts the three untyped constructor arguments to the types it expects, so whoever
 * builds the listener must pair each actionType with matching argument types, or a
 * ClassCastException is thrown at click time. Most branches forward the click to a collaborator: a
 * dialog, an adapter callback, a permission helper or a date picker. Branches 2 and 7 first choose
 * a context and an activity class and pass both to a_2.p at the end of the branch; branch 7 also
 * stores the clicked model in MessengerUtil under a key chosen by subtype.
 */
package com.calnevia.wallpaper.dialog

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.view.View

import categoryitem.CategoryClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.animation.AnimationActivity
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.card.itembinder.`WallpaperViewDelegate$WallpaperViewHolder` as WallpaperViewHolder
import com.calnevia.wallpaper.commercial.`VipPriceItemDelegate$VipItemViewHolder` as VipItemViewHolder
import com.calnevia.wallpaper.compass.CompassDetailActivity
import com.calnevia.wallpaper.databinding.DialogAddCountdownBinding
import com.calnevia.wallpaper.developer.DeveloperActivity
import com.calnevia.wallpaper.durationwallpaper.DeviceUseDurationActivity
import com.calnevia.wallpaper.engage.EngageItemView
import com.calnevia.wallpaper.engage.EngageType
import com.calnevia.wallpaper.feed.DetailFeedActivity
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.login.LoginTestAccountActivity
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.model.PriceInfo
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.my.setting.ChargeSettingActivity
import com.calnevia.wallpaper.my.setting.`MyFunSectionItemDelegate$FunSectionViewHolder` as FunSectionViewHolder
import com.calnevia.wallpaper.my.setting.SkinSettingActivity
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.permission.PermissionItemDelegate.PermissionItemViewHolder
import com.calnevia.wallpaper.photo.MediaAdapter
import com.calnevia.wallpaper.talralio.RollDanmuListActivity
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.utils.DialogActionListener
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.wallpaper.categorypanel.CategoryModelViewHolder
import app.countdown.CountdownDateSetListener
import app.feed.detail.DetailFeedIntentData
import app.detail.engage.EngageActionHandler
import app.detail.engage.EngageItemModel
import app.callback.MyFunSectionModel
import funsection.FunSectionConfirmListener
import app.livedata.FunSectionItemDelegate
import app.search.HotWordAdapter
import app.ui.list.MediaSelectionListener
import mediaselect.MediaSelectCallback
import app.media.PermissionListDelegate
import vipprice.VipPriceClickDelegate
import app.card.WallpaperCardDelegate
import weblink.WebPageLauncher

import java.util.Calendar

import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Click listener shared by several screens; [actionType] selects which handler runs
 * and how [first], [second] and [third] are interpreted.
 */
class ActionClickListener(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val actionType: Int,
    @JvmField val third: Any
) : View.OnClickListener {

    /**
     * view is declared nullable, but branches 0 and 1 assert it non-null with !!, and the other
     * branches do not read it.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            // For actionType 0, first is the dialog model, second the Context and third the
            // AlertDialog; all three go to VipGuideDialog with the clicked view.
            0 -> VipGuideDialog.onSubscribeClicked(first as VipGuideDialogModel, second as Context, third as AlertDialog, view!!)
            1 -> {
                // These bare casts work as smart casts for the rest of the branch, and a wrong
                // type throws here before any state changes.
                first as EngageItemModel
                second as EngageItemView
                // Only the MORE item skips the login check; for any other type, an invalid login
                // returns early and leaves selection and counts untouched.
                if (first.type != EngageType.MORE) {
                    if (!LoginUtil.checkValidLogin(second.context)) {
                        return
                    }
                }
                // The counter update below chooses between increment and decrement by reading
                // second.state?.isSelected, not first.isSelected.
                first.isSelected = !first.isSelected
                second.bindState()
                // This dispatches on second.state's type, not on first.type.
                when (second.state?.type) {
                    EngageType.LIKE -> {
                        val wallpaper = second.wallpaperItem
                        if (wallpaper != null) {
                            wallpaper.like_is_marked = wallpaper.like_is_marked?.not()
                            // Worked example: with likeNum 10, a selected state gives 11 and an
                            // unselected one gives 9. The marked flag is negated on its own and
                            // stays null if it was null.
                            wallpaper.likeNum = if (second.state?.isSelected == true) wallpaper.likeNum + 1 else wallpaper.likeNum - 1
                            wallpaper.likeNum = wallpaper.likeNum
                        }
                    }
                    EngageType.COLLECT -> {
                        val wallpaper = second.wallpaperItem
                        if (wallpaper != null) {
                            wallpaper.collect_is_marked = wallpaper.collect_is_marked?.not()
                            // Mirrors the LIKE case: collect_is_marked is negated and collectNum
                            // moves by one in the direction set by the state's isSelected.
                            wallpaper.collectNum = if (second.state?.isSelected == true) wallpaper.collectNum + 1 else wallpaper.collectNum - 1
                            wallpaper.collectNum = wallpaper.collectNum
                        }
                    }
                    else -> {}
                }
                // updateLabel runs after the counters are adjusted; the handler then receives the
                // click view and first with its isSelected already flipped.
                second.updateLabel()
                (third as EngageActionHandler).invoke(view!!, first)
            }
            // actionType 2 dispatches on the ordinal of first.type rather than on the constant, so
            // reordering that enum changes which action runs. Ordinals 1 to 4 and 10 finish inside
            // their case and return; 5 to 9 only assign context and activityClass; ordinal 0 and
            // anything above 10 do nothing.
            2 -> {
                first as MyFunSectionModel
                second as FunSectionViewHolder
                third as FunSectionItemDelegate
                val title = first.title
                val context: Context
                val activityClass: Class<*>
                when (first.type.ordinal) {
                    1 -> {
                        // The return skips the a_2.p call after the when, which would otherwise
                        // read the unassigned context and activityClass.
                        WebPageLauncher.open(second.itemView.context, "https://wallpaper.example/userProtocol.html", title)
                        return
                    }
                    2 -> {
                        WebPageLauncher.open(second.itemView.context, "https://wallpaper.example/privacy.html", title)
                        return
                    }
                    3 -> {
                        // When the delegate's upgradeViewModel is null, the click does nothing.
                        third.upgradeViewModel?.checkUpgrade(second.itemView.context, true)
                        return
                    }
                    4 -> {
                        // The dialog is shown before its title, content and listeners are set. OK
                        // builds FunSectionConfirmListener with the holder and code 0, and cancel
                        // uses DialogActionListener(3).
                        val dialog = CommonDialog(second.itemView.context)
                        dialog.show()
                        dialog.setTitle("\u9000\u51fa\u767b\u5f55")
                        dialog.setContent("\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417")
                        dialog.setOnOkClickListener(FunSectionConfirmListener(second, 0))
                        dialog.setOnCancelClickListener(DialogActionListener(3))
                        return
                    }
                    5 -> {
                        context = second.itemView.context
                        activityClass = LoginTestAccountActivity::class.java
                    }
                    6 -> {
                        context = second.itemView.context
                        activityClass = ChargeSettingActivity::class.java
                    }
                    7 -> {
                        context = second.itemView.context
                        activityClass = SkinSettingActivity::class.java
                    }
                    8 -> {
                        context = second.itemView.context
                        activityClass = RollDanmuListActivity::class.java
                    }
                    9 -> {
                        context = second.itemView.context
                        activityClass = DeveloperActivity::class.java
                    }
                    10 -> {
                        val dialog = CommonDialog(second.itemView.context)
                        dialog.show()
                        dialog.setTitle("\u6ce8\u9500\u8d26\u6237")
                        dialog.setContent("\u786e\u5b9a\u8981\u6ce8\u9500\u8d26\u6237\u5417")
                        // Same confirmation flow as ordinal 4, except that the confirm listener is
                        // built with code 1 instead of 0.
                        dialog.setOnOkClickListener(FunSectionConfirmListener(second, 1))
                        dialog.setOnCancelClickListener(DialogActionListener(3))
                        return
                    }
                    else -> return
                }
                // Only ordinals 5 to 9 reach this line, because they are the only paths that
                // assign both context and activityClass.
                androidx.constraintlayout.core.dsl.a_2.p(context, "getContext(...)", context, activityClass)
            }
            3 -> {
                first as CategoryClickListener
                second as CategoryModelViewHolder
                third as CategoryModel
                // bindingAdapterPosition is read at click time. It can be RecyclerView.NO_POSITION
                // (-1) while the adapter is updating, and that value is forwarded unchanged.
                first.onItemClick(second.bindingAdapterPosition, third)
            }
            4 -> {
                first as PermissionItemViewHolder
                second as PermissionInfo
                third as PermissionListDelegate
                // A result of 1 from checkPermission is treated as granted and only shows a toast.
                // Any other result calls jumpTargetPermission and then passes the jump view and
                // the info to the optional callback.
                if (PermissionUtil.checkPermission(first.itemView.context, second) == 1) {
                    ToastUtil.showShort(first.itemView.resources.getString(R.string.permission_granted_tip))
                } else {
                    PermissionUtil.jumpTargetPermission(third.context, second.permission)
                    third.callback?.invoke(first.permissionJumpTV, second)
                }
            }
            5 -> {
                first as MediaAdapter
                second as MediaSelectionListener
                third as MediaAdapter.MediaViewHolder
                (first.items as MediaSelectCallback).onSelected(second)
                // The pressed state is set by hand and cleared 200 ms later through postDelayed,
                // which gives a brief visual press without a touch event.
                third.itemView.isPressed = true
                third.itemView.postDelayed({ third.itemView.isPressed = false }, 200)
            }
            6 -> {
                first as CountdownActivity
                // ObjectRef is a mutable box; it is handed to CountdownDateSetListener together
                // with the dialog binding.
                second as ObjectRef<java.util.Date>
                third as DialogAddCountdownBinding
                // The picker opens on today's date. Calendar.MONTH is zero-based, as
                // DatePickerDialog expects, so January is passed as 0.
                Calendar.getInstance().let {
                    DatePickerDialog(first, CountdownDateSetListener(second, third), it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]).show()
                }
            }
            7 -> {
                first as WallpaperItemModel
                second as WallpaperViewHolder
                third as WallpaperCardDelegate
                val context: Context
                val activityClass: Class<*>
                // subType is matched as an exact string. Each listed value stores first under its
                // own MessengerUtil key before a_2.p runs, and any other value, including null,
                // takes the detail-feed path.
                when (first.subType) {
                    "donghua" -> {
                        MessengerUtil.put("messenger_anim_data", first)
                        context = second.itemView.context
                        activityClass = AnimationActivity::class.java
                    }
                    "wenxintishi" -> {
                        MessengerUtil.put("messenger_use_duration_data", first)
                        context = second.itemView.context
                        activityClass = DeviceUseDurationActivity::class.java
                    }
                    "zhijian" -> {
                        MessengerUtil.put("fingertip_wallpaper_data", first)
                        context = second.itemView.context
                        activityClass = FingertipActivity::class.java
                    }
                    "zhinanzhen" -> {
                        MessengerUtil.put("wallpaper_compass_detail_activity_data", first)
                        context = second.itemView.context
                        activityClass = CompassDetailActivity::class.java
                    }
                    "daibanqingdan" -> {
                        MessengerUtil.put("messenger_todo_list_data", first)
                        context = second.itemView.context
                        activityClass = TodoListActivity::class.java
                    }
                    else -> {
                        // The detail feed gets a one-item list holding only this wallpaper,
                        // together with the holder's position and the delegate's pageSource.
                        MessengerUtil.put("wallpaper_detail_fragment_data_common", DetailFeedIntentData(second.bindingAdapterPosition, third.pageSource, arrayListOf(first)))
                        context = second.itemView.context
                        activityClass = DetailFeedActivity::class.java
                    }
                }
                androidx.constraintlayout.core.dsl.a_2.p(context, "getContext(...)", context, activityClass)
            }
            8 -> {
                first as HotWordAdapter
                second as com.calnevia.wallpaper.search.hotwords.CategoryModelViewHolder
                third as String
                // third is the hot-word string bound to this holder, and the position is read at
                // click time.
                first.callback(second.bindingAdapterPosition, third)
            }
            else -> {
                // Every actionType other than 0 to 8 lands here, so an unknown code is treated as
                // a price click and throws on these casts if the arguments differ.
                first as VipPriceClickDelegate
                second as PriceInfo
                third as VipItemViewHolder
                // absoluteAdapterPosition is the position in the outermost adapter. It can differ
                // from the bindingAdapterPosition used by the other branches when adapters are
                // concatenated.
                first.listener(second, third.absoluteAdapterPosition)
            }
        }
    }
}
