/*
 * Drives the Settings hub under Robolectric with a Compose rule whose clock moves only when the
 * test advances it. The hub is started either directly with a CallingSource extra, or, after a
 * real sign-in, by tapping the document list's toolbar navigation button. Clicks go through
 * onNodeWithText and are followed by settle(), which advances the Compose clock by two seconds.
 * Tests check the hub's own state (isBusy, errorShown, currentUser, currentOrganization, title)
 * next to the nodes on screen, and read started activities through ShadowActivity. The hub is
 * recreated by configuration and appearance changes, so every check goes through the controller's
 * get() rather than a kept instance.
 */
package com.velbetec.calrevio.settings

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbetec.calrevio.BuildConfig
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.SwitchOrganizationActivity
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.init.FeatureExplorationActivity
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.repos.InitRepoImpl
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.str
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * An empty Compose rule starts no activity itself; the tests start the activities, and the
     * rule finds their Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        // the hub's progress is an endless Lottie animation: the Compose clock moves only when told
        rule.mainClock.autoAdvance = false
        AppDriver.startCloud()
        // FileProvider keeps its roots per process, and every Robolectric test has its own cache dir.
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        // The map is cleared while its monitor is held, so the next test's FileProvider builds its
        // roots again from its own cache dir.
        synchronized(cache.get(null)!!) { (cache.get(null) as HashMap<*, *>).clear() }
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    /** Lets the screen recompose and finish its navigation transition. */
    private fun settle() = rule.mainClock.advanceTimeBy(2_000)

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        // The clock does not advance on its own here, so without settle() the click's
        // recomposition and transition would not be seen.
        settle()
    }

    /** The hub as Android starts it for the intent; its get() is the current instance (the hub recreates itself). */
    private fun launch(intent: Intent): ActivityController<SettingsActivity> =
        AppDriver.controller(SettingsActivity::class.java, intent).also { settle() }

    /**
     * The CALLING_CLASS extra tells the hub where it was opened from; the tests use AUTH, INIT and
     * SELECT_DOCUMENT, and the support tab's rows differ by it.
     */
    private fun launch(source: SettingsActivity.Companion.CallingSource) =
        launch(Intent(app, SettingsActivity::class.java).putExtra(SettingsActivity.CALLING_CLASS, source))

    /** Anna (or another user) signs in; the document list's toolbar navigation button opens Settings, whose requests finish. */
    private fun openSettingsFromTheDocumentList(email: String = "anna.berg@example.com",
                                                password: String = "Calrevio#2024"): ActivityController<SettingsActivity> {
        AppDriver.prepare()
        AppDriver.signIn(email, password)
        // Init runs first and hands over to the document list, which is what the user sees after
        // signing in.
        val docs = AppDriver.startFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // past InitActivity's endless animation, frames run again as the main looper idles (the
        // toolbar prepares its menu on one, and the Compose rule waits for them)
        ShadowChoreographer.setPaused(false)
        // 100 ms of idling lets those frames run before the toolbar is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val toolbar = docs.requireViewById<Toolbar>(R.id.toolbarPd)
        val up = ArrayList<View>()
        // Collects the views whose content description equals the navigation button's; single()
        // then asserts exactly one was found.
        toolbar.findViewsWithText(up, toolbar.navigationContentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        up.single().performClick()
        // The intent the document list started is used to launch the hub, as Android would.
        val hub = launch(AppDriver.nextStarted(docs))
        // The hub's state is read only once its requests have finished.
        waitUntil("the hub's requests") { !hub.get().isBusy.value }
        settle()
        return hub
    }

    @Test
    fun fromTheDocumentListTheStartTabShowsTheSignedInAdministratorAndTheAppVersion() {
        val hub = openSettingsFromTheDocumentList()
        // No error means every request of the hub succeeded for this signed-in user.
        assertEquals(false, hub.get().errorShown.value)
        assertEquals("Anna Berg", hub.get().currentUser.value!!.displayName)
        assertEquals("Velbe Print Works", hub.get().currentOrganization.value!!.organizationName)
        rule.onNodeWithText(str(R.string.tab_start)).assertExists()
        rule.onNodeWithText(str(R.string.login_success)).assertExists()
        rule.onNodeWithText(str(R.string.type_admin)).assertExists()
        // The version line is the app name, a colon and a space, then BuildConfig.VERSION_NAME.
        rule.onNodeWithText(str(R.string.app_name) + ": " + BuildConfig.VERSION_NAME).assertExists()
    }

    @Test
    fun aUserWhoIsNoAdministratorIsShownAsAUser() {
        openSettingsFromTheDocumentList("ben.okafor@example.com", "Printing!42")
        rule.onNodeWithText(str(R.string.type_user)).assertExists()
        // A user without the administrator role shows only the user label.
        rule.onNodeWithText(str(R.string.type_admin)).assertDoesNotExist()
    }

    @Test
    fun theHubRecreatedWhileItsRequestsRunStillGetsTheirResults() {
        AppDriver.prepare()
        AppDriver.signInAndInitUser("anna.berg@example.com", "Calrevio#2024")
        // the stand-in answers one request at a time, under its own lock: holding it keeps the requests running
        val hub = synchronized(AppDriver.cloud) {
            launch(SettingsActivity.Companion.CallingSource.SELECT_DOCUMENT).also {
                // the device turns
                it.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
            }
        }
        waitUntil("the hub's requests") { !hub.get().isBusy.value }
        // The recreated instance, read through get(), must still receive the user and
        // organisation.
        assertEquals("Anna Berg", hub.get().currentUser.value!!.displayName)
        assertEquals("Velbe Print Works", hub.get().currentOrganization.value!!.organizationName)
    }

    @Test
    fun theAccountTabShowsTheUserAndOrganisationsAndOpensTheSwitch() {
        val hub = openSettingsFromTheDocumentList()
        // The login_success text is the Start tab's account entry, which opens the account tab.
        click(str(R.string.login_success))
        rule.onNodeWithText("Anna Berg").assertExists()
        rule.onNodeWithText(str(R.string.tenant_admin)).assertExists()
        rule.onNodeWithText("anna.berg@example.com").assertExists()
        // The organisations are expected in this order.
        assertEquals(listOf("Velbe Print Works", "Northwind Lab"),
            hub.get().let { a -> a.allOrganizations.map { it.organizationName } })
        rule.onNodeWithContentDescription(str(R.string.cd_expand_organization_list)).assertExists()
        click("Velbe Print Works")
        // Tapping the current organisation opens the switch screen, carrying the signed-in user as
        // an extra.
        val switch = shadowOf(hub.get()).nextStartedActivity
        assertEquals(SwitchOrganizationActivity::class.java.name, switch.component!!.className)
        // The deprecated one-argument getParcelableExtra is used; the suppression is only for
        // that.
        @Suppress("DEPRECATION")
        assertEquals("anna.berg@example.com",
            switch.getParcelableExtra<CalrevioUser>(SwitchOrganizationActivity.EXTRA_CALREVIO_USER_KEY)!!.email)
    }

    /** From the Settings tab, chooses a mode in UiModeActivity as the hub launches it and hands its result back. */
    private fun chooseAppearance(hub: ActivityController<SettingsActivity>, mode: Int) {
        click(str(R.string.settings_item_appearance))
        // The hub starts the appearance screen for a result, and the captured intent is what the
        // result must answer.
        val started = shadowOf(hub.get()).nextStartedActivityForResult.intent
        assertEquals(UiModeActivity::class.java.name, started.component!!.className)
        val uiMode = AppDriver.controller(UiModeActivity::class.java, started)
        // mode is a string resource id, such as R.string.setings_theme_dark, whose text labels the
        // option.
        click(str(mode))
        // a choice recreates the appearance screen, and a result recreates the hub, each in a message of its own
        shadowOf(Looper.getMainLooper()).idle()
        uiMode.get().onBackPressedDispatcher.onBackPressed()
        // The appearance screen's result goes back to the hub for the captured request.
        AppDriver.returnResult(hub.get(), started, uiMode.get())
        uiMode.pause().stop().destroy()
        // The hub's recreation is posted as its own message, so the looper is idled again after
        // the result is handed over.
        shadowOf(Looper.getMainLooper()).idle()
        settle()
    }

    @Test
    fun appearanceSwitchesToDarkAndBackAndTheHubIsRecreated() {
        val hub = openSettingsFromTheDocumentList()
        // The user_type text labels the Settings tab, where the appearance row is.
        click(str(R.string.user_type))
        // The first instance is kept only to compare identities after recreation.
        val first = hub.get()
        chooseAppearance(hub, R.string.setings_theme_dark)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The choice is stored in the session as well as set as the AppCompat default night mode.
        assertEquals(InitRepoImpl.Companion.UiMode.DARK_MODE, GlobalContext.get().get<SessionRepository>().getUiMode())
        val second = hub.get()
        // A different instance proves the hub was recreated rather than merely recomposed.
        assertTrue(second !== first)
        // the recreated hub keeps what its requests loaded, and its tab
        assertEquals("Anna Berg", hub.get().currentUser.value!!.displayName)
        chooseAppearance(hub, R.string.settings_theme_light)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(hub.get() !== second)
    }

    @Test
    fun reportAProblemMailsTheReportFileToSupport() {
        openSettingsFromTheDocumentList()
        // The plugged_in text labels the support tab.
        click(str(R.string.plugged_in))
        click(str(R.string.title_report_problem))
        var chooser: Intent? = null
        // The chooser is looked for among the activities the application started.
        waitUntil("the e-mail chooser") { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(str(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // Without the read-grant flag the mail app could not open the report's content URI.
        assertTrue(mail.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION")
        val report = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The report is served by the app's FileProvider, whose authority is the package name plus
        // ".fileprovider".
        assertEquals(app.packageName + ".fileprovider", report.authority)
        // the provider answers for the file as a mail app reads it
        app.contentResolver.query(report, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            val name = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            // The file's shown name must start with "Report" and match the URI's last segment.
            assertTrue(name, name.startsWith("Report") && name == report.lastPathSegment)
            // The size the provider reports must equal the number of bytes the stream yields.
            assertEquals(it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)),
                app.contentResolver.openInputStream(report)!!.use { file -> file.readBytes().size.toLong() })
        }
    }

    @Test
    fun tabsNavigateAndBackReturnsToStart() {
        // Opened from sign-in with no user, so only the navigation is tested here.
        val hub = launch(SettingsActivity.Companion.CallingSource.AUTH)
        rule.onNodeWithText(str(R.string.tab_start)).assertExists()
        // settings tab
        click(str(R.string.user_type))
        rule.onNodeWithText(str(R.string.settings_item_appearance)).assertExists()
        // The Settings tab sets the title; back to Start clears it to an empty string.
        assertEquals(str(R.string.title_settings), hub.get().title.value)
        hub.get().onBackPressedDispatcher.onBackPressed()
        settle()
        rule.onNodeWithText(str(R.string.tab_start)).assertExists()
        assertEquals("", hub.get().title.value)
        // support tab: from the sign-in screen there is no report row
        click(str(R.string.plugged_in))
        rule.onNodeWithText(str(R.string.title_information)).assertExists()
        // From AUTH the support tab offers information but no report row.
        rule.onNodeWithText(str(R.string.title_report_problem)).assertDoesNotExist()
        click(str(R.string.title_feature_exploration))
        assertEquals(FeatureExplorationActivity::class.java.name,
            shadowOf(hub.get()).nextStartedActivity.component!!.className)
        click(str(R.string.title_information))
        assertEquals(InformationActivity::class.java.name,
            shadowOf(hub.get()).nextStartedActivity.component!!.className)
        // back from Start closes the hub
        hub.get().onBackPressedDispatcher.onBackPressed()
        settle()
        hub.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(hub.get().isFinishing)
    }

    @Test
    fun fromInitTheRequestsFinishAndLogoutStartsInitWithTheLogoutAction() {
        val hub = launch(SettingsActivity.Companion.CallingSource.INIT)
        // nobody is signed in: the requests end (errors) and the hub stops being busy
        waitUntil("the hub's requests") { !hub.get().isBusy.value }
        // With no signed-in user the requests fail, so the error flag is set once the hub is no
        // longer busy.
        assertEquals(true, hub.get().errorShown.value)
        settle()
        click(str(R.string.drawer_logout))
        val started = shadowOf(hub.get()).nextStartedActivity
        assertEquals(InitActivity::class.java.name, started.component!!.className)
        assertEquals(InitActivity.actionLogout, started.action)
        // Logout hands over to InitActivity with the logout action and closes the hub.
        assertTrue(hub.get().isFinishing)
    }

    @Test
    fun aDriverIsRequestedByEmailToSupport() {
        val hub = launch(SettingsActivity.Companion.CallingSource.INIT).get()
        val printer = com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter(
            "127.0.0.1", 9100, null, "Acme", "Laser 1", null, "Office", "p1")
        // The view model is called directly, with the hub as the activity that starts the chooser.
        hub.viewModel.sendDriverRequestSupportEmail(hub, printer)
        var chooser: Intent? = null
        // Unlike the report mail, this chooser is started by the hub itself.
        waitUntil("the e-mail chooser") { chooser = shadowOf(hub).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val uri = mail.data.toString()
        // The support address is URI-encoded in the mailto URI and directly followed by the
        // subject.
        assertTrue(uri, uri.startsWith("mailto:" + Uri.encode(str(R.string.support_email)) + "?subject="))
        // The decoded URI must name the printer's location, then its manufacturer and model as
        // passed to the WifiPrinter above.
        assertTrue(uri, Uri.decode(uri).contains("Office (manufacturer: Acme, model: Laser 1)"))
    }
}
