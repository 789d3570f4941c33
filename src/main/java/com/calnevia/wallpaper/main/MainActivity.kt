/*
 * Builds the main screen, which is a tab pager. It first gates startup on a one-time privacy
 * consent dialog whose result is stored in shared preferences, and on consent it requests A/B test
 * and upgrade configuration. On resume it shows a one-shot banner for a stored AI-generated
 * wallpaper. Deep links arriving through onNewIntent switch the pager tab. A main-thread handler
 * is shared by the delayed detail load and a self-reposting task, and onDestroy clears both.
 */
package com.calnevia.wallpaper.main

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.databinding.ActivityMainBinding
import com.calnevia.wallpaper.dialog.BottomBannerDialog
import com.calnevia.wallpaper.feed.DetailFeedViewModel
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.upgrade.UpgradeViewModel
import com.calnevia.wallpaper.utils.GsonUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import com.calnevia.wallpaper.utils.SharedPreferencesUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import main.handlers.MainLiveDataObserver

class MainActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Tab order matters: deep links address tabs by index, and index 4 is the last of these five
     * titles.
     */
    val tabTitles = arrayListOf("首页", "每日上新", "壁纸包", "百宝箱", "我")
    val tabFragments: ArrayList<Fragment> = ArrayList()
    val pendingItems: ArrayList<Any> = ArrayList()
    val handler = Handler(Looper.getMainLooper())
    val delayMillis = 4000L
    /**
     * Reposts itself every delayMillis, so it keeps running until removed from the handler in
     * onStop or onDestroy.
     */
    val autoScrollTask: Runnable = object : Runnable {
        override fun run() {
            handler.postDelayed(this, delayMillis)
        }
    }
    /**
     * Nulled in onDestroy, so the non-null assertions in handleDeepLink throw if a link arrives
     * after destruction.
     */
    var binding: ActivityMainBinding? = null
    val mainViewModel by viewModels<MainViewModel>()
    val upGradeViewModel by viewModels<UpgradeViewModel>()
    val detailFeedViewModel by viewModels<DetailFeedViewModel>()

    /**
     * Handles `wallpaperapp://` deep links by switching to the matching tab.
     */
    fun handleDeepLink(intent: Intent?) {
        // Only VIEW intents with the wallpaperapp scheme are handled, and any other intent is
        // ignored silently.
        if (intent != null && intent.action == "android.intent.action.VIEW") {
            val data = intent.data
            if (data != null && data.scheme == "wallpaperapp") {
                val viewPager = binding!!.mainVP2
                val host = data.host
                val path = data.path
                val query = data.query
                val wallpaperId = data.getQueryParameter("wallpaperId")
                WallpaperLog.debug("DeepLink: scheme=${data.scheme}, host=$host, path=$path, query=$query, wallpaperId=$wallpaperId")
                when (path) {
                    "/detail" -> {
                        viewPager.currentItem = 0
                        // A blank or absent wallpaperId still switches to tab 0 but schedules no
                        // detail load.
                        if (wallpaperId != null && !wallpaperId.isBlank()) {
                            // Wait for the home tab to be ready before opening the detail
                            handler.postDelayed({
                                detailFeedViewModel.loadWallpaperDetail(this, wallpaperId)
                            }, 1000L)
                        }
                    }
                    "/home" -> viewPager.currentItem = 0
                    "/profile" -> viewPager.currentItem = 4
                    else -> viewPager.currentItem = 0
                }
                // The bottom tab follows the page
                binding!!.mainTL.getTabAt(viewPager.currentItem)?.select()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainBinding = ActivityMainBinding.inflate(layoutInflater)
        binding = mainBinding
        setContentView(mainBinding.root)

        // Runs on both consent paths. Configuration is requested only when agreed is true, but the
        // tabs are set up either way.
        val onPrivacyResult: (Boolean) -> Unit = { agreed ->
            if (agreed) {
                // The upgrade config is requested from both callbacks, so it is fetched whichever
                // outcome the A/B request reports.
                mainViewModel.getABTestConfigData({ _, _ ->
                    upGradeViewModel.getUpgradeConfig(this@MainActivity)

                }, { _, _ ->
                    upGradeViewModel.getUpgradeConfig(this@MainActivity)
                })
            }
            // The tabs are set up once the consent result is known
            MainLiveDataObserver(this, 0).invoke(agreed)
        }

        // Once "privacyDialog" is true, later launches skip the dialog and proceed as if consent
        // were given.
        val isPrivacy = SharedPreferencesUtil().getBoolean("privacyDialog", false)
        if (!isPrivacy) {
            val privacyDialogView = LayoutInflater.from(this).inflate(R.layout.search_dialog_privacy, null)
            val privacyDialog = AlertDialog.Builder(this).setView(privacyDialogView).create().apply {
                // Only the buttons close the dialog, so the user must make an explicit choice.
                setCanceledOnTouchOutside(false)
                window?.setBackgroundDrawable(AppCompatResources.getDrawable(this@MainActivity, R.drawable.home_dialog_privacy))
            }

            val dialogTitleTV = privacyDialogView.findViewById<TextView>(R.id.dialogTitleTV)
            val dialogContentTV = privacyDialogView.findViewById<TextView>(R.id.dialogContentTV)
            val dialogCancelTV = privacyDialogView.findViewById<TextView>(R.id.dialogCancelTV)
            val dialogOkTV = privacyDialogView.findViewById<TextView>(R.id.dialogOkTV)

            dialogTitleTV.text = getString(R.string.home_dialog_privacy_title)
            // The content is HTML, and LinkMovementMethod on the next line makes its links
            // tappable.
            dialogContentTV.text = Html.fromHtml(getString(R.string.home_dialog_privacy_content))
            dialogContentTV.movementMethod = LinkMovementMethod.getInstance()
            dialogCancelTV.text = getString(R.string.home_dialog_privacy_cancel)
            dialogOkTV.text = getString(R.string.home_dialog_ok)
            dialogOkTV.setOnClickListener {
                SharedPreferencesUtil().putBoolean("privacyDialog", true)
                privacyDialog.dismiss()
                onPrivacyResult(true)
            }
            dialogCancelTV.setOnClickListener {
                // Cancel stores nothing, so the dialog appears again on the next onCreate.
                privacyDialog.dismiss()
                onPrivacyResult(false)
            }
            privacyDialog.show()

            // Posted so it runs after layout, when the inflated view's measured width is known and
            // can be copied onto the dialog window.
            privacyDialogView.post {
                privacyDialog.window?.let { dialogWindow ->
                    dialogWindow.attributes = dialogWindow.attributes.apply {
                        width = privacyDialogView.width
                    }
                }
            }
        } else {
            onPrivacyResult(true)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every pending callback, including a queued deep-link detail load and the
        // reposting auto-scroll task.
        handler.removeCallbacksAndMessages(null)
        MessengerUtil.remove("wallpaper_detail_fragment_data_common")
        binding = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one copy of the task queued across repeated
        // resumes.
        if (pendingItems.isNotEmpty()) {
            handler.removeCallbacks(autoScrollTask)
            handler.postDelayed(autoScrollTask, delayMillis)
        }
        // Show the result banner of a finished AI generation, if one was stored
        try {
            val wallpaperItemModelJson = SPUtil.getString("ai_generate_wallpaper_info", "")
            if (wallpaperItemModelJson != null && !wallpaperItemModelJson.isBlank()) {
                val model = GsonUtil.gson.fromJson(wallpaperItemModelJson, WallpaperItemModel::class.java)
                val dialog = BottomBannerDialog(this)
                dialog.show()
                val videoUrl = model.videoUrl
                if (videoUrl != null && !videoUrl.isBlank()) {
                    dialog.setContent(getString(R.string.ai_tip_video_success))
                } else {
                    dialog.setContent(getString(R.string.ai_tip_image_success))
                }
                dialog.setOnRightTextClickListener {
                    dialog.dismiss()
                    detailFeedViewModel.openWallpaperDetail(this, model)
                }
                dialog.setOnRightImageClickListener {
                    dialog.dismiss()
                    detailFeedViewModel.openWallpaperDetail(this, model)
                }
                // The stored JSON is removed once the banner is shown, so it appears on one resume
                // only.
                SPUtil.remove("ai_generate_wallpaper_info")
            } else {
                WallpaperLog.debug("restoreAiInfo wallpaperItemModelJson is empty")
            }
        } catch (e: Exception) {
            // Malformed JSON or any other failure here is only printed, and the activity keeps
            // running.
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the reposting task while the activity is not visible, and onResume restarts it.
        if (pendingItems.isNotEmpty()) {
            handler.removeCallbacks(autoScrollTask)
        }
    }

}
