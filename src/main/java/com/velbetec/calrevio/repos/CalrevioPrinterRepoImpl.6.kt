package com.velbetec.calrevio.repos

import android.annotation.SuppressLint
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.Manufacturer2
import com.velbetec.calrevio.printing.calrevioPrint.database.Model2
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import com.zebra.sdk.printer.discovery.DiscoveredPrinter
import com.zebra.sdk.printer.discovery.DiscoveryException
import com.zebra.sdk.printer.discovery.DiscoveryHandler
import com.zebra.sdk.printer.discovery.l_2
import calrevio.state.GetDriverByIdResultState
import calrevio.state.InsertOrUpdateWifiPrinter
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.launch

class CalrevioPrinterRepoImpl : RepositoryScope(), PrintRepository {

    companion object {
        private val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName
        const val DEFAULT_CODE = 129

        fun getTag(): String {
            return TAG
        }
    }

    interface CalrevioPrinterRepoInterface {
        fun onCalrevioPrintersLoaded(calrevioPrinters: ArrayList<CalrevioPrinter>)
        fun onWifiPrintersFound(wifiPrinters: ArrayList<WifiPrinter>)
        fun onPrinterMatched(
            wifiPrinter: WifiPrinter,
            printerId: PrinterId,
            bestMatch: BestMatch,
            isMyPrinter: Boolean,
            printerInfo: PrinterInfo,
            capabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?,
            printerProperties: PrinterDriverProperties?
        )

        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onPrinterFailed(calrevioPrinter: CalrevioPrinter, exception: Exception)
        fun onException(exception: Exception)
        fun onError(exception: Exception, printerId: PrinterId)
        fun onFailure(t: Throwable)
    }

    private lateinit var printerApi: CalrevioPrinterApi
    private lateinit var loginCache: LoginCache
    private lateinit var logger: ReportUtil
    private val bufferSize = 0

    override fun setOrganization(uniqueId: String, driverId: String) {
        val driver: Driver? = loadDriver(driverId)
        launchOnDefault {
            getDriverEvents().postEvent(GetDriverByIdResultState(uniqueId, driver))
        }
    }

    /**
     * The manufacturer must equal the Bonjour manufacturer, ignoring case, and the first entry in
     * list order wins. The model only has to contain the Bonjour model name, so "Series 200" also
     * matches a model named "Series 2000". If the database or manufacturer list is null, nothing
     * is matched.
     */
    override fun findBestMatch(wifiPrinter: WifiPrinter): BestMatch {
        val db: AppDatabase? = AppDatabase.getDatabase(App.context!!)
        val manuEntryList: List<Manufacturer2>? = db?.getPrintingDao()?.getManufacturerList()
        // All five fields start null and stay null for any step that finds no match. A result can
        // therefore carry a manufacturer with no model, or nothing at all.
        val bestMatch = BestMatch(null, null, null, null, null)
        var manuEntry: Manufacturer2? = null
        if (manuEntryList != null) {
            for (manuEntryItem: Manufacturer2 in manuEntryList) {
                if (manuEntryItem.getManufacturerName()
                        .equals(wifiPrinter.bonjourManufacturer, ignoreCase = true)
                ) {
                    bestMatch.setManufacturerId(manuEntryItem.getManufacturerId())
                    bestMatch.setMatchingManufacturerName(
                        manuEntryItem.getManufacturerName()
                    )
                    manuEntry = manuEntryItem
                    break
                }
            }
            if (manuEntry != null) {
                val calrevioModel: String? = wifiPrinter.bonjourModel
                if (calrevioModel != null) {
                    // db cannot be null here, because manuEntryList is only non-null when db was.
                    val modelEntryList: List<Model2> =
                        db!!.getPrintingDao()!!.getModelsByManufacturerId(
                            manuEntry.getManufacturerId()
                        )
                    // first model whose name contains the Bonjour model name
                    for (modelEntry: Model2 in modelEntryList) {
                        if (modelEntry.getModelName()?.contains(calrevioModel, ignoreCase = true) == true) {
                            bestMatch.setModelId(modelEntry.getModelId())
                            bestMatch.setMatchingModelName(modelEntry.getModelName())
                            bestMatch.setDriverName(modelEntry.getDriverName())
                            break
                        }
                    }
                }
            }
        }
        return bestMatch
    }

    /**
     * Writes the printer-user relation for the cached user with the given modelId. It throws if no
     * user info is cached. The event is posted only after the synchronous database call returns.
     */
    override fun renamePrinter(uniqueId: String, wifiPrinter: WifiPrinter, modelId: String) {
        Log.d(TAG, "insertOrUpdateWifiPrinter started")
        val db: AppDatabase? = AppDatabase.getDatabase(App.context!!)
        db!!.getPrintingDao()!!
            .insertOrUpdateWifiUserRelation(
                wifiPrinter,
                loginCache.readUserInfo()!!.userId,
                0,
                modelId
            )
        Log.d(TAG, "insertOrUpdateWifiPrinter finished")
        launchOnDefault {
            getDriverEvents().postEvent(InsertOrUpdateWifiPrinter(uniqueId))
        }
    }

    override fun setOnline(online: Boolean) {
        val context = App.context!!
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = settings.edit()
        // apply() writes to disk in the background, while readers of these preferences see the new
        // value at once.
        editor.putBoolean("preferenceFastPrinting", online)
        editor.apply()
    }

    /**
     * Returns null if the database is missing, if this printer has no relation row for the current
     * user, or if the referenced model has no row. When several rows exist, only the first of each
     * list is used.
     */
    override fun getModelById(wifiPrinterId: String): Model? {
        val db: AppDatabase? = AppDatabase.getDatabase(App.context!!)
        var model: Model? = null
        if (db != null) {
            val userId: String? = loginCache.readUserInfo()!!.userId
            Log.d(TAG, "getWifiPrinterUserRelationById(wifiPrinterId: '$wifiPrinterId', userId: '$userId')")
            val wifiPrinterUserRelationEntryList =
                db.getPrintingDao()!!.getWifiPrinterUserRelation(wifiPrinterId, userId)
            if (wifiPrinterUserRelationEntryList.isNotEmpty()) {
                Log.d(TAG, "modelId: " + wifiPrinterUserRelationEntryList[0].getModelId())
                val modelEntryList: List<Model2> =
                    db.getPrintingDao()!!.getModelsById(wifiPrinterUserRelationEntryList[0].getModelId())
                if (modelEntryList.isNotEmpty()) {
                    val modelEntry: Model2 = modelEntryList[0]
                    Log.d(TAG, "modelEntryList: " + modelEntry.getModelName())
                    model = Model(
                        modelEntry.getModelName(),
                        modelEntry.getDriverName(),
                        modelEntry.getModelId()
                    )
                } else {
                    Log.d(TAG, "getWifiPrinterUserRelationById. modelEntryList is empty")
                }
            } else {
                Log.d(TAG, "getWifiPrinterUserRelationById. wifiPrinterUserRelationEntryList is empty")
            }
        }
        return model
    }

    /**
     * Only files under a directory whose path contains "/calrevioBlue/.temp/" are deleted. Appending
     * "/" also accepts a path that ends in "/calrevioBlue/.temp" with no trailing slash. Failures are
     * logged, not rethrown, and the result of delete() is not checked.
     */
    override fun deleteDocument(document: Document) {
        try {
            if (document.documentPath.contains("/calrevioBlue/.temp/") ||
                (document.documentPath + "/").contains("/calrevioBlue/.temp/")
            ) {
                val file2: File = File(document.documentPath + "/" + document.documentName)
                if (file2.exists()) {
                    file2.delete()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun uploadStream(
        stream: BufferedInputStream?,
        wifiPrinter: WifiPrinter,
        traceId: String
    ) {
        Log.d(TAG, "Send print job to Wifi Printer")
        val sock = Socket()
        var output: OutputStream? = null
        try {
            val buffer = ByteArray(4096)
            var lenByte: Int
            var totalSend: Long = 0
            // The socket is created unconnected just above, so this branch always runs. connect is
            // called without a timeout argument.
            if (!sock.isConnected) {
                Log.d(
                    TAG,
                    "New Connected to " + wifiPrinter.getIpAddress() + ", " + wifiPrinter.getPort()
                )
                logger.logMessage(
                    TAG,
                    null as Document?,
                    "$TAG: New Connected to " + wifiPrinter.getIpAddress() + ", " + wifiPrinter.getPort()
                )
                val address = InetSocketAddress(wifiPrinter.ipAddress, wifiPrinter.port)
                sock.connect(address)
                output = sock.getOutputStream()
            }
            if (sock.isConnected && output != null) {
                // Copies the job in 4096-byte chunks until read returns -1. Only the bytes read in
                // each pass are written, so a final short read of 1000 bytes sends 1000, not 4096.
                // A null stream throws here, and the finally block still closes the socket.
                while (stream!!.read(buffer).also { lenByte = it } != -1) {
                    totalSend += lenByte.toLong()
                    output.write(buffer, 0, lenByte)
                }
                // Waits one second after the last chunk, before the finally block flushes and
                // closes the connection. An interrupt during the wait surfaces as the declared
                // InterruptedException.
                Thread.sleep(1000)
            }
            logger.logMessage(TAG, null as Document?, "$TAG: send total $totalSend byte/s")
            println("read $totalSend byte/s in total")
        } catch (e: Exception) {
            throw e
        } finally {
            // Runs on success and failure alike. The output stream is flushed and closed before
            // the socket itself.
            if (output != null) {
                output.flush()
                output.close()
            }
            if (!sock.isClosed) {
                sock.close()
            }
        }
    }

    /**
     * Two tasks are tracked by the names "NSD" and "ZEBRA". Every callback looks its task up by
     * that exact name with find()!!, so renaming one side throws. After each state change,
     * checkDiscoveryDone is given the whole list.
     */
    override fun discoverServiceWifiPrinter(calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface) {
        Log.d(TAG, "discoverServiceWifiPrinter()")
        val discoveryTasks: MutableList<DiscoveryTask> = ArrayList()
        discoveryTasks.add(DiscoveryTask("NSD"))
        discoveryTasks.add(DiscoveryTask("ZEBRA"))
        launch {
            try {
                val reportUtil = logger
                NsdServiceListener(discoveryTasks, calrevioPrinterRepoInterface, reportUtil).start()
                val zebraDiscoveryHandler = object : DiscoveryHandler {
                    override fun foundPrinter(printer: DiscoveredPrinter) {
                        Log.d(getTag(), "Zebra found printer: " + printer.address)
                    }

                    override fun discoveryFinished() {
                        Log.d(getTag(), "Zebra discovery finished.")
                        discoveryTasks.find { it.name == "ZEBRA" }!!.state =
                            DiscoveryTask.DiscoveryTaskState.done
                        checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
                    }

                    override fun discoveryError(message: String) {
                        Log.e(getTag(), "Zebra discovery error: $message")
                        discoveryTasks.find { it.name == "ZEBRA" }!!.errorMessage = message
                        discoveryTasks.find { it.name == "ZEBRA" }!!.state =
                            DiscoveryTask.DiscoveryTaskState.error
                        checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
                    }
                }
                // A DiscoveryException raised while starting is treated like a discoveryError
                // callback. The task gets the message and the error state.
                try {
                    Log.d(getTag(), "Zebra starting printer discovery.")
                    l_2.c(zebraDiscoveryHandler)
                } catch (e: DiscoveryException) {
                    Log.e(getTag(), "Zebra DiscoveryException: " + e.message)
                    discoveryTasks.find { it.name == "ZEBRA" }!!.errorMessage = e.message
                    discoveryTasks.find { it.name == "ZEBRA" }!!.state =
                        DiscoveryTask.DiscoveryTaskState.error
                    checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
                }
            } catch (e: Exception) {
                // Any other failure, including one from starting NSD discovery, is reported
                // through onException on the default dispatcher rather than thrown to the caller.
                launchOnDefault {
                    calrevioPrinterRepoInterface.onException(e)
                }
            }
        }
    }

    /**
     * One resolve listener and one discovery listener are created per start() and shared by every
     * found service. The NSD task state changes only inside their callbacks.
     */
    @SuppressLint("LongLogTag")
    internal inner class NsdServiceListener(
        private val discoveryTasks: MutableList<DiscoveryTask>,
        private val calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface,
        private val reportUtil: ReportUtil
    ) {
        private var nsdManager: NsdManager? = null
        private var resolveListener: ResolveListener? = null
        private var discoveryListener: DiscoveryListener? = null

        @Throws(Exception::class)
        fun start() {
            Log.d(
                TAG,
                "NsdServiceListener()"
            )
            val context = App.context!!
            nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
            resolveListener = ResolveListener()
            discoveryListener = DiscoveryListener()
            // The service type comes from a string resource. Results arrive asynchronously through
            // DiscoveryListener, not from this call.
            nsdManager!!.discoverServices(
                context.getString(R.string.ed_nsd_service_type_new),
                NsdManager.PROTOCOL_DNS_SD, discoveryListener
            )
        }

        private inner class DiscoveryListener : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(regType: String) {
                Log.d(TAG + DiscoveryListener::class.java.simpleName, "onDiscoveryStarted: $regType")
                // Marks the task started, not done. checkDiscoveryDone still runs so it sees the
                // task in progress.
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.DiscoveryTaskState.started
                checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
            }

            override fun onServiceFound(service: NsdServiceInfo) {
                Log.i(TAG + DiscoveryListener::class.java.simpleName, "==> STARTED onServiceFound")
                // Every found service is passed to resolveService with the shared listener.
                // Resolved services are only logged and reported through reportUtil.
                nsdManager!!.resolveService(service, resolveListener)
            }

            override fun onServiceLost(service: NsdServiceInfo) {
                Log.i(TAG + DiscoveryListener::class.java.simpleName, "==> STARTED onServiceLost")
            }

            override fun onDiscoveryStopped(serviceType: String) {
                Log.i(
                    TAG + DiscoveryListener::class.java.simpleName,
                    "==> STOPPED onDiscoveryStopped"
                )
                // The NSD task counts as done only once discovery has stopped.
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.DiscoveryTaskState.done
                checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
            }

            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.i(
                    TAG + DiscoveryListener::class.java.simpleName,
                    "==> STOPPED onStartDiscoveryFailed onStartDiscoveryFailed"
                )
                // The task ends in the error state, with the text from getNsdFailureString as its
                // message.
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.DiscoveryTaskState.done
                discoveryTasks.find { it.name == "NSD" }!!.errorMessage =
                    getNsdFailureString(errorCode)
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.DiscoveryTaskState.error
                checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.i(
                    TAG + DiscoveryListener::class.java.simpleName,
                    "==> STOPPED onStopDiscoveryFailed"
                )
                // On a failed stop, stopServiceDiscovery is called again with this same listener
                // before the task is marked as an error.
                nsdManager!!.stopServiceDiscovery(this)
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.DiscoveryTaskState.done
                discoveryTasks.find { it.name == "NSD" }!!.errorMessage =
                    getNsdFailureString(errorCode)
                discoveryTasks.find { it.name == "NSD" }!!.state =
                    DiscoveryTask.DiscoveryTaskState.error
                checkDiscoveryDone(calrevioPrinterRepoInterface, discoveryTasks)
            }
        }

        private inner class ResolveListener : NsdManager.ResolveListener {
            override fun onResolveFailed(service: NsdServiceInfo, errorCode: Int) {
                Log.i(
                    TAG + ResolveListener::class.java.simpleName,
                    "Resolve failed: " + errorCode + getNsdFailureString(
                        errorCode
                    )
                )
            }

            override fun onServiceResolved(service: NsdServiceInfo) {
                Log.i(
                    TAG + ResolveListener::class.java.simpleName,
                    "Resolve Succeeded. $service"
                )
                reportUtil.logMessage(TAG, null as Document?, "$TAG: Resolve Succeeded. $service")
            }
        }
    }
}
