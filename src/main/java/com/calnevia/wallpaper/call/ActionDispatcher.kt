/*
 * Acts as a two-argument callback whose behaviour is fixed by the integer kind chosen at
 * construction, routing each call to one screen or dialog held in target. Each branch casts
 * target, p1 and p2 to the types it expects, so a kind paired with the wrong target or arguments
 * throws ClassCastException. The three save branches share a pattern: pick media permissions by
 * API level, and on the first missing one show a description dialog, launch that activity's
 * permission launcher and skip the save. Every branch returns Unit except kind 0, which returns
 * the callback's own result.
 */
package com.calnevia.wallpaper.call

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.galsatia.GalsaTiaActivity
import com.calnevia.wallpaper.charge.ChargeActivity
import com.calnevia.wallpaper.commercial.VipActivity
import com.calnevia.wallpaper.model.CategoryModel
import com.calnevia.wallpaper.model.PriceInfo
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.model.DraraNixIntentData
import com.calnevia.wallpaper.model.DraraNixType
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.photo.multi.SplitScreenActivity
import com.calnevia.wallpaper.slideshow.SlideshowActivity
import com.calnevia.wallpaper.utils.ImageUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.WallpaperToastUtils
import com.calnevia.wallpaper.vr.VRActivity
import com.calnevia.wallpaper.draranix.DraraNixFragment
import com.calnevia.wallpaper.draranix.workweek.DraraNixDetailActivity

import android.content.Intent
import android.graphics.Bitmap

import event.CategoryPanelEvent
import app.media.PermissionDescDialog
import app.media.PermissionsDialog

/**
 * Any kind outside 0 to 7 falls to the VIP price branch, so that branch also catches unexpected
 * kinds.
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
) : (Any?, Any?) -> Any? {
    /**
     * Covers the cast of p1 to List<WallpaperItemModel> in kind 5, whose element type cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {

            // Forwards a permission row click to CallActivity unchanged.
            0 -> (target as CallActivity).onPermissionItemClick(p1 as View, p2 as PermissionInfo)

            1 -> {
                val view = p1 as View
                val type = p2 as String
                val activity = target as VRActivity
                // Only the two listed tool types act; any other string does nothing and yields
                // Unit.
                when (type) {
                    "bottom_tools_type_clear" -> {
                        activity.toggleButtons()
                    }

                    "bottom_tools_type_save" -> {
                        // On Android 13 (TIRAMISU) and above the granular media read permissions
                        // are checked; below it the legacy external storage pair is checked.
                        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            )
                        } else {
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                        // The first missing permission ends the check: the dialog explains the
                        // request, the whole array is requested, and nothing is saved on this tap.
                        for (permission in permissions) {
                            val permissionResult = ContextCompat.checkSelfPermission(activity, permission)
                            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                                // 如果权限没有被授予，请求权限
                                val progressDialog = PermissionDescDialog(activity)
                                progressDialog.showTop()
                                val description = activity.getString(R.string.permission_album_image_des)
                                progressDialog.setDescription(description)
                                activity.requestPermissionLauncher.launch(permissions)
                                // Returns from invoke itself, not just the loop, so the bitmap
                                // save below is skipped.
                                return Unit
                            }
                        }
                        // Even with every permission granted, a null bitmap on the activity ends
                        // the save without a message.
                        val bitmap: Bitmap = activity.bitmap ?: return Unit
                        ImageUtil.saveImageToAlbum(bitmap)
                    }
                }
                Unit
            }

            2 -> {
                // Posts on the default EventBus; a null target is sent as an empty string, so the
                // event never carries null there.
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    CategoryPanelEvent(
                        p1 as Int,
                        p2 as CategoryModel,
                        target as String? ?: ""
                    )
                )
                Unit
            }

            3 -> {
                val view = p1 as View
                val type = p2 as String
                val activity = target as AIDetailActivity
                when (type) {
                    "bottom_tools_type_call" -> {
                        // A null wallpaperItem makes both URLs null, and they are passed on to
                        // CallActivity.newInstance as they are.
                        val videoUrl: String? = activity.wallpaperItem?.videoUrl
                        val imageUrl: String? = activity.wallpaperItem?.imageBigUrl
                        CallActivity.newInstance(
                            activity,
                            videoUrl,
                            imageUrl
                        )
                    }

                    "bottom_tools_type_save" -> {
                        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            )
                        } else {
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                        // A flag and break are used instead of returning, so the result observer
                        // below is still registered when permission is missing.
                        var granted = true
                        for (permission in permissions) {
                            val permissionResult = ContextCompat.checkSelfPermission(activity, permission)
                            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                                val progressDialog = PermissionDescDialog(activity)
                                // Kept on the activity so the result observer can dismiss this
                                // same dialog once a save result arrives.
                                activity.progressDialog = progressDialog
                                progressDialog.showTop()
                                val description = activity.getString(R.string.permission_album_des)
                                progressDialog.setDescription(description)
                                // 如果权限没有被授予，请求权限
                                activity.permissionLauncher.launch(permissions)
                                granted = false
                                break
                            }
                        }
                        if (granted) {
                            activity.saveMedia()
                        }
                        // The observer is registered on every save tap, including when permission
                        // was missing, after any earlier one for this activity is removed. On each
                        // result it dismisses the dialog, shows the outcome, then clears the view
                        // model's media store.
                        activity.viewModel.savedResultLiveData.removeObservers(activity)
                        activity.viewModel.savedResultLiveData.observe(activity, Observer { result ->
                            activity.progressDialog?.dismiss()
                            // The toast text depends only on result.isSuccess.
                            val description =
                                if (result.isSuccess) activity.getString(R.string.save_succeeded) else activity.getString(
                                    R.string.save_failure
                                )
                            WallpaperToastUtils.showCenterToast(activity, description)
                            activity.viewModel.clearMediaStore()
                        })
                    }

                    "bottom_tools_type_app_skin" -> {
                        val videoUrl: String? = activity.wallpaperItem?.videoUrl
                        val imageUrl: String? = activity.wallpaperItem?.imageBigUrl
                        val intent = Intent(activity, GalsaTiaActivity::class.java)
                        // Null URLs are stored as empty strings, so the receiving screen gets a
                        // non-null extra under each key.
                        intent.putExtra("app_skin_video_url", videoUrl ?: "")
                        intent.putExtra("app_skin_image_url", imageUrl ?: "")
                        activity.startActivity(intent)
                    }

                    "bottom_tools_type_charge" -> {
                        val videoUrl: String? = activity.wallpaperItem?.videoUrl
                        val imageUrl: String? = activity.wallpaperItem?.imageBigUrl
                        val intent = Intent(activity, ChargeActivity::class.java)
                        // Same conversion as the app skin branch, but under the keys video_url and
                        // image_url.
                        intent.putExtra("video_url", videoUrl ?: "")
                        intent.putExtra("image_url", imageUrl ?: "")
                        activity.startActivity(intent)
                    }

                    "bottom_tools_type_clear" -> {
                        activity.toggleControls()
                    }
                }
                Unit
            }

            4 -> {
                (target as PermissionsDialog).listener?.invoke(
                    p1 as View,
                    p2 as PermissionInfo
                )
                Unit
            }

            5 -> {
                val data = p1 as List<WallpaperItemModel>
                val packageType = p2 as DraraNixType
                val fragment = target as DraraNixFragment
                // requireContext throws on a detached fragment, so a tap arriving after detachment
                // does nothing.
                if (fragment.isAdded) {
                    // The list and package type are stored under this key rather than in the
                    // Intent, which carries no extras, so the detail screen gets them only through
                    // this entry.
                    MessengerUtil.put(
                        "wallpaper_package_messenger_data",
                        DraraNixIntentData(data, packageType)
                    )
                    val context = fragment.requireContext()
                    context.startActivity(Intent(context, DraraNixDetailActivity::class.java))
                }
                Unit
            }

            6 -> {
                val view = p1 as View
                val type = p2 as String
                val activity = target as SplitScreenActivity
                when (type) {
                    "bottom_tools_type_save" -> {
                        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            )
                        } else {
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                        for (permission in permissions) {
                            val permissionResult = ContextCompat.checkSelfPermission(activity, permission)
                            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                                // 如果权限没有被授予，请求权限
                                val progressDialog = PermissionDescDialog(activity)
                                progressDialog.showTop()
                                val description = activity.getString(R.string.permission_album_image_des)
                                progressDialog.setDescription(description)
                                activity.permissionLauncher.launch(permissions)
                                return Unit
                            }
                        }
                        // The split container is captured only after every permission check has
                        // passed.
                        val bitmap: Bitmap = activity.captureSplitContainer()
                        ImageUtil.saveImageToAlbum(bitmap)
                    }
                }
                Unit
            }

            7 -> {
                val interval: Long = p1 as Long
                val text = p2 as String
                val activity = target as SlideshowActivity
                // Stores the interval and its label and shows the label; for example p1 3000L and
                // p2 "3s" set intervalMillis to 3000 and show "3s".
                activity.intervalMillis = interval
                activity.intervalText = text
                activity.intervalValueTV.text = text
                // With no photos only the setting is recorded, and the slideshow is not started.
                if (activity.photos.isNotEmpty()) {
                    activity.startSlideshow()
                }
                Unit
            }

            else -> {

                val item: PriceInfo = p1 as PriceInfo
                val vipType: Int = p2 as Int
                val activity = target as VipActivity
                // Marks only the entry whose index equals vipType and clears all the others:
                // vipType 1 in a three-item list gives false, true, false, and an out-of-range
                // vipType clears every entry. A null model or list skips this step.
                activity.vipModel?.priceInfoList?.forEachIndexed { index, priceInfo ->
                    priceInfo.selected = index == vipType
                }
                // Refreshes the whole list because any entry's selection may have changed.
                activity.priceAdapter.notifyDataSetChanged()
                Unit
            }
        }
    }
}
