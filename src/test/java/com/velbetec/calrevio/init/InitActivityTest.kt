package com.velbetec.calrevio.init

import android.net.ConnectivityManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.stubs.server.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1's error paths: a signed-in user starts the app from the launcher. */
@RunWith(RobolectricTestRunner::class)
class InitActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var steps: AppSteps
    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        steps = AppSteps(compose)
        cloud = steps.startCloud()
        steps.signedIn("anna.berg@example.com", "Calrevio#2024")
    }

    @After
    fun tearDown() {
        stopKoin()
        if (::cloud.isInitialized) cloud.stop()
    }

    @Test
    fun withoutANetworkTheErrorShowsAndOkTriesAgain() {
        val manager = steps.app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val init = steps.open<InitActivity>(steps.launcherIntent())
        val ok = hasClickAction() and hasText(steps.str(R.string.ok))
        steps.waitUntil("the error view") { compose.onAllNodes(ok).fetchSemanticsNodes().isNotEmpty() }
        assertNull(shadowOf(steps.app).nextStartedActivity)

        connectivity.setActiveNetworkInfo(network)
        compose.onNode(ok).performClick()
        val documents = steps.nextStarted()
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        init.close()
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnTheWayToTheDocumentList() {
        cloud.expireAllAccessTokens()
        val documents = steps.throughInit(steps.launcherIntent())
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        assertEquals("o-velbe-hq", steps.sessionOrganization())
    }
}
