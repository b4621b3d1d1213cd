package com.velbetec.calrevio.init

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.stubs.server.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * J1: the app starts from its launcher as Android starts it. This test is also the start command
 * (README): it prints the texts of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var steps: AppSteps
    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        steps = AppSteps(compose)
        cloud = steps.startCloud()
    }

    @After
    fun tearDown() {
        stopKoin()
        if (::cloud.isInitialized) cloud.stop()
    }

    @Test
    fun theLauncherOpensTheSignInScreenWhenNobodyIsSignedIn() {
        val launcher = steps.launcherIntent()
        assertEquals(InitActivity::class.java.name, launcher.component!!.className)
        val init = steps.open<InitActivity>(launcher)

        val signIn = steps.nextStarted()
        assertEquals(AuthenticationActivity::class.java.name, signIn.component!!.className)
        assertFalse(signIn.getBooleanExtra(AuthenticationActivity.EXTRA_KEY_COMPLETE_SIGNUP, true))
        init.close()
        steps.open<AuthenticationActivity>(signIn)

        val str = steps::str
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_email))).assertExists()
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_password))).assertExists()
        compose.onNode(hasClickAction() and hasText(str(R.string.login_button))).assertExists()
        compose.onNode(hasText(str(R.string.sign_in_with_microsoft))).assertExists()

        println("First screen (AuthenticationActivity, route LogIn):")
        steps.visibleTexts().forEach { println("  $it") }
    }
}
