/*
 * Previews a chat-app skin and, when applied, saves it and starts the wallpaper service. onCreate
 * reads a video URL and an image URL from the intent and shows the skin at half transparency. It
 * wires the clicks and the seek bar to helper listeners, each given this activity and an integer
 * code. The selection flags, the URLs and the video player's alpha are shared state. applySkin
 * reads them to either start a download through MediaUtil or save the settings at once and finish.
 */
package com.calnevia.wallpaper.galsatia

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatLocalPathToUri
import com.calnevia.wallpaper.utils.isLocalUrl

import app.logo.listeners.AppSeekBarListener
import app.media.PermissionsDialog
import app.galsatia.listeners.GalsaTiaClickListener
import skinlisteners.GalsaTiaVideoListener
import app.galsatia.listeners.LocalPathCallback
import app.player.VideoPlayerManager

/**
 * Views are looked up once in initViews; every later access uses safe calls, so a view missing
 * from the layout makes that step do nothing.
 */
class GalsaTiaActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Its alpha is the transparency that applySkin logs and saveSettings stores, even when only
     * the image is showing.
     */
    var videoPlayer: WallpaperVideoPlayer? = null
    var skinImageView: SimpleDraweeView? = null
    var rootLayout: FrameLayout? = null
    var backButton: ImageView? = null
    var wallpaperButton: TextView? = null
    var transparencySeekBar: SeekBar? = null
    var transparencyLayout: View? = null
    var bottomLayout: FrameLayout? = null

    // Declare type switcher views
    var typeSwitcherLayout: View? = null
    var wechatSwitcher: TextView? = null
    var qqSwitcher: TextView? = null

    // UI elements for checkbox selection
    var wechatOption: RelativeLayout? = null
    var qqOption: RelativeLayout? = null
    var wechatCheckbox: ImageView? = null
    var qqCheckbox: ImageView? = null

    /**
     * Both URLs come from intent extras and may be null; applySkin uses them to choose between
     * downloading and saving directly.
     */
    var imageUrl: String? = null
    var videoUrl: String? = null
    
    // Selection states for Wechat and QQ
    var wechatSelected = true
    var qqSelected = true
    
    // Selected type: 0 = Wechat, 1 = QQ
    var selectedType = 0
        private set

    var visibleFlag = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_skin_activity)

        // initViews must run before setupListeners, because listeners are attached to the views it
        // finds.
        initViews()
        setupListeners()
        setStatusSystemUI()
    }

    private fun initViews() {
        videoPlayer = findViewById(R.id.galsatiaVideoPlayer)
        skinImageView = findViewById(R.id.galsatiaImageView)
        rootLayout = findViewById(R.id.galsatiaRootFL)
        backButton = findViewById(R.id.backGalsaTiaIV)
        wallpaperButton = findViewById(R.id.galsaTiaWallpaperBtnTV)
        transparencySeekBar = findViewById(R.id.transparencySeekBar)
        transparencyLayout = findViewById(R.id.transparencyControlLayout)
        bottomLayout = findViewById(R.id.bottomFunFL)
        typeSwitcherLayout = findViewById(R.id.appTypeSwitcherLayout)
        wechatSwitcher = findViewById(R.id.wechatSwitcher)
        qqSwitcher = findViewById(R.id.qqSwitcher)
        wechatOption = findViewById(R.id.wechatOption)
        qqOption = findViewById(R.id.qqOption)
        wechatCheckbox = findViewById(R.id.wechatCheckbox)
        qqCheckbox = findViewById(R.id.qqCheckbox)
        val wechatOrQQBgIV = findViewById<ImageView>(R.id.wechatOrQQBgIV)

        // A non-blank video takes priority; the image view stays visible in both branches.
        videoUrl = intent.getStringExtra("app_skin_video_url")
        imageUrl = intent.getStringExtra("app_skin_image_url")

        if (!videoUrl.isNullOrBlank()) {
            videoPlayer?.visibility = View.VISIBLE
            skinImageView?.visibility = View.VISIBLE
            WallpaperLog.debug("ChargeActivity", "showVideo videoUrl:$videoUrl")
            videoPlayer?.let {
                // videoUrl is a mutable property, so the compiler cannot smart-cast it here; the
                // elvis only satisfies the type, since this branch already knows it is non-blank.
                VideoPlayerManager.play(it, videoUrl ?: "", this, null, null, GalsaTiaVideoListener(this, 1))
            }
        } else {
            videoPlayer?.visibility = View.GONE
            skinImageView?.visibility = View.VISIBLE
            // Without a video, the player is hidden and the image is loaded from imageUrl
            // converted by formatLocalPathToUri.
            skinImageView?.setImageURI(imageUrl.formatLocalPathToUri())
        }

        // Setup check mark click listeners
        setupCheckboxListeners()
        // Draws the initial checkbox state, which is selected for both because the flags start
        // true.
        updateWechatCheckbox()
        updateQQCheckbox()

        // Start at half transparency
        videoPlayer?.alpha = 0.5f
        // 0.5 matches the fallback alpha used in applySkin and saveSettings when the player view
        // is absent.
        skinImageView?.alpha = 0.5f
    }

    /**
     * Setup checkbox click listeners for Wechat and QQ selection
     */
    private fun setupCheckboxListeners() {
        // Wechat option area and checkbox
        wechatOption?.setOnClickListener(GalsaTiaClickListener(this, 6))
        wechatCheckbox?.setOnClickListener(GalsaTiaClickListener(this, 7))
        
        // QQ option area and checkbox
        qqOption?.setOnClickListener(GalsaTiaClickListener(this, 8))
        qqCheckbox?.setOnClickListener(GalsaTiaClickListener(this, 1))
    }
    
    /**
     * Update Wechat checkbox display based on selection state
     */
    fun updateWechatCheckbox() {
        // Called after a selection flag changes so the checkbox icon matches it.
        wechatCheckbox?.setImageResource(if (wechatSelected) R.drawable.selected else R.drawable.unselected)
    }
    
    /**
     * Update QQ checkbox display based on selection state
     */
    fun updateQQCheckbox() {
        qqCheckbox?.setImageResource(if (qqSelected) R.drawable.selected else R.drawable.unselected)
    }

    /**
     * Setup all click listeners for UI elements
     */
    private fun setupListeners() {
        backButton?.setOnClickListener(GalsaTiaClickListener(this, 0))
        // hasPermissions is declared further down, but its false initializer runs at construction,
        // before onCreate, so this value is not overwritten.
        hasPermissions = PermissionUtil.checkPermissions(this, getPermissionInfos())
        wallpaperButton?.setOnClickListener(GalsaTiaClickListener(this, 2))
        rootLayout?.setOnClickListener(GalsaTiaClickListener(this, 3))
        
        // Setup type switcher listeners
        setSelectedType(0)
        wechatSwitcher?.setOnClickListener(GalsaTiaClickListener(this, 4))
        qqSwitcher?.setOnClickListener(GalsaTiaClickListener(this, 5))

        transparencySeekBar?.setOnSeekBarChangeListener(AppSeekBarListener(1, this))
    }

    /**
     * 构建所需权限列表
     */
    fun getPermissionInfos(): ArrayList<PermissionInfo> {
        // Builds a new list on each call, with labels and descriptions read fresh from resources;
        // the last argument is 0 for the first two entries and 1 for the last.
        val apiPermissions = arrayOf(
            PermissionInfo(
                getString(R.string.permission_float),
                getString(R.string.permission_float_galsatia_desc),
                "android.permission.SYSTEM_ALERT_WINDOW",
                0
            ),
            PermissionInfo(
                getString(R.string.permission_app_usage),
                getString(R.string.permission_app_usage_desc),
                "appops",
                0
            ),
            PermissionInfo(
                getString(R.string.permission_battery_optimization_name),
                getString(R.string.permission_battery_optimization_desc, getString(R.string.app_name)),
                "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                1
            )
        )
        return arrayListOf(*apiPermissions)
    }

    var hasPermissions = false
    var dialog: PermissionsDialog? = null

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the flag reflects changes made while the activity was in
        // the background.
        hasPermissions = PermissionUtil.checkPermissions(this, getPermissionInfos())
        dialog?.let {
            if (it.isShowing) {
                // An open dialog gets its adapter items replaced by the dialog's current
                // permission list and redrawn.
                val newPermissions = it.permissionsData.permissionList
                it.adapter.items = newPermissions
                it.adapter.notifyDataSetChanged()
            }
        }
    }

    fun applySkin() {
        // Check if at least one option is selected
        if (!wechatSelected && !qqSelected) {
            ToastUtil.showShort(getString(R.string.select_one))
            return
        }

        // Copying the property into a local lets the null and blank checks smart-cast. For
        // example, a local video skips both ifs and is saved directly, while a remote video enters
        // both ifs and is downloaded.
        val videoUrl = videoUrl
        // A download starts when the video is remote, or when there is no video and no local
        // image. A local video skips straight to saving; a blank video falls back to checking the
        // image.
        if (videoUrl.isNullOrBlank() || !videoUrl.isLocalUrl()) {
            val imageUrl = imageUrl
            // After the outer check, this is true for a remote video, or, when there is no video,
            // for an image that is blank or not local.
            if (!videoUrl.isNullOrBlank() || imageUrl.isNullOrBlank() || !imageUrl.isLocalUrl()) {
                // 非本地资源需先下载
                val alpha = videoPlayer?.alpha ?: 0.5f
                val displayName = when {
                    wechatSelected && qqSelected -> "微信和QQ"
                    wechatSelected -> "微信"
                    qqSelected -> "QQ"
                    else -> ""
                }
                WallpaperLog.debug("GalsaTiaActivity", "Apply GalsaTia - UI Preview: $displayName, Wechat: $wechatSelected, QQ: $qqSelected, Alpha: $alpha")
                ToastUtil.showShort(getString(R.string.downloading))

                if (!videoUrl.isNullOrBlank()) {
                    // On this path, nothing is saved and the activity stays open; what happens
                    // after the download is up to LocalPathCallback, given code 1 for video and 0
                    // for image.
                    MediaUtil.downloadVideo(this, "app_skin_video.mp4", videoUrl, LocalPathCallback(this, 1))
                } else {
                    MediaUtil.downloadImage(this, "app_skin_image.jpg", imageUrl ?: "", LocalPathCallback(this, 0))
                }
                return
            }
        }

        // Reached only with a local video, or with no video and a local image; the same path is
        // also stored under charging_image.
        if (!videoUrl.isNullOrBlank()) {
            saveSettings(null, videoUrl)
            SPUtil.putString("charging_image", videoUrl)
        } else {
            val imageUrl = imageUrl
            if (!imageUrl.isNullOrBlank()) {
                saveSettings(imageUrl, null)
                SPUtil.putString("charging_image", imageUrl)
            }
        }

        // The toast and finish happen only on this direct path, not after a download is started.
        showResultToast()
        finish()
    }
    
    /**
     * 保存设置到SharedPreferences
     */
    fun saveSettings(localImagePath: String?, localVideoPath: String?) {
        // Turn off activated flag for selected items
        if (wechatSelected) SPUtil.putBoolean("key_wechat_skin_enabled", false)
        // Only the selected apps' enabled flags are cleared; an unselected app's flag is left as
        // it was.
        if (qqSelected) SPUtil.putBoolean("key_qq_skin_enabled", false)
        
        // Save transparency value
        SPUtil.putFloat("skin_alpha", videoPlayer?.alpha ?: 0.5f)
        
        // Save selected services
        SPUtil.putBoolean("skin_wechat_selected", wechatSelected)
        SPUtil.putBoolean("skin_qq_selected", qqSelected)
        // The service runs the skin detector
        startForegroundService(Intent(this, MofWallpaperService::class.java))

        // Keep correct path types
        if (!localVideoPath.isNullOrBlank()) {
            SPUtil.putString("skin_image_url", "")
            SPUtil.putString("skin_video_url", localVideoPath)
            WallpaperLog.debug("GalsaTiaActivity", "保存本地视频路径: $localVideoPath")
        } else {
            // May store null when both arguments are null or blank.
            SPUtil.putString("skin_image_url", localImagePath)
            SPUtil.putString("skin_video_url", "")
            WallpaperLog.debug("GalsaTiaActivity", "保存本地图片路径: $localImagePath")
        }

        WallpaperLog.debug("GalsaTiaActivity", "Settings saved - Wechat: $wechatSelected, QQ: $qqSelected, Alpha: ${videoPlayer?.alpha}")
    }
    
    /**
     * 显示结果提示
     */
    fun showResultToast() {
        // Uses the same branch order as the display name in applySkin; that method's guard means
        // the last branch is never reached from there.
        val message = when {
            wechatSelected && qqSelected -> "微信和QQ皮肤设置成功"
            wechatSelected -> "微信皮肤设置成功"
            qqSelected -> "QQ皮肤设置成功"
            else -> "皮肤设置成功"
        }
        ToastUtil.showShort(message)
    }

    /** Switch selected type and update switcher highlight */
    fun setSelectedType(type: Int) {
        // Both backgrounds are recomputed each time, so 0 or 1 highlights exactly one switcher and
        // any other value clears both.
        selectedType = type
        wechatSwitcher?.background = if (type == 0) getDrawable(R.drawable.wallpaper_type_selected_bg) else null
        qqSwitcher?.background = if (type == 1) getDrawable(R.drawable.wallpaper_type_selected_bg) else null
    }

}
