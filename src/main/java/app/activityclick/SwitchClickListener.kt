/*
 * Dispatches one click listener to many different screens, dialogs and player views: the integer
 * type picks a branch, and the untyped target is cast to the class that branch expects. Most
 * branches make a single call on that target, such as finishing an activity, dismissing a dialog,
 * reloading data or starting another screen or service. The player branches rebuild track
 * selection parameters, or route a settings row, before calling dismiss on the view's k member. No
 * state is kept between clicks. If the type and target do not match, the cast fails with
 * ClassCastException only when the view is clicked.
 */
package app.activityclick

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.animation.listeners.OverflowAnimator
import app.animation.listeners.SettingsItemHolder
import app.animation.listeners.TextTrackHolder
import app.animation.listeners.TrackSelectionHolder
import app.footer.LoadMoreDelegate
import app.rtsp.dispatch.ShareDialog
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import androidx.camera.core.processing.missingLambda
import com.google.android.material.datepicker.MaterialDatePicker
import com.calnevia.wallpaper.aigc.AigcActivity
import com.calnevia.wallpaper.applogo.AppSelectActivity
import com.calnevia.wallpaper.card.WallpaperCardFragment
import com.calnevia.wallpaper.clockin.SentenceActivity
import com.calnevia.wallpaper.clockin.SentenceSettingActivity
import com.calnevia.wallpaper.daily.DailyWallpaperFragment
import com.calnevia.wallpaper.developer.DeveloperActivity
import com.calnevia.wallpaper.dialog.PaymentDialog
import com.calnevia.wallpaper.dialog.VipGuideDialog
import com.calnevia.wallpaper.measure.scale.ScaleMeasureActivity
import com.calnevia.wallpaper.my.setting.ChargeSettingActivity
import com.calnevia.wallpaper.my.setting.SettingActivity
import com.calnevia.wallpaper.my.setting.SkinSettingActivity
import com.calnevia.wallpaper.my.wallpaper.MyWallpaperCardFragment
import com.calnevia.wallpaper.photo.PhotoActivity
import com.calnevia.wallpaper.profileimage.ProfileImageActivity
import com.calnevia.wallpaper.search.SearchActivity
import com.calnevia.wallpaper.tomatoclock.TomatoClockStatisticsActivity
import com.calnevia.wallpaper.utils.WallpaperDynamicUtil
import com.calnevia.wallpaper.wallpaper.WallpaperContainerFragment
import com.calnevia.wallpaper.wallpaper.island.HappyIslandFragment
import com.calnevia.wallpaper.wallpaper.island.IslandWallpaperService
import com.calnevia.wallpaper.utils.SharedPreferencesUtil
import com.calnevia.wallpaper.utils.ToastUtil
import playback.MediaPlayerEngine
import trackselection.TrackSelectionParameters
import trackselection.TrackSelectionParametersBuilder

/**
 * The constructor fixes both type and target, so one instance always runs the same branch on the
 * same object.
 */
class SwitchClickListener(val type: Int, val target: Any): View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (target as DeveloperActivity).apply {
                    // Saves the current developerHostET text under the developer_host key on every
                    // press, overwriting any earlier value.
                    val sharedPreferencesUtil = SharedPreferencesUtil()
                    sharedPreferencesUtil.putString("developer_host", binding.developerHostET.text.toString())
                    ToastUtil.showShort("保存成功")
                }
            }
            1 -> {
                (target as ScaleMeasureActivity).apply {
                    finish()
                }
            }
            2 -> {
                // The NavController is found by walking up from the clicked view, and view!!
                // throws if onClick is called with a null view.
                Navigation.findNavController(view!!).navigate(target as NavDirections)
            }
            3 -> {
                val loadMore = target as LoadMoreDelegate
                loadMore.callback()
            }
            4 -> {
                // Runs the picker's own header toggle handler
                (target as MaterialDatePicker<*>).view?.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)?.performClick()
            }
            // The clicked view is passed straight through to the dialog's own pay handler, which
            // may receive null.
            5 -> {
                (target as PaymentDialog).onPayButtonClick(view)
            }
            6 -> {
                (target as AlertDialog).dismiss()
            }
            // context is null when the fragment is detached, and then the wallpaper service is not
            // started.
            7 -> {
                (target as HappyIslandFragment).context?.let { context ->
                    WallpaperDynamicUtil.startWallpaperService(context, IslandWallpaperService::class.java)
                }
            }
            8 -> {
                (target as ChargeSettingActivity).apply {
                    finish()
                }
            }
            9 -> {
                (target as SettingActivity).apply {
                    finish()
                }
            }
            10 -> {
                (target as SkinSettingActivity).apply {
                    finish()
                }
            }
            11 -> {
                (target as MyWallpaperCardFragment).apply {
                    requestData(false)
                }
            }
            12 -> {
                // The query word sent is the local searchText. If the fragment has no context, the
                // Intent is still built but startActivity is skipped.
                val searchText = ""

                (target as WallpaperContainerFragment).apply {
                    val fragmentContext = context
                    val intent = Intent(fragmentContext, SearchActivity::class.java)
                    intent.putExtra("search_query_word", searchText)
                    fragmentContext?.startActivity(intent)
                }
            }
            13 -> {
                (target as AigcActivity).apply {
                    finish()
                }
            }
            14 -> {
                (target as PhotoActivity).apply {
                    finish()
                }
            }
            15 -> {
                (target as AppSelectActivity).apply {
                    finish()
                }
            }
            16 -> {
                missingLambda(target as StyledPlayerControlView)
            }
            // Branches 17 and 19 share the same guard. Because apply is inline, the return exits
            // onClick itself, not just the apply block.
            17 -> {
                (target as TrackSelectionHolder).apply {
                    val player = playerView.l0
                    // Nothing changes unless l0 is non-null and reports command 29 as available.
                    if (player == null || !player.isCommandAvailable(29)) {
                        return
                    }
                    // Copies the current parameters into a builder, clears overrides of track type
                    // 1, re-enables that type and writes the rebuilt parameters back. This order
                    // matters: setting parameters from the old object would discard both changes.
                    val parameters =
                        (playerView.l0 as MediaPlayerEngine).getTrackSelectionParameters()
                    val builder = TrackSelectionParametersBuilder(parameters)
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    (playerView.l0 as MediaPlayerEngine).setTrackSelectionParameters(
                        TrackSelectionParameters(builder)
                    )
                    // Entry 1 of subTexts on f is set to the auto label so the settings row shows
                    // the new state, and then dismiss is called on k.
                    playerView.f.subTexts[1] =
                        playerView.resources.getString(R.string.exo_track_selection_auto)
                    playerView.k.dismiss()
                }
            }
            18 -> {
                (target as SettingsItemHolder).apply {
                    val text = playerView.z
                    // Row 0 passes g and row 1 passes i to e, each with z. text!! throws if z is
                    // null, and any other row only calls dismiss on k.
                    if (adapterPosition == 0) {
                        playerView.e(playerView.g, text!!)
                    } else if (adapterPosition == 1) {
                        playerView.e(playerView.i, text!!)
                    } else {
                        playerView.k.dismiss()
                    }
                }
            }
            19 -> {
                (target as TextTrackHolder).apply {
                    val player = playerView.l0
                    if (player == null || !player.isCommandAvailable(29)) {
                        return
                    }
                    // Same rebuild as branch 17, but for track type 3: its overrides are cleared
                    // and ignoredSelectionFlags is replaced with -3 before the parameters are
                    // written back.
                    val parameters =
                        (playerView.l0 as MediaPlayerEngine).getTrackSelectionParameters()
                    val builder = TrackSelectionParametersBuilder(parameters)
                    builder.clearOverridesOfType(3)
                    builder.ignoredSelectionFlags = -3
                    (playerView.l0 as MediaPlayerEngine).setTrackSelectionParameters(
                        TrackSelectionParameters(builder)
                    )
                    playerView.k.dismiss()
                }
            }
            20 -> {
                (target as OverflowAnimator).apply {
                    prepare()
                    // prepare always runs first, and view!! throws on a null view. A view with
                    // neither overflow id only gets prepare and starts no animator.
                    if (view!!.id == R.id.exo_overflow_show) {
                        showAnimator.start()
                    } else if (view.id == R.id.exo_overflow_hide) {
                        hideAnimator.start()
                    }
                }
            }
            21 -> {
                (target as  ProfileImageActivity).apply {
                    finish()
                }
            }
            // This is the androidx AlertDialog, a different class from the android.app.AlertDialog
            // that branch 6 expects.
            22 -> {
                (target as androidx.appcompat.app.AlertDialog).apply {
                    dismiss()
                }
            }
            23 -> {
                (target as WallpaperCardFragment).apply {
                    loadData(false, false)
                }
            }
            24 -> {
                (target as SentenceActivity).apply {
                    // The activity itself serves as the Intent's context.
                    startActivity(Intent(this, SentenceSettingActivity::class.java))
                }
            }
            25 -> {
                (target as ShareDialog).apply {
                    dismiss()
                }
            }
            26 -> {
                // The loading layout is shown and the error layout hidden before the reload. The
                // ?. calls skip a null layout, but loadDailyFeed still runs.
                val context = target as DailyWallpaperFragment
                context.loadingLayout?.visibility = View.VISIBLE
                context.errorLayout?.visibility = View.GONE
                context.loadDailyFeed()
            }
            else -> {
                (target as TomatoClockStatisticsActivity).apply {
                    finish()
                }
            }
        }
    }
}
