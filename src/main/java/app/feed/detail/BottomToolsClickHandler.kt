/*
 * Routes taps on the feed detail screen's bottom tools by their type string. Each branch either
 * puts the wallpaper's video and large image URLs into intent extras, stores the whole
 * WallpaperItemModel in MessengerUtil under a per-screen key before starting the activity, or
 * delegates to CallActivity.newInstance. The save branch checks the media permissions for the
 * running API level and saves at once when all are granted; otherwise it shows an explanation
 * dialog, launches the fragment's permission request and observes the view model's liveData,
 * saving when it emits. Unrecognised types do nothing.
 */
package app.feed.detail

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.animation.AnimationActivity
import com.calnevia.wallpaper.galsatia.GalsaTiaActivity
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.call.CallActivity
import com.calnevia.wallpaper.charge.ChargeActivity
import com.calnevia.wallpaper.clockin.SentenceActivity
import com.calnevia.wallpaper.compass.CompassDetailActivity
import com.calnevia.wallpaper.durationwallpaper.DeviceUseDurationActivity
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.utils.MessengerUtil

import app.media.PermissionDescDialog

/**
 * Implements the function type (View, String, WallpaperItemModel) -> Unit, so an instance can be
 * passed wherever such a callback is expected; the fragment supplies context, navigation and
 * saving.
 */
class BottomToolsClickHandler(val fragment: DetailFeedFragment) : (View, String, WallpaperItemModel) -> Unit {

    /**
     * The observer added by the last save request that needed permission, kept so it can be
     * removed before a new one is registered.
     */
    private var saveObserver: Observer<Any?>? = null

    override fun invoke(view: View, type: String, wallpaperItemModel: WallpaperItemModel) {
        when (type) {
            "bottom_tools_type_app_skin" -> {
                val context = fragment.requireContext()
                val videoUrl = wallpaperItemModel.videoUrl
                val imageBigUrl = wallpaperItemModel.imageBigUrl
                val intent = Intent(context, GalsaTiaActivity::class.java)
                // Null URLs become empty strings, so both extras are always put.
                intent.putExtra("app_skin_video_url", videoUrl ?: "")
                intent.putExtra("app_skin_image_url", imageBigUrl ?: "")
                context.startActivity(intent)
            }

            "bottom_tools_type_charge" -> {
                val context = fragment.requireContext()
                val videoUrl = wallpaperItemModel.videoUrl
                val imageBigUrl = wallpaperItemModel.imageBigUrl
                val intent = Intent(context, ChargeActivity::class.java)
                intent.putExtra("video_url", videoUrl ?: "")
                intent.putExtra("image_url", imageBigUrl ?: "")
                context.startActivity(intent)
            }

            "bottom_tools_type_call" -> {
                CallActivity.newInstance(fragment.requireContext(), wallpaperItemModel.videoUrl, wallpaperItemModel.imageBigUrl)
            }

            "bottom_tools_type_daily_sentence" -> {
                // The model is stored under this key before startActivity instead of going into
                // the intent; the remaining MessengerUtil branches follow the same order with
                // their own keys.
                MessengerUtil.put("messenger_daily_sentence_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, SentenceActivity::class.java))
            }

            "bottom_tools_type_kind_tip" -> {
                MessengerUtil.put("messenger_use_duration_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, DeviceUseDurationActivity::class.java))
            }

            "bottom_tools_type_finger" -> {
                MessengerUtil.put("fingertip_wallpaper_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, FingertipActivity::class.java))
            }

            "bottom_tools_type_anim" -> {
                MessengerUtil.put("messenger_anim_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, AnimationActivity::class.java))
            }

            "bottom_tools_type_todo_list" -> {
                MessengerUtil.put("messenger_todo_list_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, TodoListActivity::class.java))
            }

            "bottom_tools_type_compass" -> {
                MessengerUtil.put("wallpaper_compass_detail_activity_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, CompassDetailActivity::class.java))
            }

            "bottom_tools_type_study_plan" -> {
                MessengerUtil.put("study_plan_messenger", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, StudyPlanActivity::class.java))
            }

            "bottom_tools_type_countdown" -> {
                MessengerUtil.put("messenger_countdown_data", wallpaperItemModel)
                val context = fragment.requireContext()
                context.startActivity(Intent(context, CountdownActivity::class.java))
            }

            "bottom_tools_type_save" -> {
                // API 33 (TIRAMISU) and later check READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; on API
                // 32, for example, the read and write external storage pair is checked instead.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    arrayOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                // Every listed permission must be granted; a single denial sends the flow to the
                // request path.
                val isGranted = permissions.all { permission ->
                    ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
                if (isGranted) {
                    fragment.saveWallpaper(wallpaperItemModel)
                } else {
                    // Explain why the album permission is needed while the system dialog is shown
                    val dialog = PermissionDescDialog(fragment.requireContext())
                    // Kept in fragment.loadingDialog, so the fragment holds the dialog after this
                    // method returns.
                    fragment.loadingDialog = dialog
                    dialog.showTop()
                    dialog.setDescription(fragment.getString(R.string.permission_album_des))
                    // The launcher's result is not read here; saving is driven by the liveData
                    // observer below.
                    fragment.permissionLauncher.launch(permissions)
                    // Dropping the previous observer first stops repeated taps from stacking
                    // observers that would each call saveWallpaper.
                    saveObserver?.let { fragment.viewModel.liveData.removeObserver(it) }
                    // The emitted value is ignored; any emission saves the model captured by this
                    // tap.
                    val observer = Observer<Any?> {
                        fragment.saveWallpaper(wallpaperItemModel)
                    }
                    saveObserver = observer
                    // Bound to viewLifecycleOwner, so LiveData removes it when the fragment's view
                    // is destroyed.
                    fragment.viewModel.liveData.observe(fragment.viewLifecycleOwner, observer)
                }
            }
        }
    }
}
