/*
 * Robolectric Compose tests check PullPrintingPreferencesActivity for an unverified and a verified
 * user. The activity is launched by ActivityScenario and reached by an empty Compose rule. The
 * verified case writes user info into the LoginCache that Koin provides and waits for it to read
 * back as verified before launching, because the screen reads that state when it starts. The
 * selectable release-mode nodes are then checked and clicked by index.
 */
package com.velbetec.calrevio.settings

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo
import com.velbetec.calrevio.settings.PullPrintingPreferencesActivity.Companion.PullPrintingMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PullPrintingPreferencesActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun unverifiedUserSeesTheHintAndDisabledOptions() {
        ActivityScenario.launch(PullPrintingPreferencesActivity::class.java)
        rule.onNodeWithText(app.getString(R.string.scan_to_release_title_large)).assertExists()
        // For an unverified user the release options are shown but disabled.
        rule.onAllNodes(isSelectable())[0].assertIsNotEnabled()
    }

    @Test
    fun verifiedUserChoosesTheReleaseMode() {
        val cache = GlobalContext.get().get<LoginCache>()
        cache.writeUserInfo(SessionInfo("user", "org", true, false, true))
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s until the written info reads back as verified, since a
        // launch before that would show the unverified screen.
        while (cache.readUserInfo()?.isVerified != true && System.currentTimeMillis() < deadline) Thread.sleep(20)
        ActivityScenario.launch(PullPrintingPreferencesActivity::class.java)
        rule.onNodeWithText(app.getString(R.string.scan_to_release_title_large)).assertDoesNotExist()
        // The first option is selected by default; choosing the second makes the stored mode
        // QR_CODE and moves the selection.
        rule.onAllNodes(isSelectable())[0].assertIsSelected()
        rule.onAllNodes(isSelectable())[1].performClick()
        assertEquals(PullPrintingMode.QR_CODE, PullPrintingPreferencesActivity.get())
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
    }
}
