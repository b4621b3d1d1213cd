/*
 * Starts the app from the launcher for a user who is already signed in, and checks InitActivity's
 * paths beyond a plain start. setUp signs the user in and initialises the user before each test.
 * Each test then changes the connection, the token state or the account, and follows the intent
 * InitActivity starts.
 */
package com.velbetec.calrevio.init

import android.net.ConnectivityManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.nextStarted
import com.velbetec.calrevio.support.AppDriver.str
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start's error paths: a signed-in user starts the app from the launcher. */
@RunWith(RobolectricTestRunner::class)
class InitActivityTest {
    @get:Rule
    val steps = AppSteps()
    private val compose get() = steps.compose

    @Before
    fun setUp() = AppDriver.signInAndInitUser("anna.berg@example.com", "Calrevio#2024")

    @Test
    fun withoutANetworkTheErrorShowsAndOkTriesAgain() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The current network is kept so the same one can be restored later.
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val init = steps.open<InitActivity>(AppDriver.launcherIntent())
        val ok = hasClickAction() and hasText(str(R.string.ok))
        waitUntil("the error view") { compose.onAllNodes(ok).fetchSemanticsNodes().isNotEmpty() }
        // No activity is started while the error shows.
        assertNull(shadowOf(app).nextStartedActivity)

        // The network comes back before OK is tapped, so the retry can reach the document list.
        connectivity.setActiveNetworkInfo(network)
        compose.onNode(ok).performClick()
        val documents = nextStarted()
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        init.close()
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnTheWayToTheDocumentList() {
        // Every access token is expired, so the start must refresh before it reaches the document
        // list.
        cloud.expireAllAccessTokens()
        val documents = steps.throughInit(AppDriver.launcherIntent())
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        // After the refresh, the session still points at the same organisation.
        assertEquals("o-velbe-hq", AppDriver.sessionOrganization())
    }

    @Test
    fun aRelaunchWithAHalfDoneSignUpOpensTheSignUpCompletion() {
        // SessionRepository, taken from Koin, starts a sign-up that is never completed. The
        // account appears on the cloud asynchronously, hence the wait.
        GlobalContext.get().get<SessionRepository>().signUp("half-done", "eli.half@example.com", "Half#Done24")
        waitUntil("the new account") { cloud.account("eli.half@example.com") != null }
        AppDriver.signIn("eli.half@example.com", "Half#Done24")
        val signUp = steps.throughInit(AppDriver.launcherIntent())
        assertEquals(AuthenticationActivity::class.java.name, signUp.component!!.className)
        // The default here is false, so the assertion passes only when the extra is present and
        // true.
        assertTrue(signUp.getBooleanExtra(AuthenticationActivity.EXTRA_KEY_COMPLETE_SIGNUP, false))
    }
}
