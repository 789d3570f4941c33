/*
 * Shows a full-screen call-screen preview that plays the video URL from the launching intent, or
 * shows the image URL when the video URL is blank, and lets the user apply it. onCreate sets the
 * window flags, binds the views and reads the extras, and a tap on the background hides or shows
 * the back and apply buttons. The apply button goes straight to applyChargeAnim when the cached
 * permission check passed; otherwise it opens a PermissionsDialog whose items each launch a
 * single-permission request and whose confirm action also calls applyChargeAnim. onResume rechecks
 * permissions and refreshes an open dialog, and the lifecycle methods resume, pause and stop
 * VideoPlayerManager for callVideoPlayer.
 */
package com.calnevia.wallpaper.call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.media.PermissionDescDialog
import app.media.PermissionsDialog
import app.player.VideoPlayerManager
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.permission.PermissionsData
import com.calnevia.wallpaper.player.WallpaperVideoPlayer
import com.calnevia.wallpaper.service.MofWallpaperService
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MediaUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.ToastUtil

class CallActivity: BaseActivity() {

    private lateinit var callImageView: SimpleDraweeView
    private lateinit var callVideoPlayer: WallpaperVideoPlayer
    private lateinit var callRootFL: ViewGroup
    private lateinit var callNumTV: TextView
    private lateinit var callAnswerLL: LinearLayout
    private lateinit var callHangupLL: LinearLayout
    private lateinit var callBackIV: ImageView
    private lateinit var callWallpaperBtnTV: TextView

    private var imageUrl: String? = null
    private var videoUrl: String? = null

    /**
     * When true, the back and apply buttons are hidden; toggleClearMode flips it on each tap of
     * the root view.
     */
    private var clear = false

    /**
     * Cached result of checkPermissions, set in initData and set again in every onResume, so
     * grants made in system screens count once the user returns.
     */
    private var isPermissionGranted = false

    private var permissionsDialog: PermissionsDialog? = null
    private var permissionDescDialog: PermissionDescDialog? = null

    // 声明权限请求启动器
    private val requestPermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
        if (result.isNotEmpty()) {
            // Every branch only dismisses the description dialog; isPermissionGranted is not
            // updated here but on the next onResume.
            for ((_, value) in result) {
                if (!value) {
                    // 有任意权限被拒绝
                    permissionDescDialog?.dismiss()
                    return@registerForActivityResult
                }
            }
            // 所有权限都被授予
            this.permissionDescDialog?.dismiss()
        } else {
            // 用户点击了取消
            this.permissionDescDialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.call_activity)
        setSystemUI()
        initView()
        initData()
    }

    private fun setSystemUI() {
        setStatusSystemUI()
        // 锁屏时也显示
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    private fun initView() {
        callImageView = findViewById(R.id.callImageView)
        callVideoPlayer = findViewById(R.id.callVideoPlayer)
        callBackIV = findViewById(R.id.callBackIV)
        callWallpaperBtnTV = findViewById(R.id.callWallpaperBtnTV)
        callRootFL = findViewById(R.id.callRootFL)
        callNumTV = findViewById(R.id.callNumTV)
        callAnswerLL = findViewById(R.id.callAnswerLL)
        callHangupLL = findViewById(R.id.callHangupLL)
    }

    private fun initData() {

        imageUrl = intent.getStringExtra(CALL_IMAGE_URL)
        videoUrl = intent.getStringExtra(CALL_VIDEO_URL)

        callBackIV.setOnClickListener(View.OnClickListener { view: View -> closeActivity(view) })

        // Computed before the apply button listener is set, because onWallpaperButtonClick reads
        // this flag to choose between applying and opening the permission dialog.
        isPermissionGranted = checkPermissions()
        callWallpaperBtnTV.setOnClickListener(View.OnClickListener { view: View -> onWallpaperButtonClick(view) })

        // Must run after the extras are read, since the choice between video and image depends on
        // videoUrl.
        updateBgImageOrVideo()

        callRootFL.setOnClickListener(View.OnClickListener { view: View -> toggleClearMode(view) })

        clearTip()
    }

    private fun updateBgImageOrVideo() {
        // newInstance stores "" for a null URL, so the blank check covers both cases; for example,
        // newInstance(ctx, imageUrl = x) gives videoUrl "" and takes the image branch.
        if (videoUrl.isNullOrBlank()) {
            this.callVideoPlayer.visibility = View.GONE
            this.callImageView.visibility = View.VISIBLE
            showImage()
        } else {
            this.callVideoPlayer.visibility = View.VISIBLE
            this.callImageView.visibility = View.GONE
            showVideo()
        }
    }

    private fun showImage() {
        this.callImageView.setImageURI(imageUrl)
    }

    private fun showVideo() {
        // The last argument is a lambda that is true only while this activity is neither finishing
        // nor destroyed; a null videoUrl is passed as "".
        VideoPlayerManager.play(callVideoPlayer,
            videoUrl?:"",
            this, null, null,
            { !isFinishing && !isDestroyed })
    }


    override fun onResume() {
        super.onResume()
        isPermissionGranted = checkPermissions()
        // When the permission dialog is still open, its adapter is given
        // permissionsData.permissionList again and redrawn, so the list is rebuilt after returning
        // from another screen.
        permissionsDialog?.let {
            if (it.isShowing) {
                val permissionList = it.permissionsData.permissionList
                with(it.adapter) {
                    items = permissionList
                    notifyDataSetChanged()
                }
            }
        }
        // 从其他渠道返回，需要重新播放
        if (!videoUrl.isNullOrBlank()) {
            // Playback is resumed only when a video URL exists, which mirrors the pause in onStop.
            callVideoPlayer.visibility = View.VISIBLE
            VideoPlayerManager.resume(callVideoPlayer)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!videoUrl.isNullOrBlank()) {
            VideoPlayerManager.pause(callVideoPlayer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop is called whether or not a video was shown.
        VideoPlayerManager.stop(callVideoPlayer)
    }

    private fun clearTip() {
        // A stored 0 means the hint was never shown; after the first toast the value becomes 1, so
        // later launches skip it.
        val value = SPUtil.getInt(CALL_CLEAR_TIP, 0)
        if (value == 0) {
            // 只提示一次
            ToastUtil.showShort(getString(R.string.feed_clear_screen))
            SPUtil.putInt(CALL_CLEAR_TIP, value + 1)
        }
    }

    private fun checkPermissions(): Boolean {
        return PermissionUtil
            .checkPermissions(this, getPermissions())
    }

    private fun applyChargeAnim() {
        // Only the image case does anything here; with a non-blank video URL the button has no
        // effect. The image is downloaded as "charging.jpg" and its local path is passed to
        // onChargeImageDownloaded.
        if (videoUrl.isNullOrBlank()) {
            MediaUtil.downloadImage(this, "charging.jpg", imageUrl ?: "") { path: String -> onChargeImageDownloaded(path) }
        }
    }

    fun onChargeImageDownloaded(path: String) {
        // A blank path is treated as a failed download, and nothing is stored.
        if (path.isBlank()) {
            ToastUtil.showShort(getString(R.string.charge_fail))
        } else {
            // Both stored keys are cleared first, so any saved "call_video" is dropped and the new
            // image path is the only saved call background.
            removeCall()
            SPUtil.putString("call_image", path)
            // The service keeps the call receiver registered
            startForegroundService(Intent(this, MofWallpaperService::class.java))
            ToastUtil.showShort(getString(R.string.charge_success))
            finish()
        }
    }

    private fun removeCall() {
        SPUtil.remove("call_image")
        SPUtil.remove("call_video")
    }

    private fun clearView() {
        if (clear) {
            callBackIV.visibility = View.GONE
            callWallpaperBtnTV.visibility = View.GONE
        } else {
            callBackIV.visibility = View.VISIBLE
            callWallpaperBtnTV.visibility = View.VISIBLE
        }
    }

    private fun getPermissions(): List<PermissionInfo> {
        // Each entry holds a title, a description, a permission string and a trailing int, which
        // is 1 for the battery optimization entry and 0 for the others.
        val permissions =  arrayListOf(
            PermissionInfo(getString(R.string.permission_float),
            getString(R.string.permission_float_charge_desc),
                Manifest.permission.SYSTEM_ALERT_WINDOW, 0),
            PermissionInfo(getString(R.string.permission_phone),
                getString(R.string.permission_phone_desc),
                Manifest.permission.READ_PHONE_STATE, 0),
            PermissionInfo(getString(R.string.permission_system),
            getString(R.string.permission_phone_desc),
            Manifest.permission.WRITE_SETTINGS, 0),

            PermissionInfo(getString(R.string.permission_answer_phone_calls),
                getString(R.string.permission_notify_desc),
                Manifest.permission.ANSWER_PHONE_CALLS, 0),
            PermissionInfo(getString(R.string.permission_battery_optimization_name),
                getString(R.string.permission_battery_optimization_desc,
                    getString(R.string.app_name)),
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                1))
        // On Huawei devices one more entry is added whose permission string is a plain literal
        // rather than a Manifest constant.
        if (DeviceUtil.isHuaweiDevice()) {
            permissions.add(PermissionInfo(getString(R.string.permission_bg_dialog),
                getString(R.string.permission_bg_dialog_desc),
                "SYSTEM_ALERT_WINDOW_BG_DIALOG", 0))
        }
        return permissions
    }

    fun onWallpaperButtonClick(view: View) {
        if (isPermissionGranted) {
            applyChargeAnim()
        } else {
            // The dialog is rebuilt on each click from a fresh getPermissions list.
            val permissionData = PermissionsData(getString(R.string.permission_main_title_call), getString(R.string.permission_dialog_subtitle),
                getString(R.string.permission_btn_call),
                getPermissions())
            // The first callback is the dialog's confirm action and leads to applyChargeAnim; the
            // second is called with the clicked row and its PermissionInfo.
            permissionsDialog = PermissionsDialog(this, permissionData, {
                onPermissionsGrantedAction()
            }, { itemView: View, item: PermissionInfo ->
                onPermissionItemClick(itemView, item)
            })
            permissionsDialog?.showBottom(this)
        }
    }

    fun onPermissionItemClick(view: View, item: PermissionInfo) {
        // A new description dialog is created and shown for four permission values and replaces
        // the previous reference; for any other value, no description is shown, but the request
        // below still runs.
        when (item.permission) {
            Manifest.permission.READ_PHONE_STATE -> {
                permissionDescDialog = PermissionDescDialog(this)
                permissionDescDialog?.showTop()
                permissionDescDialog?.setDescription(getString(R.string.permission_phone_state_des))
            }
            Manifest.permission.ANSWER_PHONE_CALLS -> {
                permissionDescDialog = PermissionDescDialog(this)
                permissionDescDialog?.showTop()
                permissionDescDialog?.setDescription(getString(R.string.permission_phone_state_des_notify))
            }
            Manifest.permission.READ_CALL_LOG -> {
                permissionDescDialog = PermissionDescDialog(this)
                permissionDescDialog?.showTop()
                permissionDescDialog?.setDescription(getString(R.string.permission_phone_state_des_notify))
            }
            Manifest.permission.POST_NOTIFICATIONS -> {
                permissionDescDialog = PermissionDescDialog(this)
                permissionDescDialog?.showTop()
                permissionDescDialog?.setDescription(getString(R.string.permission_phone_state_des_notify))
            }
        }
        // Only the clicked permission is requested, and the result callback dismisses whichever
        // description dialog is current.
        requestPermissions.launch(arrayOf(item.permission))
    }

    private fun onPermissionsGrantedAction() {
        applyChargeAnim()
    }

    fun closeActivity(view: View) {
        finish()
    }

    fun toggleClearMode(view: View) {
        clear = !clear
        clearView()
    }

    companion object {
        const val TAG = "CallActivity"
        const val CALL_VIDEO_URL = "call_video_url"
        const val CALL_IMAGE_URL = "call_image_url"

        /**
         * SharedPreferences key for the counter read by clearTip.
         */
        const val CALL_CLEAR_TIP = "call_clear_tip"

        /**
         * 打开来电页面
         */
        fun newInstance(context: Context,
                        videoUrl:String? = null,
                        imageUrl:String? = null) {
            // Null URLs are stored as "", so both extras are always present, and an empty video
            // extra selects the image background.
            val intent = Intent(context, CallActivity::class.java)
            intent.putExtra(CALL_VIDEO_URL, videoUrl?:"")
            intent.putExtra(CALL_IMAGE_URL, imageUrl?:"")
            context.startActivity(intent)
        }
    }

}
