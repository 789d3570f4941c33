/*
 * Runs as a no-argument callback with a fixed code: 0 requests pinning the study plan widget, and
 * any other code sends the user to the home screen.
 */
package app.wallpaper.listeners

import android.content.Intent
import com.calnevia.wallpaper.exam.StudyPlanActivity

class StudyPlanExitAction(
    val activity: StudyPlanActivity,
    val action: Int
) : () -> Unit {


    override fun invoke() {
       when(action){
           0->{
               StudyPlanActivity.requestPinWidget(activity)
           }
           else->{
               // 回到桌面
               val intent = Intent(Intent.ACTION_MAIN)
               intent.addCategory(Intent.CATEGORY_HOME)
               activity.startActivity(intent)
           }
       }
    }
}
