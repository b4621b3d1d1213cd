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
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velbetec.calrevio.stubs.server.CloudStandIn
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.repos.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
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
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Lets 100 ms pass on the main looper and Compose's clock; enqueued work finds a network. */
    fun tick() {
        Thread.sleep(20)
        val work = WorkManager.getInstance(app)
        // The work then runs at once on the thread that meets its constraints: a worker thread,
        // as on a device (Room refuses the main thread).
        work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach {
            Thread { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
                .apply { start(); join(30_000) }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
    }

    /** Lets a second pass: screen transitions end. */
    fun settle() = repeat(10) { tick() }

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

    /**
     * The cloud stand-in on the port that the app's server URLs name. Other test runs on the same
     * machine may hold the port for a while: it is tried again for up to three minutes.
     */
    fun startCloud(): CloudStandIn {
        val deadline = System.currentTimeMillis() + 180_000
        while (true) {
            try {
                return CloudStandIn.start(CloudStandIn.DEFAULT_PORT)
            } catch (e: java.io.UncheckedIOException) {
                if (e.cause !is java.net.BindException || System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** Starts InitActivity with [intent] and follows it to the screen it opens. */
    fun throughInit(intent: Intent): Intent {
        assertEquals(InitActivity::class.java.name, intent.component!!.className)
        val init = open<InitActivity>(intent)
        val next = nextStarted()
        init.close()
        return next
    }

    /** The organisation of the stored session. */
    fun sessionOrganization(): String? = GlobalContext.get().get<LoginCache>().readUserInfo()?.organizationId

    /**
     * A user signed in earlier: the session is stored as the app's own sign-in and start store it
     * (on a worker thread, as the app runs them).
     */
    fun signedIn(email: String, password: String) {
        val session = GlobalContext.get().get<SessionRepository>()
        Thread {
            session.loginUser("setup", email, password, AuthenticationActivity.Companion.SignInFlow.SIGN_IN)
            session.initUser("setup")
        }.apply { start(); join(30_000) }
        assertTrue(session.isUserLoggedIn())
    }

    /** The launcher's intent for the app. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Every text that Compose shows now, in tree order. */
    fun visibleTexts(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            .filter { it.isNotBlank() }
}
