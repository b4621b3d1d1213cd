package com.velbetec.calrevio.documents

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.databinding.JournalFragmentBinding
import app.databinding.PrintDetailsBinding
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.DatabaseDao
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.ui.JournalViewHolder2
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.stubs.server.CloudStandIn
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors

/**
 * A signed-in user's way through the app's printing screens, driven as Android drives them: the
 * launcher intent at InitActivity, each started activity built from the intent the app started,
 * activity results where another app (file picker) or screen answers, and WorkManager running the
 * app's enqueued work on a background thread once its network constraint is met.
 */
class CloudPrintFlow(private val compose: ComposeTestRule) {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var cloud: CloudStandIn
    private val workThread = Executors.newSingleThreadExecutor()
    private val started = mutableSetOf<UUID>()

    /** Runs enqueued work by meeting its constraints; off while a test holds the work back. */
    var runWork = true

    fun setUp() {
        compose.mainClock.autoAdvance = false
        cloud = startCloud()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, "android.permission.READ_MEDIA_IMAGES")
        Robolectric.setupContentProvider(SharedFiles::class.java, SharedFiles.AUTHORITY)
        CalrevioWorker.stoppedJobIds = emptyList()
        SelectDocumentActivity.errorCode = 0
        onDb { it.deleteAllJournal() }
    }

    /** The app's server URLs name port 18080; other test runs on this machine may hold it a while. */
    fun startCloud(): CloudStandIn {
        val deadline = System.currentTimeMillis() + 180_000
        while (true) {
            try {
                return CloudStandIn.start(CloudStandIn.DEFAULT_PORT)
            } catch (e: java.io.UncheckedIOException) {
                if (e.cause !is java.net.BindException || System.currentTimeMillis() > deadline) throw e
                Thread.sleep(200)
            }
        }
    }

    fun tearDown() {
        workThread.shutdownNow()
        cloud.stop()
        stopKoin()
    }

    /** Room keeps queries off the main thread, which is the test thread here. */
    fun <T> onDb(block: (DatabaseDao) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { block(AppDatabase.getDatabase(app)!!.getPrintingDao()!!) }.get()

    fun journal(): List<JournalEntry> = onDb { it.getAllJournalEntries() }

    /** A password sign-in through the session repository, as the sign-in screen makes it. */
    fun signIn(email: String = ANNA, password: String = ANNA_PASSWORD) {
        val session = GlobalContext.get().get<SessionRepository>()
        val cache = GlobalContext.get().get<LoginCache>()
        val before = cache.readAuthenticationInfo()!!.token
        workThread.submit { session.loginUser("sign-in", email, password, AuthenticationActivity.Companion.SignInFlow.SIGN_IN) }.get()
        // The cache writes to disk on its executor and reads back from disk.
        waitFor("signed in") { session.isUserLoggedIn() && cache.readAuthenticationInfo()!!.token != before }
    }

    fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for: $what")
            if (runWork) meetConstraints()
            Thread.sleep(20)
            // Time passes on the main looper and on Compose's clock, which the tests hold still
            // because of the endless progress animations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
        }
    }

    fun enqueuedWork(): List<WorkInfo> = WorkManager.getInstance(app)
        .getWorkInfosByTag(CalrevioWorker::class.java.name).get().filter { it.state == WorkInfo.State.ENQUEUED }

    /** The network is there: enqueued work runs, each request once, on the work thread. */
    fun meetConstraints() {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        enqueuedWork().filter { started.add(it.id) }.forEach { info ->
            workThread.execute { driver.setAllConstraintsMet(info.id) }
        }
    }

    /** Runs the next enqueued request of a chain alone: the network is there for this step only. */
    fun runNextStep() {
        var next: WorkInfo? = null
        waitFor("enqueued work") { next = enqueuedWork().firstOrNull { it.id !in started }; next != null }
        started.add(next!!.id)
        workThread.execute { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(next!!.id) }
        waitFor("work step") { WorkManager.getInstance(app).getWorkInfoById(next!!.id).get()!!.state.isFinished }
    }

    /** The next activity the app started, once it is of the given class. */
    fun <T : Activity> nextStarted(target: Class<T>): Intent {
        var intent: Intent? = null
        waitFor("start of ${target.simpleName}") {
            intent = shadowOf(app).nextStartedActivity
            while (intent != null && intent!!.component?.className != target.name) intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** The launcher (or another app) starts InitActivity; answers the screen it goes on to. */
    fun <T : Activity> startApp(intent: Intent, next: Class<T>): ActivityController<T> {
        val init = ActivityScenario.launch<InitActivity>(intent.setClass(app, InitActivity::class.java))
        val started = nextStarted(next)
        init.close()
        return open(next, started)
    }

    fun <T : Activity> open(target: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(target, intent).setup()

    // ---- the document list ----

    fun listBinding(list: SelectDocumentActivity) =
        JournalFragmentBinding.bind(list.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /** Print a file: the FAB opens the system picker, which answers with the picked document. */
    fun pick(list: ActivityController<SelectDocumentActivity>, document: android.net.Uri): Intent {
        listBinding(list.get()).printDocumentFab.performClick()
        val picker = shadowOf(list.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        list.pause().stop().restart()
        shadowOf(list.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        list.resume()
        val dialog = nextStarted(PrintDialogActivity::class.java)
        list.pause().stop()
        return dialog
    }

    /** The row of the journal list at the position, once the list shows it. */
    fun row(list: SelectDocumentActivity, position: Int = 0): JournalViewHolder2 {
        val rv: RecyclerView = listBinding(list).journalList
        var holder: JournalViewHolder2? = null
        waitFor("journal row $position") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            rv.layout(0, 0, 1080, rv.measuredHeight)
            holder = rv.findViewHolderForAdapterPosition(position) as JournalViewHolder2?
            holder?.model != null
        }
        return holder!!
    }

    fun rowStatus(list: SelectDocumentActivity) = row(list).statusText.text.toString()

    // ---- the print dialog ----

    fun dialogBinding(dialog: PrintDialogActivity) =
        PrintDetailsBinding.bind(dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /**
     * The user picks the printer in printer selection (the selection screen's own answer) and sets
     * copies and colour; Print is pressed once the printer's options have loaded.
     */
    fun print(dialog: PrintDialogActivity, printer: CalrevioPrinter = RECEPTION, copies: Int = 2, grayscale: Boolean = true) {
        val b = dialogBinding(dialog)
        b.mainPrinterSelectContainer.performClick()
        val selection = shadowOf(dialog).nextStartedActivityForResult
        assertEquals(PrinterSelectionActivity::class.java.name, selection.intent.component!!.className)
        shadowOf(dialog).receiveResult(selection.intent, PrinterSelectionActivity.PRINTER_SELECTION_RESULT_CODE,
            Intent().putExtra(PrinterSelectionActivity.SELECTED_CALREVIO_PRINTER_EXTRA, printer))
        waitFor("printer options and document") { b.printButton.isEnabled }
        b.copiesInput.setText(copies.toString())
        (if (grayscale) b.colorGrayscaleRadio else b.colorColorRadio).performClick()
        b.printButton.performClick()
    }

    fun notification(id: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    fun notificationText(id: Int) = notification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    companion object {
        const val ANNA = "anna.berg@example.com"
        const val ANNA_PASSWORD = "Calrevio#2024"
        const val BEN = "ben.okafor@example.com"
        const val BEN_PASSWORD = "Printing!42"
        val RECEPTION = CalrevioPrinter("Ground floor, reception", "Reception MFP", "p-hq-reception", false)
        val PDF = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
                "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
                "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toByteArray()

        fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    }
}
