package com.velbetec.calrevio.documents

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.databinding.JournalFragmentBinding
import app.databinding.PrintDetailsBinding
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.printing.calrevioPrint.ui.JournalViewHolder2
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A signed-in user's way through the app's printing screens (the document list and the print
 * dialog), driven as Android drives them (AppDriver, with the Compose clock of AppSteps): activity
 * results where another app (file picker) or screen answers, and WorkManager running the app's
 * enqueued work once its network constraint is met.
 */
object CloudPrintFlow {
    const val ANNA = "anna.berg@example.com"
    const val ANNA_PASSWORD = "Calrevio#2024"
    const val BEN = "ben.okafor@example.com"
    const val BEN_PASSWORD = "Printing!42"
    val RECEPTION = CalrevioPrinter("Ground floor, reception", "Reception MFP", "p-hq-reception", false)
    val PDF = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
            "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toByteArray()

    /**
     * Runs the next enqueued request of a chain alone, while the test holds the work back: the
     * network is there for this step only.
     */
    fun runNextStep() {
        var next: WorkInfo? = null
        waitUntil("enqueued work") {
            next = WorkManager.getInstance(app).getWorkInfosByTag(CalrevioWorker::class.java.name).get()
                .firstOrNull { it.state == WorkInfo.State.ENQUEUED }
            next != null
        }
        Thread { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(next!!.id) }.start()
        waitUntil("work step") { WorkManager.getInstance(app).getWorkInfoById(next!!.id).get()!!.state.isFinished }
    }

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
        val dialog = AppDriver.nextStarted(PrintDialogActivity::class.java)
        list.pause().stop()
        return dialog
    }

    /** The row of the journal list at the position, once the list shows it. */
    fun row(list: SelectDocumentActivity, position: Int = 0): JournalViewHolder2 {
        val rv: RecyclerView = listBinding(list).journalList
        var holder: JournalViewHolder2? = null
        waitUntil("journal row $position") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            rv.layout(0, 0, 1080, rv.measuredHeight)
            holder = rv.findViewHolderForAdapterPosition(position) as JournalViewHolder2?
            holder?.model != null
        }
        return holder!!
    }

    fun rowStatus(list: SelectDocumentActivity) = row(list).statusText.text.toString()

    /** A row's status text for the state (a journal_ string) of a job at the Reception printer. */
    fun stateAtReception(id: Int): String = app.getString(R.string.journal_state_with_printer, app.getString(id), RECEPTION.name)

    // ---- the print dialog ----

    fun dialogBinding(dialog: PrintDialogActivity) =
        PrintDetailsBinding.bind(dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /**
     * The user picks the printer in printer selection (the selection screen's own answer) and sets
     * copies and colour; Print is pressed once the printer's options have loaded.
     */
    fun printFromDialog(dialog: PrintDialogActivity, printer: CalrevioPrinter = RECEPTION, copies: Int = 2,
                        grayscale: Boolean = true) {
        val b = choosePrinter(dialog, printer)
        b.copiesInput.setText(copies.toString())
        (if (grayscale) b.colorGrayscaleRadio else b.colorColorRadio).performClick()
        b.printButton.performClick()
    }

    /** Picks the printer in printer selection and waits until its options and the document have loaded. */
    fun choosePrinter(dialog: PrintDialogActivity, printer: CalrevioPrinter = RECEPTION): PrintDetailsBinding {
        val b = dialogBinding(dialog)
        b.mainPrinterSelectContainer.performClick()
        val selection = shadowOf(dialog).nextStartedActivityForResult
        assertEquals(PrinterSelectionActivity::class.java.name, selection.intent.component!!.className)
        shadowOf(dialog).receiveResult(selection.intent, PrinterSelectionActivity.PRINTER_SELECTION_RESULT_CODE,
            Intent().putExtra(PrinterSelectionActivity.SELECTED_CALREVIO_PRINTER_EXTRA, printer))
        waitUntil("printer options and document") { b.printButton.isEnabled }
        return b
    }

    fun notification(id: Int): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    fun notificationText(id: Int) = notification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
}
