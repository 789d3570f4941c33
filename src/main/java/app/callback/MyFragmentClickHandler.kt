/*
 * Handles clicks on the MyFragment screen, picking one action by the mode fixed at construction.
 * Wallpaper modes read saved data first, and only open their activity when a background image URL
 * is present. Otherwise they show a toast. Account modes check login first and send logged-out
 * users to a login screen. Any exception thrown in the wallpaper branches is caught and shown as a
 * failure toast.
 */
package app.callback

import android.content.Intent
import android.view.View
import com.calnevia.wallpaper.clockin.SentenceActivity
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.exam.StudyPlanViewModel
import com.calnevia.wallpaper.feedback.userservice.UserServiceCenterActivity
import com.calnevia.wallpaper.login.LoginActivity
import com.calnevia.wallpaper.my.MyFragment
import com.calnevia.wallpaper.my.setting.SettingActivity
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.todolist.TodoListViewModel
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil
import image.pool.LoginNavigator
import vip.VipNavigator

/**
 * MyFragment 的 click 合并处理器。
 */
class MyFragmentClickHandler(val fragment: MyFragment, val mode: Int) :
    View.OnClickListener {

    override fun onClick(p0: View?) {
        // Any mode other than 0 to 5, including negative values, falls to the study-plan branch.
        when (mode) {
            0 -> { // 语录壁纸
                try {
                    val dailyData = com.calnevia.wallpaper.utils.SPUtil.getString("daily_sentence_data", "")
                    val imageUrl = com.calnevia.wallpaper.utils.SPUtil.getString("daily_sentence_background_image_url", "")
                    // The empty toast appears only when both values are blank. Saved sentence data
                    // with a blank URL still goes on and opens the activity with a blank image
                    // URL.
                    if (dailyData.isNullOrBlank()) {
                        if (imageUrl.isNullOrBlank()) {
                            ToastUtil.showShort("当前没有语录壁纸哦！")
                            return
                        }
                    }
                    // Only the image URL goes into the model; the sentence data is used just for
                    // the emptiness check above.
                    val wallpaperModel = com.calnevia.wallpaper.model.WallpaperItemModel(
                        imageBigUrl = imageUrl
                    )
                    // The model is stored before startActivity, so it is already in place by the
                    // time the activity is launched.
                    MessengerUtil.put("messenger_daily_sentence_data", wallpaperModel)
                    // requireContext throws if the fragment is detached; the catch below turns
                    // that into the failure toast.
                    val context = fragment.requireContext()
                    val intent = Intent(context, SentenceActivity::class.java)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    ToastUtil.showShort("打开语录壁纸失败")
                }
            }

            1 -> { // 设置（未登录时跳转登录）
                // A null context, as on a detached fragment, makes this click do nothing, with no
                // toast.
                val context = fragment.context
                if (context != null) {
                    if (LoginUtil.isLogin()) {
                        val intent = Intent(context, SettingActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        LoginNavigator.startLogin(context)
                    }
                }
            }

            2 -> { // 用户服务中心
                if (fragment.context != null) {
                    val intent = Intent(fragment.context, UserServiceCenterActivity::class.java)
                    fragment.context?.startActivity(intent)
                }
            }

            3 -> { // 设置
                if (fragment.context != null) {
                    val intent = Intent(fragment.context, SettingActivity::class.java)
                    fragment.context?.startActivity(intent)
                }
            }

            4 -> { // 会员
                // Logged-out users go to LoginActivity with the vip action extra, not to the vip
                // screen.
                if (LoginUtil.isLogin()) {
                    fragment.context?.let { VipNavigator.startVip(it) }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        val intent = Intent(context, LoginActivity::class.java).apply {
                            putExtra(
                                "login_action",
                                "login_action_vip"
                            )
                        }
                        context.startActivity(intent)
                    }
                }
            }

            5 -> { // 待办清单
                try {
                    TodoListViewModel()
                    val model = TodoListViewModel.loadTodoList()
                    // The list must exist and have content. The background URL checked next must
                    // also be non-blank, or the code falls through to the empty toast.
                    if (model != null && model.hasContent()) {
                        val backgroundImageUrl = TodoListViewModel.loadTodoList()?.backgroundImageUrl
                        if (!backgroundImageUrl.isNullOrBlank()) {
                            val wallpaperModel = com.calnevia.wallpaper.model.WallpaperItemModel(
                                imageBigUrl = TodoListViewModel.loadTodoList()?.backgroundImageUrl
                            )
                            MessengerUtil.put("messenger_todo_list_data", wallpaperModel)
                            val context = fragment.requireContext()
                            val intent = Intent(context, TodoListActivity::class.java)
                            context.startActivity(intent)
                            // Returning here skips the empty-list toast, which would otherwise
                            // follow a successful launch.
                            return
                        }
                    }
                    ToastUtil.showShort("当前没有待办清单壁纸哦！")
                } catch (e: Exception) {
                    ToastUtil.showShort("打开待办清单失败")
                }
            }

            else -> { // 学习计划
                try {
                    StudyPlanViewModel()
                    // Both a missing task list and an empty image URL lead to the same empty
                    // toast.
                    if (StudyPlanViewModel.hasTasks()) {
                        // A null plan or a null URL becomes an empty string, so the isNotEmpty
                        // check covers both.
                        val imageUrl = StudyPlanViewModel.loadStudyPlan()?.imageBigUrl ?: ""
                        if (imageUrl.isNotEmpty()) {
                            val wallpaperModel = com.calnevia.wallpaper.model.WallpaperItemModel(
                                imageBigUrl = StudyPlanViewModel.loadStudyPlan()?.imageBigUrl ?: ""
                            )
                            MessengerUtil.put("study_plan_messenger", wallpaperModel)
                            val context = fragment.requireContext()
                            val intent = Intent(context, StudyPlanActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            ToastUtil.showShort("当前没有学习计划壁纸哦！")
                        }
                    } else {
                        ToastUtil.showShort("当前没有学习计划壁纸哦！")
                    }
                } catch (e: Exception) {
                    ToastUtil.showShort("打开学习计划失败")
                }
            }
        }
    }
}
