/*
 * Starts the app from its launcher intent with nobody signed in and checks that InitActivity hands
 * over to the sign-in screen. AppSteps opens each activity in turn. The test takes the intent
 * InitActivity started, closes InitActivity, and opens AuthenticationActivity from that intent. It
 * then finds the screen's fields in the Compose tree by their texts.
 */
package com.velbetec.calrevio.init

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.str
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app starts from its launcher as Android starts it. This test is also the start command
 * (README): it prints the texts of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val steps = AppSteps()
    private val compose get() = steps.compose

    @Test
    fun theLauncherOpensTheSignInScreenWhenNobodyIsSignedIn() {
        val launcher = AppDriver.launcherIntent()
        assertEquals(InitActivity::class.java.name, launcher.component!!.className)
        val init = steps.open<InitActivity>(launcher)

        val signIn = AppDriver.nextStarted()
        assertEquals(AuthenticationActivity::class.java.name, signIn.component!!.className)
        // getBooleanExtra defaults to true here, so the assertion passes only when the extra is
        // present and false.
        assertFalse(signIn.getBooleanExtra(AuthenticationActivity.EXTRA_KEY_COMPLETE_SIGNUP, true))
        // The launcher activity is closed before the next activity opens.
        init.close()
        steps.open<AuthenticationActivity>(signIn)

        // Text fields are found by their text plus a set-text action, and the button by its text
        // plus a click action.
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_email))).assertExists()
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_password))).assertExists()
        compose.onNode(hasClickAction() and hasText(str(R.string.login_button))).assertExists()
        compose.onNode(hasText(str(R.string.sign_in_with_microsoft))).assertExists()

        println("First screen (AuthenticationActivity, route LogIn):")
        steps.visibleTexts().forEach { println("  $it") }
    }
}
