package com.calnevia.wallpaper.exam

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.login.Ui
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.StudyPlanService
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.service.tap
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StudyPlanTest {

    private fun <T : View> find(v: View, type: Class<T>): T? =
        if (type.isInstance(v)) type.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    private fun openSettings(): StudyPlanSettingsActivity {
        MessengerUtil.put("study_plan_messenger", WallpaperItemModel())
        val plan = Robolectric.buildActivity(StudyPlanActivity::class.java).setup().get()
        plan.binding.settingsButton.performClick()
        val next = shadowOf(plan).nextStartedActivity
        assertEquals(StudyPlanSettingsActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(StudyPlanSettingsActivity::class.java, next).setup().get()
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the picked photo's pixels are checked
    fun planMadeOnTheScreensIsDrawnAndTickedOnTheWallpaper() {
        val settings = openSettings()
        settings.binding.titleEditText.setText("考研计划")
        settings.binding.addTaskButton.performClick()
        val add = ShadowDialog.getLatestDialog() as AlertDialog
        find(add.window!!.decorView, EditText::class.java)!!.setText("背政治")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settings.binding.deadlineLayout.performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 5) }
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        settings.binding.saveButton.performClick()
        assertTrue(settings.isFinishing)

        // the plan screen shows the saved plan, with a photo from the picker (a plain file path)
        val photo = java.io.File(settings.filesDir, "picked.png")
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        MessengerUtil.put("study_plan_messenger", WallpaperItemModel(imageBigUrl = photo.path))
        val screen = Robolectric.buildActivity(StudyPlanActivity::class.java).setup().get()
        assertEquals("考研计划", screen.binding.studyPlanTitle.text.toString())
        assertEquals(4, screen.binding.taskListRecyclerView.adapter!!.itemCount)
        assertTrue(screen.binding.deadlineText.text.startsWith("距离截止时间还有"))

        // the host starts the wallpaper: it draws the same plan
        val (engine, holder) = startEngine(StudyPlanService::class.java, 540, 960)
        assertTrue(holder.frames > 0)
        assertTrue(TestServer.waitFor { holder.bitmap.getPixel(2, 2) == 0xFF990000.toInt() })   // the photo under the dimming layer
        val overlay = field<View>(engine, "overlayView")
        assertEquals("考研计划", overlay.findViewById<TextView>(R.id.studyPlanTitle).text.toString())
        val rows = overlay.findViewById<ViewGroup>(R.id.taskListLayout)
        assertEquals(4, rows.childCount)

        // tapping the tick of the last task completes it and the plan keeps it
        val density = screen.resources.displayMetrics.density
        val top = (50 * density).toInt(); val bottom = (100 * density).toInt()
        tap(engine, overlay, rows.getChildAt(3).findViewById(R.id.completeIV),
            (540 - (540 * 0.8f).toInt()) / 2f, top + (960 - overlay.measuredHeight - top - bottom) / 2f)
        val saved = StudyPlanViewModel.loadStudyPlan()!!
        assertTrue(saved.isTaskCompletedToday(3))
        assertFalse(saved.isTaskCompletedToday(0))
        assertEquals(0.25f, saved.progress)

        // on the plan screen, tapping the tick of the third task completes that task
        Ui.row(screen.binding.taskListRecyclerView, 2).findViewById<View>(R.id.completeIV).performClick()
        assertTrue(StudyPlanViewModel.loadStudyPlan()!!.isTaskCompletedToday(2))
        assertFalse(StudyPlanViewModel.loadStudyPlan()!!.isTaskCompletedToday(0))
    }

    @Test
    fun settingsRefuseABlankTitleAndAnEmptyTaskList() {
        val settings = openSettings()
        settings.binding.titleEditText.setText(" ")
        settings.binding.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入学习计划标题", ShadowToast.getTextOfLatestToast())
        settings.binding.titleEditText.setText("计划")
        settings.studyPlan.dailyTasks.clear()
        settings.binding.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请至少添加一个学习任务", ShadowToast.getTextOfLatestToast())
        assertFalse(settings.isFinishing)
        assertEquals("", SPUtil.getString("study_plan_data", ""))
    }
}
