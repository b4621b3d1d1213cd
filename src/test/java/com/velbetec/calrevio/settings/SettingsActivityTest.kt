package com.velbetec.calrevio.settings

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velbetec.calrevio.R
import com.velbetec.calrevio.init.FeatureExplorationActivity
import com.velbetec.calrevio.init.InitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    /** FileProvider keeps its roots per process, and every Robolectric test has its own cache dir. */
    @Before
    fun forgetFileProviderRoots() {
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        synchronized(cache.get(null)!!) { (cache.get(null) as HashMap<*, *>).clear() }
    }

    private fun launch(source: SettingsActivity.Companion.CallingSource): ActivityScenario<SettingsActivity> =
        ActivityScenario.launch(Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.CALLING_CLASS, source))

    private fun str(id: Int) = app.getString(id)

    private fun <T> ActivityScenario<SettingsActivity>.get(block: (SettingsActivity) -> T): T {
        var r: T? = null
        onActivity { r = block(it) }
        return r!!
    }

    @Test
    fun tabsNavigateAndBackReturnsToStart() {
        val scenario = launch(SettingsActivity.Companion.CallingSource.AUTH)
        rule.onNodeWithText(str(R.string.tab_start)).assertExists()
        // settings tab
        rule.onNodeWithText(str(R.string.user_type)).performClick()
        rule.onNodeWithText(str(R.string.settings_item_appearance)).assertExists()
        assertEquals(str(R.string.title_settings), scenario.get { it.title.value })
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        rule.onNodeWithText(str(R.string.tab_start)).assertExists()
        assertEquals("", scenario.get { it.title.value })
        // support tab: from the sign-in screen there is no report row
        rule.onNodeWithText(str(R.string.plugged_in)).performClick()
        rule.onNodeWithText(str(R.string.title_information)).assertExists()
        rule.onNodeWithText(str(R.string.title_report_problem)).assertDoesNotExist()
        rule.onNodeWithText(str(R.string.title_feature_exploration)).performClick()
        assertEquals(FeatureExplorationActivity::class.java.name,
            scenario.get { shadowOf(it).nextStartedActivity.component!!.className })
        rule.onNodeWithText(str(R.string.title_information)).performClick()
        assertEquals(InformationActivity::class.java.name,
            scenario.get { shadowOf(it).nextStartedActivity.component!!.className })
        // back from Start closes the hub
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertTrue(scenario.get { it.isFinishing })
    }

    @Test
    fun appearanceOpensUiModeWithTheCurrentMode() {
        val scenario = launch(SettingsActivity.Companion.CallingSource.AUTH)
        rule.onNodeWithText(str(R.string.user_type)).performClick()
        rule.onNodeWithText(str(R.string.settings_item_appearance)).performClick()
        val started = scenario.get { shadowOf(it).nextStartedActivity }
        assertEquals(UiModeActivity::class.java.name, started.component!!.className)
        assertEquals("SYSTEM", started.getStringExtra("RECREATE_NEEDED"))
        // UiModeActivity answers with a Boolean under the same key: true recreates the hub
        val before = scenario.get { it }
        scenario.onActivity {
            shadowOf(it).receiveResult(started, android.app.Activity.RESULT_OK,
                Intent().putExtra("RECREATE_NEEDED", true))
        }
        rule.waitForIdle()
        assertTrue(scenario.get { it } !== before)
    }

    @Test
    fun fromInitTheRequestsFinishAndLogoutStartsInitWithTheLogoutAction() {
        val scenario = launch(SettingsActivity.Companion.CallingSource.INIT)
        // nobody is signed in: the requests end (errors) and the hub stops being busy
        val deadline = System.currentTimeMillis() + 10000
        while (scenario.get { it.isBusy.value } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(false, scenario.get { it.isBusy.value })
        assertEquals(true, scenario.get { it.errorShown.value })
        rule.onNodeWithText(str(R.string.drawer_logout)).performClick()
        val started = scenario.get { shadowOf(it).nextStartedActivity }
        assertEquals(InitActivity::class.java.name, started.component!!.className)
        assertEquals(InitActivity.actionLogout, started.action)
        assertTrue(scenario.get { it.isFinishing })
    }

    @Test
    fun reportAProblemSendsTheReportFileByEmail() {
        val scenario = launch(SettingsActivity.Companion.CallingSource.INIT)
        rule.onNodeWithText(str(R.string.plugged_in)).performClick()
        rule.onNodeWithText(str(R.string.title_report_problem)).performClick()
        var chooser: Intent? = null
        val deadline = System.currentTimeMillis() + 10000
        while (chooser == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            chooser = shadowOf(app).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(str(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        @Suppress("DEPRECATION")
        val uri = mail.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.packageName + ".fileprovider", uri.authority)
        assertTrue(mail.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aDriverIsRequestedByEmailToSupport() {
        val scenario = launch(SettingsActivity.Companion.CallingSource.INIT)
        val printer = com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter(
            "127.0.0.1", 9100, null, "Acme", "Laser 1", null, "Office", "p1")
        scenario.onActivity { it.viewModel.sendDriverRequestSupportEmail(it, printer) }
        var chooser: Intent? = null
        val deadline = System.currentTimeMillis() + 10000
        while (chooser == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            chooser = scenario.get { shadowOf(it).nextStartedActivity ?: Intent() }.takeIf { it.action != null }
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val uri = mail.data.toString()
        assertTrue(uri, uri.startsWith("mailto:" + android.net.Uri.encode(str(R.string.support_email)) + "?subject="))
        assertTrue(uri, android.net.Uri.decode(uri).contains("Office (manufacturer: Acme, model: Laser 1)"))
    }
}
