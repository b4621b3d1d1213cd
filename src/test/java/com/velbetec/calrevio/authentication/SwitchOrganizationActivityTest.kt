/*
 * Each test starts signed in with an account that belongs to two organisations, then opens
 * Settings as the document list does. One test switches organisation through the account entry,
 * SwitchOrganizationActivity and InitActivity, then checks the session's new organisation. The
 * other signs out through InitActivity and checks that the sign-in screen follows and the session
 * is cleared.
 */
package com.velbetec.calrevio.authentication

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.settings.SettingsActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.nextStarted
import com.velbetec.calrevio.support.AppDriver.str
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A signed-in user of two organisations: Settings, opened from the document list, switches the
 * organisation (SwitchOrganizationActivity, then InitActivity) and signs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SwitchOrganizationActivityTest {
    @get:Rule
    val steps = AppSteps()
    private val compose get() = steps.compose

    /**
     * Signing in and initialising the user before each test gives Settings an account and a
     * session organisation to show.
     */
    @Before
    fun setUp() = AppDriver.signInAndInitUser("anna.berg@example.com", "Calrevio#2024")

    /**
     * Returns false rather than failing when no node shows the text, so it can serve as a
     * waitUntil condition.
     */
    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Settings as the document list opens it, once its requests are answered. */
    private fun openSettings(): ActivityScenario<SettingsActivity> =
        steps.open<SettingsActivity>(Intent(app, SettingsActivity::class.java)
            .putExtra(SettingsActivity.CALLING_CLASS, SettingsActivity.Companion.CallingSource.SELECT_DOCUMENT))
            .also { waitUntil("the signed-in account") { has(str(R.string.login_success)) } }

    @Test
    fun theUserSwitchesToTheOtherOrganisationFromSettingsAccount() {
        assertEquals("o-velbe-hq", AppDriver.sessionOrganization())
        val settings = openSettings()
        // The signed-in account row opens the organisation section, and tapping the current
        // organisation's entry starts SwitchOrganizationActivity.
        compose.onNodeWithText(str(R.string.login_success)).performClick()
        steps.settle()
        compose.onNodeWithText("Velbe Print Works").performClick()
        val switch = nextStarted()
        assertEquals(SwitchOrganizationActivity::class.java.name, switch.component!!.className)
        // Settings is closed once its outgoing intent is captured, and that intent then opens the
        // switch screen.
        settings.close()

        steps.open<SwitchOrganizationActivity>(switch)
        waitUntil("the organisations") { has("Northwind Lab") }
        // A single node must carry both the current organisation's name and the
        // current-organisation label.
        compose.onNode(hasText("Velbe Print Works") and hasText(str(R.string.label_current_organization))).assertExists()
        compose.onNodeWithText("Northwind Lab").performClick()
        val init = nextStarted()
        assertEquals(InitActivity.actionSwitchOrganization, init.action)

        val documents = steps.throughInit(init)
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        // No organisation error extra means the switch succeeded.
        assertNull(documents.getStringExtra(InitActivity.extraOrganizationError))
        assertEquals("o-north-lab", AppDriver.sessionOrganization())
    }

    @Test
    fun signingOutFromSettingsReturnsToTheSignInScreen() {
        openSettings()
        compose.onNodeWithText(str(R.string.drawer_logout)).performClick()
        val init = nextStarted()
        assertEquals(InitActivity.actionLogout, init.action)

        // InitActivity shows the logout progress text while signing out, then starts the sign-in
        // screen.
        val initScreen = steps.open<InitActivity>(init)
        compose.onNodeWithText(str(R.string.logout_in_progress)).assertExists()
        val signIn = nextStarted()
        initScreen.close()
        assertEquals(AuthenticationActivity::class.java.name, signIn.component!!.className)
        assertFalse(GlobalContext.get().get<SessionRepository>().isUserLoggedIn())
        // Signing out also clears the stored organisation; the check accepts either null or empty.
        assertTrue(AppDriver.sessionOrganization().isNullOrEmpty())
    }
}
