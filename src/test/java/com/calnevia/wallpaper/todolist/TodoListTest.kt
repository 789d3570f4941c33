package com.calnevia.wallpaper.todolist

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.service.TodoListWallpaperService
import com.calnevia.wallpaper.service.field
import com.calnevia.wallpaper.service.startEngine
import com.calnevia.wallpaper.service.tap
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TodoListTest {

    private fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }

    @Test
    fun listMadeOnTheScreenIsSavedAndOffered() {
        MessengerUtil.put("messenger_todo_list_data", WallpaperItemModel(imageBigUrl = "https://example.invalid/bg.jpg"))
        val a = Robolectric.buildActivity(TodoListActivity::class.java).setup().get()
        a.addButton!!.performClick()
        edit(a.todoListLayout!!.getChildAt(0))!!.setText("背单词")
        a.lockButton!!.performClick()
        a.addButton!!.performClick()          // locked: nothing is added
        assertEquals(1, a.todoItems.size)
        a.binding.setAsWallpaperTV.performClick()
        TestServer.waitFor(2000) { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val saved = SPUtil.getString("todo_list_data", "")!!
        assertTrue(saved, saved.contains("背单词") && saved.contains("bg.jpg"))
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing)
    }

    @Test
    fun emptyListIsNotSaved() {
        MessengerUtil.put("messenger_todo_list_data", WallpaperItemModel(imageBigUrl = "https://example.invalid/bg.jpg"))
        val a = Robolectric.buildActivity(TodoListActivity::class.java).setup().get()
        a.addButton!!.performClick()
        a.binding.setAsWallpaperTV.performClick()
        assertEquals("", SPUtil.getString("todo_list_data", ""))
    }

    @Test
    fun anEleventhItemIsRefusedWithAWarning() {
        MessengerUtil.put("messenger_todo_list_data", WallpaperItemModel(imageBigUrl = "https://example.invalid/bg.jpg"))
        val a = Robolectric.buildActivity(TodoListActivity::class.java).setup().get()
        repeat(11) { a.addButton!!.performClick() }
        assertEquals(10, a.todoItems.size)
        val warning = a.getString(R.string.todo_max_items_warning, 10)
        assertTrue(TestServer.waitFor(2000) { ShadowToast.getTextOfLatestToast() == warning })
    }

    @Test
    fun wallpaperAddsDeletesAndEditsItsItems() {
        val service = Robolectric.buildService(TodoListWallpaperService::class.java).create().get()
        val (engine, holder) = startEngine(service.onCreateEngine(), 540, 960)
        val items = field<List<*>>(engine, "todoItems")
        val overlay = field<View>(engine, "overlayView")
        val list = field<LinearLayout>(engine, "todoListLayout")
        val d = (25 * service.resources.displayMetrics.density).toInt()
        fun tapOn(v: View) = tap(engine, overlay, v, (540 - (540 * 0.8f).toInt()) / 2f, (960 - overlay.measuredHeight) / 2f - d)
        assertEquals(3, items.size)                       // a new wallpaper starts with three blank rows

        tapOn(field(engine, "addTodoBtn"))
        assertEquals(4, items.size)
        tapOn(list.getChildAt(0).findViewById(R.id.deleteBtn))
        assertEquals(3, items.size)
        tapOn(field(engine, "lockBtn"))                   // locked: a tap on add adds nothing
        tapOn(field(engine, "addTodoBtn"))
        assertEquals(3, items.size)
        tapOn(field(engine, "lockBtn"))

        // tapping a row's text opens the input screen; its confirm comes back to the wallpaper
        tapOn((list.getChildAt(0) as ViewGroup).getChildAt(1))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(0, intent.getIntExtra("todo_index", -1))
        val input = Robolectric.buildActivity(WallpaperInputActivity::class.java, intent).setup().get()
        input.editText!!.setText("买牛奶")
        // the panel is built in code: the confirm button reads "确认"
        fun find(v: View): View? = if (v is TextView && v.text == "确认") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(input.window.decorView)!!.performClick()
        assertTrue(TestServer.waitFor(3000) { SPUtil.getString("todo_items_json", "")!!.contains("买牛奶") })

        assertTrue(holder.frames > 0)

        // a restarted wallpaper comes back with the same items
        val again = startEngine(service.onCreateEngine(), 540, 960).first
        assertEquals(3, field<List<*>>(again, "todoItems").size)
        assertTrue(field<List<*>>(again, "todoItems")[0].toString().contains("买牛奶"))
    }
}
