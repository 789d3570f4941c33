package com.calnevia.wallpaper.main

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContextWrapper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.RuntimeEnvironment
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.TestServer
import com.calnevia.wallpaper.dialog.CommonDialog
import com.calnevia.wallpaper.utils.SPUtil
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = TestServer.use()

    private fun privacyDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing }

    // the upgrade dialogs of this activity (answers to earlier tests' activities may still arrive)
    private fun upgradeDialogs(activity: MainActivity): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it is CommonDialog && (it.context as ContextWrapper).baseContext === activity }

    private fun upgradeDialog(activity: MainActivity): Dialog? = upgradeDialogs(activity).lastOrNull()

    @Test
    fun appStartsAndShowsPrivacyDialogOnFirstStart() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertTrue(Fresco.hasBeenInitialized())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(activity, app.currentActivity)
        val dialog = privacyDialog()!!
        assertEquals(activity.getString(R.string.home_dialog_privacy_title), dialog.findViewById<TextView>(R.id.dialogTitleTV).text.toString())
    }

    @Test
    fun agreeingStoresConsentAndShowsTheOfferedUpgrade() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        privacyDialog()!!.findViewById<TextView>(R.id.dialogOkTV).performClick()

        assertTrue(SPUtil.getBoolean("privacyDialog", false))
        // A/B config, then the upgrade check against the server stand-in, which offers 26100 > 26000
        assertTrue(TestServer.waitFor { upgradeDialog(activity) != null })
        val upgrade = upgradeDialog(activity)!!
        assertEquals("发现新版本", upgrade.findViewById<TextView>(R.id.title).text.toString())
        // one automatic check a start: the idle handler's check and the one after the A/B config show one dialog
        TestServer.waitFor(1500) { false }
        assertEquals(1, upgradeDialogs(activity).size)
        assertEquals(1, SPUtil.getInt("upgrade_cancel_26000", 0))
    }

    @Test
    fun cancellingRunsNothingAndTheDialogComesBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = privacyDialog()!!
        dialog.findViewById<TextView>(R.id.dialogCancelTV).performClick()

        assertFalse(dialog.isShowing)
        assertFalse(SPUtil.getBoolean("privacyDialog", false))
        assertFalse(TestServer.waitFor(1500) { upgradeDialog(activity) != null })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(privacyDialog() != null)
    }

    @Test
    fun secondStartShowsNoPrivacyDialogAndRunsTheStartUpCalls() {
        SPUtil.putBoolean("privacyDialog", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(privacyDialog() == null)
        assertTrue(TestServer.waitFor { upgradeDialog(activity) != null })
    }
}
