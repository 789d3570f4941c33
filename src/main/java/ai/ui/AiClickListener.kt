/*
 * Handles the taps on the AI wallpaper screen, with the constructor index choosing the action:
 * switch to video, generate, clear the prompt, or switch to image for any other index. Every
 * branch reads and writes state held on AIWallpaperFragment: mediaType, aiInfo and the binding's
 * prompt field. The generate path checks in a fixed order: login first, then loaded aiInfo, then a
 * non-blank prompt, then enough points. Only when all of these pass does it open AIDetailActivity.
 */
package ai.ui

import android.view.View
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ai.detail.AIDetailActivity
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment
import com.calnevia.wallpaper.call.ActionDispatcher2
import com.calnevia.wallpaper.dialog.VipGuideDialog
import com.calnevia.wallpaper.dialog.VipGuideDialogModel
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.ToastUtil
import image.pool.LoginNavigator

/**
 * One listener class serves several buttons. Index 0 is video, 1 is generate, 2 is clear, and
 * every other value, for example 3, is image.
 */
class AiClickListener(val aiFragment: AIWallpaperFragment, val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {   // 切换为视频
                // The guard skips the button and points refresh when video is already selected, so
                // repeated taps do nothing.
                if (aiFragment.mediaType != "video") {
                    aiFragment.mediaType = "video" //视频
                    aiFragment.updateTypeButtons()
                    aiFragment.updateConsumePoints()
                }
            }

            1 -> {  // 生成壁纸
                // When the user is not logged in, the tap only starts the login flow; it does not
                // resume generation after login.
                if (!LoginUtil.isLogin()) {
                    val loginSource = LoginActivity.defaultState
                    LoginNavigator.startLogin(aiFragment.context)
                } else if (aiFragment.aiInfo == null) {    // 无数据
                    ToastUtil.showShort(aiFragment.getString(R.string.ai_data_error_tip))
                } else {
                    // binding is force-unwrapped, so this throws if the fragment's view binding
                    // has been cleared.
                    val text = aiFragment.binding!!.aiDesEditText.text
                    val prompt = text?.toString() ?: ""
                    // 为空
                    if (prompt.isBlank()) { // 为空
                        ToastUtil.showShort(aiFragment.getString(R.string.ai_edit_content_empty_tip))
                    } else {
                        // 不够积分
                        val comPoints = aiFragment.aiInfo?.aiPoints ?: 0
                        val mediaType = aiFragment.mediaType
                        // The fallbacks apply when a consume field is null. For example, with
                        // mediaType "video", 8 points and a null aiVideoConsumePoints, the
                        // threshold is 10 and 8 < 10, so the VIP dialog is shown. A mediaType that
                        // is neither "video" nor "image" matches neither test and goes straight to
                        // generation.
                        if ((mediaType == "video" && comPoints < (aiFragment.aiInfo?.aiVideoConsumePoints
                                ?: 10)) ||
                            (mediaType == "image" && comPoints < (aiFragment.aiInfo?.aiImageConsumePoints
                                ?: 1))
                        ) {
                            // The dialog's button runs ActionDispatcher2 with 5 and this context,
                            // and the second lambda runs MultiSupplier(3). Nothing is shown if the
                            // fragment is detached.
                            aiFragment.context?.apply {
                                val title = getString(R.string.ai_limit_title_tip)
                                val desc = getString(R.string.ai_limit_description)
                                val btnText = getString(R.string.subscribe_vip_now)
                                VipGuideDialog.show(
                                    this, VipGuideDialogModel(
                                        title = title, description = desc, buttonText = btnText,
                                        onButtonClick = { ActionDispatcher2(5, this).invoke() }
                                    ), { MultiSupplier(3).invoke() }
                                )
                            }
                        } else { /// 到此说明可以生成 正式进行生成
                            // updateAiPoints is called with the current media type before the
                            // detail page opens. The whole step is skipped if the fragment has no
                            // context.
                            aiFragment.context?.let { ctx ->
                                aiFragment.aiInfo?.updateAiPoints(aiFragment.mediaType)
                                AIDetailActivity.sentinel
                                AIDetailActivity.openThisPage(ctx, prompt, aiFragment.mediaType)
                            }
                        }
                    }

                }
            }

            2 -> {  //清空数据
                // Clearing goes through setText, so any TextWatcher on the field also sees the
                // change.
                aiFragment.binding!!.aiDesEditText.setText("")
            }

            else -> {
                // This mirrors index 0 and applies to every index other than 0, 1 and 2.
                if (aiFragment.mediaType != "image") {
                    aiFragment.mediaType = "image" // 图片
                    aiFragment.updateTypeButtons()
                    aiFragment.updateConsumePoints()
                }
            }
        }

    }
}
