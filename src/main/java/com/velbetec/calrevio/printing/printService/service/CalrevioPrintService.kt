/*
 * Accepts print jobs that Android queues to this print service and sends each one either through
 * the Calrevio path or straight to a wifi printer. onCreatePrinterDiscoverySession stores the
 * session in the companion object. onPrintJobQueued later reads that session's maps to find the
 * printer's properties and to choose the path. Both paths build job properties from the job's
 * attributes, pass the printer to PrintRepository, hand the job over for sending and then mark it
 * complete. A job queued before any discovery session exists is failed at once.
 */
package com.velbetec.calrevio.printing.printService.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.print.PrintAttributes
import android.printservice.PrintJob
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession
import android.util.Log
import android.widget.Toast
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.printing.calrevioPrint.service.NotificationHelper
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotificationChannel
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.repos.SessionRepository
import org.koin.android.ext.android.getKoin

class CalrevioPrintService : PrintService() {
    /**
     * Resolved from Koin on first use and handed to every discovery session this service creates.
     */
    private val repo: SessionRepository by lazy { getKoin().get() }

    companion object {
        val TAG: String? = CalrevioPrintService::class.simpleName

        /**
         * Set only in onCreatePrinterDiscoverySession, and read by onPrintJobQueued and
         * handleCalrevioPrinting. A job queued before any discovery session exists is failed.
         */
        lateinit var printerDiscoverySession: CalrevioPrinterDiscoverySession

        /**
         * Checking the lateinit first avoids an UninitializedPropertyAccessException when a job
         * arrives before discovery has run.
         */
        private fun hasDiscoverySession(): Boolean = ::printerDiscoverySession.isInitialized

        /**
         * Key of a printer-specific integer option, read in buildPrintJobProperties, where the
         * value 0 stands for no tray.
         */
        const val ADVANCED_TRAY_OPTION = "advancedTray"
    }

    private val printRepo: PrintRepository by lazy { getKoin().get() }

    /**
     * Turns the job's print attributes and the printer's properties into send settings. It first
     * reports them through printRepo.sendJob, then returns the object that printRepo builds from
     * them. It throws if mediaSize, App.context, resolutions or duplexSupported is null.
     */
    private fun buildPrintJobProperties(
        printJob: PrintJob,
        printerProperty: PrinterProperties
    ): PrintJobProperties {
        // Only monochrome maps to grayscale; every other color mode maps to color.
        val colorMode = if (printJob.info.attributes.colorMode == PrintAttributes.COLOR_MODE_MONOCHROME) {
            PrintDialogActivity.Companion.ColorState.GRAYSCALE_SELECTED.toString()
        } else {
            PrintDialogActivity.Companion.ColorState.COLOR_SELECTED.toString()
        }
        // String.toInt throws NumberFormatException if the media size id is not a plain integer.
        val mediaSize = printJob.info.attributes.mediaSize!!.id.toInt()
        val paperSize = printJob.info.attributes.mediaSize!!.getLabel(
            App.context!!.packageManager
        )
        val resolution = chooseResolution(printerProperty)
        // Codes: no duplex is 1, long edge is 2, and any other mode, such as short edge, is 3.
        val duplex = when (printJob.info.attributes.duplexMode) {
            PrintAttributes.DUPLEX_MODE_NONE -> 1
            PrintAttributes.DUPLEX_MODE_LONG_EDGE -> 2
            else -> 3
        }
        val oriental = if (printJob.info.attributes.mediaSize!!.isPortrait) {
            1 // portrait
        } else {
            2 // landscape
        }

        // A value of 0 is passed on as null. Any non-zero value is read a second time and passed
        // through unchanged.
        val advancedTray =
            if (printJob.getAdvancedIntOption(ADVANCED_TRAY_OPTION) == 0) null else printJob.getAdvancedIntOption(
                ADVANCED_TRAY_OPTION
            )

        printRepo.sendJob(
            colorMode,
            duplex,
            resolution,
            paperSize,
            mediaSize,
            oriental,
            advancedTray
        )

        // Takes the raw color mode constant rather than the grayscale/color string built above,
        // and the printer's duplex support flag; the last argument is always null.
        return printRepo.buildPrintJobProperties(
            printJob.info.copies,
            printJob.info.attributes.colorMode,
            oriental,
            printerProperty.duplexSupported!!,
            duplex,
            paperSize,
            mediaSize,
            resolution,
            advancedTray,
            null
        )
    }

    /**
     * Returns "600" only when the printer lists exactly "600" among its resolutions, otherwise
     * "Auto". For example, ["300","600"] gives "600" and ["1200"] gives "Auto".
     */
    private fun chooseResolution(printerProperty: PrinterProperties): String {
        val resolution = printerProperty.resolutions!!.firstOrNull {
            it == "600"
        }

        return if (resolution == null || resolution.isEmpty()) {
            "Auto"
        } else {
            "600"
        }
    }

    /**
     * The properties are built, and so already sent through sendJob, before the printer lookup. If
     * no discovered Calrevio printer has a matching Id, the job is failed and nothing more is
     * sent.
     */
    private fun handleCalrevioPrinting(printJob: PrintJob, printerProperty: PrinterProperties) {
        Log.d(TAG, "handleCalrevioPrinting with printJob = ${printJob.id}")

        val printJobProperties = buildPrintJobProperties(printJob, printerProperty)
        val printer = printerDiscoverySession.calrevioPrinters.firstOrNull {
            it.id == printerProperty.Id
        }

        if (printer != null) {
            printRepo.updatePrinter(printer)
        } else {
            Log.w(TAG, "handleCalrevioPrinting: printer == null")
            printJob.fail("No Printer found")
            return
        }
        printRepo.printJob(
            printJob,
            printJob.info.printerId!!.localId,
            printerProperty.name!!,
            printJobProperties,
            1,
            printer.is_queue
        )

        // The job is marked complete as soon as printRepo.printJob returns; nothing here checks
        // its outcome.
        printJob.complete()
    }

    /**
     * The wifi path has no failure branch. It updates the stored printer, sends the job with the
     * built properties and completes it.
     */
    private fun handleWifiPrinting(
        printJob: PrintJob,
        wifiPrinter: WifiPrinter,
        printerProperty: PrinterProperties
    ) {
        Log.d(TAG, "handleWifiPrinting with printJob = ${printJob.id}")

        val printJobProperties = buildPrintJobProperties(printJob, printerProperty)
        printRepo.updatePrinter(wifiPrinter)
        printRepo.printWithProperties(printJob, wifiPrinter, printJobProperties)

        printJob.complete()
    }

    /**
     * Posts a notification whose tap opens InitActivity as a launcher entry, and also shows a long
     * toast asking the user to log in.
     */
    fun showLoginNotification() {
        Log.d(TAG, "no login found")
        val loginIntent = Intent(App.context, InitActivity::class.java).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        NotificationHelper.createBuilder(this, PrintNotificationChannel.PRINTING)
            .apply {
                setSmallIcon(R.drawable.ic_cancel_dark)
                setContentTitle(getString(R.string.ejobstatustext_cancelled))
                setContentText(getString(R.string.onbtntext, getString(R.string.reiterate_sso)))
                // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent.
                setContentIntent(
                    PendingIntent.getActivity(
                        this@CalrevioPrintService,
                        0,
                        loginIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }.let {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // The fixed id means a second call replaces the earlier notification rather than
                // stacking a new one.
                notificationManager.notify(648546454, it.build())
                Toast.makeText(this, getString(R.string.login_to_print), Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Each new session overwrites the stored one, so queued jobs always look up printers in the
     * most recently created session.
     */
    override fun onCreatePrinterDiscoverySession(): PrinterDiscoverySession {
        Log.d(TAG, "onCreatePrinterDiscoverySession")
        printerDiscoverySession =
            CalrevioPrinterDiscoverySession(this, this.printRepo, this.repo)
        return printerDiscoverySession
    }

    /**
     * Only logs; the job is not cancelled or changed here.
     */
    override fun onRequestCancelPrintJob(printJob: PrintJob?) {
        if (printJob != null) {
            Log.d(TAG, "onRequestCancelPrintJob with printJob = ${printJob.id}")
        } else {
            Log.d(TAG, "onRequestCancelPrintJob")
        }
    }

    override fun onPrintJobQueued(printJob: PrintJob?) {
        if (printJob != null) {
            // The job is started before any lookup, so every later fail or complete call acts on a
            // started job.
            printJob.start()
            Log.d(TAG, "onPrintJobQueued with printJob = ${printJob.id}")
            if (!hasDiscoverySession()) {
                Log.w(TAG, "onPrintJobQueued: no discovery session")
                printJob.fail("No Printer Properties found")
                return
            }
            // Finds the properties by the job printer's localId. The !! throws if the job carries
            // no printer id.
            val printerProperty = printerDiscoverySession.printerPropertyMap.keys.firstOrNull {
                it == printJob.info.printerId!!.localId
            }?.let { printerDiscoverySession.printerPropertyMap[it] }
            if (printerProperty != null) {
                // a job for a printer that is not a wifi printer goes through calrevio
                val wifiPrinterId = printerDiscoverySession.wifiPrinterMap.keys.firstOrNull {
                    // Wifi printers are keyed by the full PrinterId but matched here on localId
                    // only. A printer found in this map takes the wifi path, and every other
                    // printer goes through calrevio.
                    it.localId == printJob.info.printerId!!.localId
                }
                if (wifiPrinterId == null) {
                    handleCalrevioPrinting(printJob, printerProperty)
                } else {
                    // If the map holds no value for the matched key, only a warning is logged and
                    // the job is neither failed nor completed.
                    val wifiPrinter = printerDiscoverySession.wifiPrinterMap[wifiPrinterId]
                    if (wifiPrinter != null) {
                        handleWifiPrinting(printJob, wifiPrinter, printerProperty)
                    } else {
                        Log.w(TAG, "onPrintJobQueued: wifiPrinter == null")
                    }
                }
            } else {
                Log.w(TAG, "onPrintJobQueued: printerProperty == null")
                // Unlike the discovery-session check above, this failure is also shown to the user
                // as a toast.
                Toast.makeText(this, "No Printer Properties found", Toast.LENGTH_LONG).show()
                printJob.fail("No Printer Properties found")
            }
        } else {
            Log.d(TAG, "onPrintJobQueued")
        }
    }
}
