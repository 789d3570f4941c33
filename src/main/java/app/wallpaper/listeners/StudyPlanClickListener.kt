/*
 * Routes clicks on the study plan screen by a fixed action code given at construction: 0 closes
 * the screen, 1 and 2 both open the settings screen, 3 starts the static wallpaper step, and any
 * other code starts adding a home screen widget. For the widget path, the route depends on two
 * DeviceUtil checks, and StudyPlanActivity.requestPinWidget is used when neither check passes.
 */
package app.wallpaper.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import app.task.DispatchRunnable
import com.calnevia.wallpaper.dialog.ShortcutPermissionDialog
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.exam.StudyPlanSettingsActivity
import com.calnevia.wallpaper.utils.DeviceUtil
import com.calnevia.wallpaper.utils.MultiSupplier
import com.calnevia.wallpaper.utils.ToastUtil

class StudyPlanClickListener(
    val activity: StudyPlanActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0->{
                 activity.finish()
            }
            1->{
                activity.startActivity(Intent(activity, StudyPlanSettingsActivity::class.java))
            }
            2->{
                activity.startActivity(Intent(activity, StudyPlanSettingsActivity::class.java))
            }
            3->{
                // 截屏设置静态壁纸
                activity.wallpaperItem?.let { item ->
                    if (activity.viewModel.hasTasks()) {
                        // This runs only when wallpaperItem is non-null and the view model has
                        // tasks, and nothing happens at all when wallpaperItem is null. Posting to
                        // the content container runs the runnable on that view's message queue
                        // after the click returns, so the catch covers only the post call.
                        try {
                            activity.binding.contentContainer.post(
                                DispatchRunnable(26, activity)
                            )
                        } catch (e: Exception) {
                            Log.e("StudyPlanActivity", "截屏设置静态壁纸失败: ${e.message}")
                            ToastUtil.showShort("设置壁纸失败")
                        }
                    } else {
                        ToastUtil.showShort("请先创建学习计划")
                    }
                }
            }
            else->{
                // 满足特定条件的设备引导添加桌面微件
                if (DeviceUtil.isXiaoMiDevice()){
                    // The dialog is shown before its listeners are attached. The granted button
                    // leads to StudyPlanExitAction with code 0, which requests pinning the widget,
                    // and the settings button gets MultiSupplier(1) cast to a no-argument
                    // function.
                    ShortcutPermissionDialog(activity)
                        .also {
                            dialog ->
                            dialog.show()
                        }
                        .also {
                            dialog ->
                            dialog.setOnGrantedClickListener(
                                StudyPlanExitAction(activity, 0)
                            )
                        }
                        .setOnOpenSettingsClickListener(
                            MultiSupplier(1) as () -> Unit
                        )

                }else if (DeviceUtil.isVivoDevice()) {
                    activity.showManualAddWidgetDialog()
                }else{
                    // Devices matching neither check go straight to the pin request.
                    StudyPlanActivity.requestPinWidget(activity)
                }
            }
        }


    }
}
