package com.calnevia.wallpaper.login

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.main.MainActivity
import com.calnevia.wallpaper.model.TreasureModel
import com.calnevia.wallpaper.model.TreasureType
import com.calnevia.wallpaper.model.UserRequestModel
import com.calnevia.wallpaper.my.MyViewModel
import com.calnevia.wallpaper.treasurebox.TreasureListAdapter
import com.calnevia.wallpaper.utils.LoginUtil
import com.calnevia.wallpaper.utils.SPUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a user does between screens: the next started activity is opened, lists are laid out and tapped. */
object Ui {
    /** What the test opened, first the MainActivity of [tab]. */
    val opened = ArrayList<ActivityController<out Activity>>()

    /** A phone number no run has used yet (the server keeps its users while it runs). */
    fun newPhone(): Long = 16000000000 + System.nanoTime() / 1000 % 3000000000

    /** Destroys what the test opened (a finished activity stays registered on EventBus until then). */
    fun closeAll() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(i: Intent? = next()): T =
        Robolectric.buildActivity(Class.forName(i!!.component!!.className) as Class<T>, i).also { opened.add(it) }.setup().get()

    fun idle(ms: Long = 1000) = TestServer.waitFor(ms) { false }

    /** Signs in through the app's own request (MyViewModel.login2), as the login screens do. */
    fun login(phone: Long, password: String) {
        MyViewModel().login2(UserRequestModel("phone", phoneNum = phone, password = password))
        TestServer.waitFor { LoginUtil.isLogin() }
    }

    /** MainActivity after consent, on tab [tab]; returns the tab's fragment. */
    fun tab(tab: Int): Fragment {
        SPUtil.putBoolean("privacyDialog", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).also { opened.add(it) }.setup().get()
        idle()
        ShadowDialog.getLatestDialog()?.dismiss()
        while (next() != null) Unit
        main.binding!!.mainTL.getTabAt(tab)!!.select()
        idle(1500)
        return main.supportFragmentManager.findFragmentByTag("f$tab")!!
    }

    fun row(list: RecyclerView, k: Int): View {
        list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(k)!!.itemView
    }

    /** Taps the tool box's tile of [type] (the first commit lists no such tile: the test hands the adapter one). */
    fun toolTile(type: TreasureType): Activity {
        val box = tab(3).requireView().findViewById<RecyclerView>(R.id.innovateRV)
        (box.adapter as TreasureListAdapter).submitData(listOf(TreasureModel("tile", R.drawable.treasure_local, type)))
        row(box, 0).performClick()
        return open()
    }
}
