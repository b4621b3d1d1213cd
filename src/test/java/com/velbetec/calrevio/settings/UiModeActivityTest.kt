/*
 * Checks under Robolectric that UiModeActivity reports no need to recreate when the user backs out
 * without choosing, using an empty Compose rule because ActivityScenario launches the activity
 * itself.
 */
package com.velbetec.calrevio.settings

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velbetec.calrevio.repos.SessionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiModeActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Koin is stopped after each test so the next test's application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The current mode's name goes in under the same "RECREATE_NEEDED" key that the result is read
     * from, and launchActivityForResult keeps the result for the assertion.
     */
    private fun launch(mode: String) = ActivityScenario.launchActivityForResult<UiModeActivity>(
        Intent(app, UiModeActivity::class.java).putExtra("RECREATE_NEEDED", mode))

    @Test
    fun leavingWithoutAChoiceNeedsNoRecreate() {
        // Passing the stored mode means the activity starts with what is already in use.
        val scenario = launch(GlobalContext.get().get<SessionRepository>().getUiMode().name)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The default of true makes a missing extra fail the assertion as well.
        assertEquals(false, scenario.result.resultData.getBooleanExtra("RECREATE_NEEDED", true))
    }
}
