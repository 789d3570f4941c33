package com.calnevia.wallpaper.tomatoclock

import android.os.Looper
import android.widget.EditText
import android.widget.Switch
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.TomatoClockState
import com.calnevia.wallpaper.treasurebox.TreasureBoxTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TomatoClockTest {
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun focusTimerOnATaskStartsPausesAndFinishes() {
        val a = Robolectric.buildActivity(TomatoClockActivity::class.java, TreasureBoxTest.open("番茄钟")).setup().get()
        val b = a.binding
        // no task yet: the timer does not start
        b.startPauseBtn.performClick(); idle()
        assertEquals("请先添加任务哦！", ShadowToast.getTextOfLatestToast())

        // settings: one-minute focus, no automatic break
        b.settingsIV.performClick()
        val settings = Robolectric.buildActivity(TomatoClockSettingsActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        settings.findViewById<EditText>(R.id.workDurationET).setText("1")
        settings.findViewById<Switch>(R.id.autoStartBreaksSwitch).isChecked = false
        settings.findViewById<android.view.View>(R.id.saveBtn).performClick()

        addTask(a, "1")
        assertEquals("背单词", b.currentTaskTitleTV.text.toString())

        b.startPauseBtn.performClick(); idle(10)
        assertEquals(TomatoClockState.WORKING, a.viewModel.timerStateData.value!!.currentState)
        assertEquals("00:50", b.timeTV.text.toString())
        b.startPauseBtn.performClick(); idle(20)
        assertEquals("已暂停", b.stateTV.text.toString())
        assertEquals("00:50", b.timeTV.text.toString())
        b.startPauseBtn.performClick(); idle(55)
        // the minute is over: the task's one pomodoro is done and the timer stops
        val state = a.viewModel.timerStateData.value!!
        assertFalse(state.isRunning)
        assertEquals(TomatoClockState.IDLE, state.currentState)
        assertTrue(a.viewModel.currentTaskData.value!!.isCompleted)
        assertEquals("今日已完成 1 个番茄", b.pomodoroCountTV.text.toString())

        b.statisticsBtn.performClick()
        val stats = Robolectric.buildActivity(TomatoClockStatisticsActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        idle()
        assertEquals("1", stats.findViewById<android.widget.TextView>(R.id.todayPomodorosTV).text.toString())
    }

    @Test
    fun breakEndingWithoutAnUnfinishedTaskStopsTheTimer() {
        val a = Robolectric.buildActivity(TomatoClockActivity::class.java, TreasureBoxTest.open("番茄钟")).setup().get()
        val b = a.binding
        // one-minute focus and break, both starting automatically
        b.settingsIV.performClick()
        val settings = Robolectric.buildActivity(TomatoClockSettingsActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        settings.findViewById<EditText>(R.id.workDurationET).setText("1")
        settings.findViewById<EditText>(R.id.shortBreakDurationET).setText("1")
        settings.findViewById<Switch>(R.id.autoStartBreaksSwitch).isChecked = true
        settings.findViewById<Switch>(R.id.autoStartPomodorosSwitch).isChecked = true
        settings.findViewById<android.view.View>(R.id.saveBtn).performClick()

        addTask(a, "2")
        b.startPauseBtn.performClick(); idle(65)
        assertEquals(TomatoClockState.SHORT_BREAK, a.viewModel.timerStateData.value!!.currentState)

        // the task is deleted during the break: when the break ends there is nothing to focus on
        a.viewModel.deleteTask(a.viewModel.currentTaskData.value!!); idle(65)
        val state = a.viewModel.timerStateData.value!!
        assertEquals(TomatoClockState.IDLE, state.currentState)
        assertFalse(state.isRunning)
    }

    @Test
    fun aPausedBreakResumesAsABreak() {
        val a = Robolectric.buildActivity(TomatoClockActivity::class.java, TreasureBoxTest.open("番茄钟")).setup().get()
        val b = a.binding
        intoShortBreak(a)
        b.startPauseBtn.performClick(); idle(5)
        assertEquals("已暂停", b.stateTV.text.toString())
        b.startPauseBtn.performClick(); idle(5)
        assertEquals(TomatoClockState.SHORT_BREAK, a.viewModel.timerStateData.value!!.currentState)
        assertEquals("短休息", b.stateTV.text.toString())
        // the view model's own start resumes a paused break as a break too
        b.startPauseBtn.performClick(); idle(5)
        a.viewModel.startPomodoro(); idle(5)
        assertEquals(TomatoClockState.SHORT_BREAK, a.viewModel.timerStateData.value!!.currentState)
    }

    @Test
    fun todaysCountLeavesTheCurrentTasksProgressBarAlone() {
        val a = Robolectric.buildActivity(TomatoClockActivity::class.java, TreasureBoxTest.open("番茄钟")).setup().get()
        intoShortBreak(a)
        // a second task is chosen during the break; the break's end re-emits today's statistics (1)
        addTask(a, "3"); a.viewModel.setCurrentTask(a.viewModel.tasksData.value!![1]); idle(300)
        assertEquals("0/3", a.binding.taskProgressTV.text.toString())
        assertEquals(0, a.binding.taskProgressBar.progress)
    }

    /** With one-minute focus and the default automatic five-minute break, runs a pomodoro on a new two-pomodoro task into its break. */
    private fun intoShortBreak(a: TomatoClockActivity) {
        a.binding.settingsIV.performClick()
        val settings = Robolectric.buildActivity(TomatoClockSettingsActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        settings.findViewById<EditText>(R.id.workDurationET).setText("1")
        settings.findViewById<android.view.View>(R.id.saveBtn).performClick()
        addTask(a, "2")
        a.binding.startPauseBtn.performClick(); idle(65)
        assertEquals(TomatoClockState.SHORT_BREAK, a.viewModel.timerStateData.value!!.currentState)
    }

    /** Adds the task 背单词 with the given pomodoro estimate through the add-task dialog. */
    private fun addTask(a: TomatoClockActivity, pomodoros: String) {
        a.binding.addTaskBtn.performClick(); idle()
        val dialog = a.supportFragmentManager.findFragmentByTag("add_task") as TomatoTaskDialog
        dialog.requireView().findViewById<EditText>(R.id.taskTitleET).setText("背单词")
        dialog.requireView().findViewById<EditText>(R.id.estimatedPomodorosET).setText(pomodoros)
        dialog.requireView().findViewById<android.view.View>(R.id.saveBtn).performClick(); idle()
    }
}
