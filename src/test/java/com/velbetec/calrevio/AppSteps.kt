/*
 * Wraps the test's Compose rule so that each test starts the cloud, runs, and then ends the app
 * process. It also gives tests small steps: ticks of simulated time, settling, opening activities
 * and reading visible texts. apply nests this setup inside compose.apply, so the Compose rule is
 * active before AppDriver is prepared and stays active until the process has ended.
 */
package com.velbetec.calrevio

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.support.AppDriver
import org.junit.Assert.assertEquals
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import java.time.Duration

/**
 * The Compose part of the tests whose screens show Compose content: a rule around the test's
 * Compose rule that starts the app for the test with the cloud stand-in (AppDriver) and ends its
 * process. Activities are started from the intents the app sends, and time passes on the main
 * looper and on Compose's clock, which the tests hold still because of endless animations.
 */
class AppSteps : TestRule {
    /**
     * An empty Compose rule launches no activity itself, so tests open every activity through open
     * or AppDriver.
     */
    val compose = createEmptyComposeRule()

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() {
            AppDriver.prepareForCompose(compose.mainClock)
            AppDriver.startCloud()
            try {
                // The finally block makes endProcess run whether the test passes or throws.
                base.evaluate()
            } finally {
                AppDriver.endProcess()
            }
        }
    }, description)

    /** Lets 100 ms pass on the main looper and Compose's clock; enqueued work finds a network. */
    fun tick() {
        // The short real sleep gives other threads a moment to run before simulated time is
        // advanced.
        Thread.sleep(20)
        AppDriver.passTime(Duration.ofMillis(100))
    }

    /** Lets a second pass: screen transitions end. */
    fun settle() = repeat(10) { tick() }

    /** Starts [intent] as Android would and waits until the activity is resumed. */
    fun <A : Activity> open(intent: Intent): ActivityScenario<A> = ActivityScenario.launch<A>(intent).also { tick() }

    /** Starts InitActivity with [intent] and follows it to the screen it opens. */
    fun throughInit(intent: Intent): Intent {
        // Fails at once if the intent does not target InitActivity; the !! throws if the intent
        // has no component.
        assertEquals(InitActivity::class.java.name, intent.component!!.className)
        val init = open<InitActivity>(intent)
        // The activity that InitActivity starts is captured before its scenario is closed.
        val next = AppDriver.nextStarted()
        init.close()
        return next
    }

    /** Every text that Compose shows now, in tree order. */
    fun visibleTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            .filter { it.isNotBlank() }
}
