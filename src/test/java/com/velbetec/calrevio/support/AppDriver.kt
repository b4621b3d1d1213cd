package com.velbetec.calrevio.support

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.RestrictionsManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.MainTestClock
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.DatabaseDao
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.stubs.printer.RawPrinterStandIn
import com.velbetec.calrevio.stubs.server.CloudStandIn
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.UncheckedIOException
import java.net.BindException
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.Executors

/**
 * What the tests share: the app's start for a test with the cloud stand-in, signing in through the
 * app's session repository, following the activities the app starts, running the work the app
 * enqueues, waiting with the main looper running, and the end of the app's process.
 */
object AppDriver {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * Lets time pass (passTime) until done(), for about the given real seconds (counted in sleeps:
     * under Robolectric the clocks follow the paused main looper).
     */
    fun waitUntil(what: String, seconds: Int = 15, done: () -> Boolean) {
        // Each round lets 20 ms of looper time pass and then sleeps 20 ms, so the default 15 gives
        // 375 rounds: 7.5 s of looper time and at least 7.5 s of real sleep. done() is checked
        // only after time has passed, so even a condition that is already true costs one round.
        repeat(seconds * 25) {
            passTime(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        // fail throws an AssertionError, so the test stops with the description of what never
        // happened.
        fail("timed out waiting for $what")
    }

    /**
     * Lets the time pass on the main looper and on the clock of a Compose test (which the test
     * holds still), and runs the work that waits for a network (the test's device always has one)
     * unless it is held back.
     */
    fun passTime(time: Duration) {
        // Runs every main-looper task that falls due within the duration and moves the looper's
        // clock by it.
        shadowOf(Looper.getMainLooper()).idleFor(time)
        // This is null unless prepareForCompose set it, so View-only tests only move the looper.
        composeClock?.advanceTimeBy(time.toMillis())
        // Work runs after the looper, so requests that the tasks just run have enqueued are picked
        // up in the same call.
        if (!holdBackWork) runEnqueuedWork()
    }

    /** While set, enqueued work finds no network and waits (a test holds it back to see it queued). */
    var holdBackWork = false

    /**
     * Set only by prepareForCompose and cleared by endProcess.
     */
    private var composeClock: MainTestClock? = null

    /**
     * Uses a new thread per call, and get() blocks the test thread until the block ends. The main
     * looper does not run meanwhile, so the block must not wait on it. A failure in the block
     * arrives wrapped in an ExecutionException, and the executor is shut down in every case.
     */
    fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { ex ->
        try { ex.submit<T> { block() }.get() } finally { ex.shutdown() }
    }

    /**
     * Frames run only as the main looper's clock advances (Lottie and progress animations never
     * end), on the device prepareDevice() sets up.
     */
    fun prepare() {
        prepareDevice()
        // Pausing must follow prepareDevice, which unpauses.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * As prepare(), for a test whose screens show Compose content (AppSteps): Compose's frames
     * follow the clock of the test's Compose rule, which it holds still and waitUntil lets pass.
     */
    fun prepareForCompose(clock: MainTestClock) {
        // With autoAdvance off, Compose frames move only when passTime advances this clock. Frames
        // stay unpaused here, unlike prepare().
        composeClock = clock.apply { autoAdvance = false }
        prepareDevice()
    }

    /**
     * Frames posted to the main looper as on a device, a new database instance, WorkManager on the
     * test's executor, notifications and media access allowed, no managed configuration and the
     * shared storage mounted.
     */
    private fun prepareDevice() {
        // Unpaused is the starting state for every prepare function; prepare() pauses it again
        // afterwards.
        ShadowChoreographer.setPaused(false)
        forgetDatabase()
        // With a SynchronousExecutor, a request runs on whichever thread meets its constraints,
        // which is the runner thread in runEnqueuedWork.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES)
        // a device answers an app without managed configuration with an empty bundle, Robolectric with null
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the user taps the screen: in touch mode buttons take no focus (a focused row that the
        // journal's list recycles would otherwise break its scroll view's layout)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    /** prepare() with the cloud stand-in started. */
    fun prepareWithCloud() {
        prepare()
        startCloud()
    }

    /** prepareWithCloud() with the user signed in. */
    fun prepareSignedIn(email: String, password: String) {
        prepareWithCloud()
        signIn(email, password)
    }

    /**
     * The Wi-Fi printing tests' start: the device (frames not paused: the tests start
     * ActivityScenarios, which want their window drawn at once) on Wi-Fi, with the cloud and the
     * printer stand-ins running, and Anna signed in earlier.
     */
    fun prepareSignedInOnWifi() {
        prepareDevice()
        startCloud()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network capabilities whose only transport is Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        startPrinter()
        signInAndInitUser("anna.berg@example.com", "Calrevio#2024")
    }

    /** The cloud stand-in that startCloud() started, until endProcess() stops it. */
    val cloud: CloudStandIn get() = runningCloud ?: error("startCloud() has not started the cloud stand-in")
    /**
     * This is null until startCloud() and again after endProcess().
     */
    private var runningCloud: CloudStandIn? = null

    /**
     * Starts the cloud stand-in (again, after the test stopped it) on the port that the app's
     * server URLs name. Other test runs on the same machine may hold the port for a while: it is
     * tried again for up to three minutes.
     */
    fun startCloud() {
        val deadline = System.currentTimeMillis() + 180_000
        while (true) {
            try {
                // The field is assigned before returning so the cloud getter works at once.
                runningCloud = CloudStandIn.start(CloudStandIn.DEFAULT_PORT)
                return
            } catch (e: UncheckedIOException) {
                // Only a BindException is retried, every 500 ms. Any other failure, or a bind
                // failure after the deadline, is rethrown.
                if (e.cause !is BindException || System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    /** The Wi-Fi printer stand-in that startPrinter() started, until endProcess() stops it. */
    val printer: RawPrinterStandIn get() = runningPrinter ?: error("startPrinter() has not started the printer stand-in")
    private var runningPrinter: RawPrinterStandIn? = null

    /** Starts the Wi-Fi printer stand-in (raw jobs on a free loopback port). */
    fun startPrinter() {
        // Port 0 leaves the choice of a free port to the system; printer.port() reports the one
        // chosen.
        runningPrinter = RawPrinterStandIn.start(0)
    }

    /**
     * Signs in with e-mail and password as the sign-in screen does, through the session repository
     * (again, when signed in already), until the new sign-in is stored.
     */
    fun signIn(email: String, password: String) {
        val session = GlobalContext.get().get<SessionRepository>()
        val cache = GlobalContext.get().get<LoginCache>()
        // The token stored before signing in, or null when nothing is stored (the !! throws inside
        // runCatching).
        val before = runCatching { cache.readAuthenticationInfo()!!.token }.getOrNull()
        // loginUser returns before the sign-in is stored, so the wait below is needed.
        offMain { session.loginUser("test-sign-in", email, password, AuthenticationActivity.Companion.SignInFlow.SIGN_IN) }
        waitUntil("the stored sign-in") {
            // Requiring a token different from the earlier one makes a repeated sign-in wait for
            // the new token rather than pass on the old one. Exceptions count as not yet stored.
            runCatching { session.isUserLoggedIn && cache.readAuthenticationInfo()!!.token != before }.getOrDefault(false)
        }
    }

    /**
     * A user who signed in earlier and started the app: signIn, and the user's session stored as
     * the app's start stores it.
     */
    fun signInAndInitUser(email: String, password: String) {
        signIn(email, password)
        // initUser relies on the sign-in above having been stored.
        offMain { GlobalContext.get().get<SessionRepository>().initUser("test-init-user") }
        // A null or empty userId both count as not yet stored.
        waitUntil("the stored session") { !GlobalContext.get().get<LoginCache>().readUserInfo()?.userId.isNullOrEmpty() }
    }

    /** The organisation of the stored session. */
    fun sessionOrganization(): String? = GlobalContext.get().get<LoginCache>().readUserInfo()?.organizationId

    /** The next activity the given one started, once it has started one. */
    fun nextStarted(from: Activity): Intent {
        // Peeking leaves the intent queued; nextStartedActivity then removes it, so a later call
        // sees the one after.
        waitUntil("an activity started by ${from.javaClass.simpleName}") { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** The next activity the app started, once it has started one. */
    fun nextStarted(): Intent {
        waitUntil("the next activity") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The next activity of the class that the app starts (those of other classes it started before
     * are passed over).
     */
    fun <T : Activity> nextStarted(target: Class<T>): Intent {
        var intent: Intent? = null
        waitUntil("the start of ${target.simpleName}") {
            // Intents are consumed in order until one names the target class, and those of other
            // classes are discarded. If the queue runs empty first, intent is null and the next
            // round polls again.
            do intent = shadowOf(app).nextStartedActivity while (intent != null && intent!!.component?.className != target.name)
            intent != null
        }
        // This is non-null because waitUntil only returns once the condition held.
        return intent!!
    }

    /**
     * Kept so that endProcess can close every activity a test built.
     */
    private val activities = mutableListOf<ActivityController<*>>()

    /** Creates, starts and resumes the activity as Android does for the intent. */
    fun <T : Activity> launch(activity: Class<T>, intent: Intent): T = controller(activity, intent).get()

    /** As launch, keeping the controller (to deliver new intents). */
    fun <T : Activity> controller(activity: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(activity, intent).also { activities.add(it) }.setup()

    /** Starts InitActivity with the intent and returns the activity it goes on to. */
    fun <T : Activity> startFromInit(intent: Intent, next: Class<T>): T = controllerFromInit(intent, next).get()

    /** As startFromInit, keeping the controller of the activity InitActivity goes on to. */
    fun <T : Activity> controllerFromInit(intent: Intent, next: Class<T>): ActivityController<T> {
        // The started intent is read from InitActivity's own shadow, and the next activity is
        // built from that intent so its extras carry over. check throws IllegalStateException when
        // InitActivity went elsewhere.
        val started = nextStarted(launch(InitActivity::class.java, intent))
        check(started.component?.className == next.name) { "InitActivity started ${started.component}" }
        return controller(next, started)
    }

    /** The intent the launcher starts the app with. */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Lets WorkManager run the enqueued requests whose constraints wait for a network. They run
     * on a thread of their own, as on a device (Room refuses the main thread), while the main
     * looper keeps running.
     */
    private fun runEnqueuedWork() {
        // There is no test driver unless prepareDevice initialized the test WorkManager, and then
        // there is nothing to run.
        val driver = WorkManagerTestInitHelper.getTestDriver(app) ?: return
        val work = WorkManager.getInstance(app)
            .getWorkInfos(WorkQuery.fromStates(listOf(WorkInfo.State.ENQUEUED))).get()
        if (work.isEmpty()) return
        // Meeting the constraints makes the SynchronousExecutor run each request on this thread,
        // one after another.
        val runner = Thread { work.forEach { driver.setAllConstraintsMet(it.id) } }
        runner.start()
        // Up to 3000 rounds of 20 ms idling and 20 ms sleep, about a minute. Idling lets work that
        // posts to the main thread finish.
        repeat(60 * 50) {
            if (!runner.isAlive) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        fail("work still running after a minute")
    }

    /** Room refuses queries on the main thread, which is the test thread. */
    fun <T> onDb(block: (DatabaseDao) -> T): T = offMain { block(AppDatabase.getDatabase(app)!!.getPrintingDao()!!) }

    /**
     * All journal entries, read off the main thread.
     */
    fun journal(): List<JournalEntry> = onDb { it.getAllJournalEntries() }

    /** A new instance of the database at its next use (Robolectric gives each test a new file). */
    private fun forgetDatabase() {
        // Reads the static INSTANCE field by reflection, so renaming that field makes this throw
        // NoSuchFieldException. The old instance is closed, and clearing the field makes the next
        // getDatabase build a new one.
        val database = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (database.get(null) as AppDatabase?)?.close()
        database.set(null, null)
    }

    /** The Wi-Fi driver list, downloaded as the app downloads it at its start, once it is stored. */
    fun downloadDrivers() {
        offMain { GlobalContext.get().get<PrintRepository>().requestWifiDriverFromBackend("drivers", "full") }
        // The list counts as stored once models exist for the same id that printOnWifi hands the
        // repository.
        waitUntil("the driver list") { onDb { it.getModelsById("m-hp-m404") }.isNotEmpty() }
    }

    /** The app's string of the resource. */
    fun str(id: Int): String = app.getString(id)

    /** Texts of the shown text views under the view. */
    fun shownTexts(view: View): List<String> = when {
        // A view that is not shown hides its whole subtree. Children are visited depth-first in
        // index order.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view that displays exactly the text. */
    fun viewWithText(view: View, text: String): View? = when {
        !view.isShown -> null
        // The text must match in full; a view whose text only contains it does not count.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** The shown view that displays exactly the text, once there is one. */
    fun awaitText(root: View, text: String): View {
        var view: View? = null
        // The view is searched for again each round, since the screen changes as time passes.
        waitUntil("'$text'") { view = viewWithText(root, text); view != null }
        return view!!
    }

    /** Clicks the shown row or button that displays the text, as a tap on the text would. */
    fun tapText(root: View, text: String) {
        var view = awaitText(root, text)
        // Climbs from the text to its nearest ancestor with a click listener. The text must sit
        // under such a view, because a parent that is not a View ends the climb with a
        // ClassCastException.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** Clicks the Compose element with the content description or text, as a tap on it would. */
    fun clickComposeNode(activity: Activity, description: String) {
        // Collects every Compose root (a view implementing RootForTest) under the given view,
        // depth-first.
        fun composeRoots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // A node matches when the description equals one of its content descriptions or text
        // values and it has an OnClick action. Otherwise its children are searched depth-first,
        // and the first match wins.
        fun find(node: SemanticsNode): SemanticsNode? =
            if ((node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }).contains(description) &&
                node.config.contains(SemanticsActions.OnClick)) node
            else node.children.firstNotNullOfOrNull { find(it) }
        var target: SemanticsNode? = null
        waitUntil("'$description' on ${activity.javaClass.simpleName}") {
            // The semantics tree is searched again each round, since frames change it.
            target = composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
            target != null
        }
        // Calls the click action directly, without any touch input.
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Hands the result the finished child set to the parent that started it with the intent. */
    fun returnResult(parent: Activity, started: Intent, child: Activity) {
        // The child must have called finish(), and its result code and intent are whatever it set
        // with setResult.
        check(child.isFinishing) { "${child.javaClass.simpleName} has not finished" }
        // Delivers the result to the parent's onActivityResult under the request code it used to
        // start that intent.
        shadowOf(parent).receiveResult(started, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /**
     * Plays the local network for Android's NsdManager: the printer stand-in is announced to the
     * app's browse of the service type, resolved to its loopback address (the app keeps one
     * printer per address) and port, with the maker and model in its TXT record.
     */
    fun announceWifiPrinter(serviceType: String, printer: RawPrinterStandIn, name: String, maker: String, model: String,
                            address: String = "127.0.0.1") {
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        // Waits until the app has registered a discovery listener for the service type.
        waitUntil("a browse for $serviceType") { !nsd.getDiscoveryListeners(serviceType).isNullOrEmpty() }
        val found = NsdServiceInfo().apply { serviceName = name; this.serviceType = serviceType }
        nsd.getDiscoveryListeners(serviceType)!!.forEach { it.onServiceFound(found) }
        // Finding the service leads the app to ask for it to be resolved, and this waits for that
        // resolve listener.
        waitUntil("a resolve of $name") { !nsd.getResolveListeners(found).isNullOrEmpty() }
        val resolved = NsdServiceInfo().apply {
            serviceName = name
            this.serviceType = serviceType
            @Suppress("DEPRECATION")
            host = InetAddress.getByName(address)
            port = printer.port()
            // The maker and model go in the TXT record under usb_MFG and usb_MDL.
            setAttribute("usb_MFG", maker)
            setAttribute("usb_MDL", model)
            // The UUID comes from the name: "Desk Printer" gives "uuid-desk-printer".
            setAttribute("UUID", "uuid-" + name.lowercase().replace(' ', '-'))
        }
        nsd.getResolveListeners(found)!!.forEach { it.onServiceResolved(resolved) }
    }

    /**
     * Each test is a new start of the app, but the test process keeps the statics: the activities
     * the test started, Koin, the database instance (whose file Robolectric replaces), the jobs the
     * worker was told to stop, the document list's error code and the configuration InitActivity
     * keeps for later printer links. The stand-ins startCloud() and startPrinter() started stop too.
     */
    fun endProcess() {
        // AppCompat keeps its activities in a static list (a later change of the night mode
        // would recreate them)
        activities.forEach { it.close() }
        activities.clear()
        // Compose's main dispatcher is a static too: what it has scheduled must run before the
        // main looper is reset, or it waits for ever in the next test
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idle()
        // Koin is stopped so that the next test's application can start it again.
        stopKoin()
        runningCloud?.stop()
        runningCloud = null
        runningPrinter?.stop()
        runningPrinter = null
        composeClock = null
        // holdBackWork goes back to false so the next test runs work by default.
        holdBackWork = false
        CalrevioWorker.stoppedJobIds = emptyList()
        SelectDocumentActivity.errorCode = 0
        forgetDatabase()
        // Clears InitActivity's static configuration by reflection, so the field must keep the
        // name "configuration".
        InitActivity::class.java.getDeclaredField("configuration").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Prints a small text file to the Wi-Fi printer stand-in (an HP of the given model, at the
     * given port) as the print dialog hands it to the repository, and returns the state its
     * journal entry ends in.
     */
    fun printOnWifi(printer: RawPrinterStandIn, model: String, port: Int = printer.port()): String {
        // The same file in filesDir is overwritten on every call.
        val file = File(app.filesDir, "note.txt").apply { writeText("Hello, printer\n") }
        // This is the highest job id so far, or 0 for an empty journal. Only newer entries are
        // read below; with 3 here, job 4's state is awaited.
        val before = journal().maxOfOrNull { it.job_id } ?: 0
        GlobalContext.get().get<PrintRepository>().printDocument(Document(app.filesDir.path, file.name, "txt", 1),
            WifiPrinter("127.0.0.1", port, "HP LaserJet Pro M404-M405 PCL 6", "HP", model, "m-hp-m404", "Desk printer", "wifi-desk"),
            PrintJobProperties(false, 1, false, null, 1, "A4", 9, null, 0, null), false)
        var state = ""
        // Thirty seconds gives 750 rounds of 20 ms.
        waitUntil("the Wi-Fi job to end", 30) {
            state = journal().lastOrNull { it.job_id > before }?.state ?: ""
            // Only "SUCCESS" or "FAILED" ends the wait. An empty string (no new entry yet) or any
            // other state keeps polling.
            state == "SUCCESS" || state == "FAILED"
        }
        return state
    }
}
