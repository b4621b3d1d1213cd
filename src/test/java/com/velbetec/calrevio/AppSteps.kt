package com.velbetec.calrevio

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Steps the app the way Android would: activities are started from the intents the app sends, and
 * time passes on the main looper (and on Compose's clock, which tests hold still because of endless
 * animations) while background threads do their work.
 */
class AppSteps(private val compose: ComposeTestRule) {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun str(id: Int): String = app.getString(id)

    init {
        compose.mainClock.autoAdvance = false
        // Android asks the user for notifications once; the user has allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Lets 100 ms pass on the main looper and Compose's clock. */
    fun tick() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
    }

    /** Ticks until [done] holds, at most [seconds]. */
    fun waitUntil(what: String, seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
            tick()
        }
    }

    /** The next activity the app starts, within 10 s. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil("the next activity") { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /** Starts [intent] as Android would and waits until the activity is resumed. */
    fun <A : Activity> open(intent: Intent): ActivityScenario<A> = ActivityScenario.launch<A>(intent).also { tick() }

    /** The launcher's intent for the app. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Every text that Compose shows now, in tree order. */
    fun visibleTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            .filter { it.isNotBlank() }
}
