package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintJob
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.ImageSettings
import com.velbetec.calrevio.httplibrary.request.retrofit.model.NearByPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.DeletePullPrintingJobErrorState
import calrevio.state.DeletePullPrintingJobResultState
import calrevio.state.GetPullPrintingJobErrorState
import calrevio.state.GetPullPrintingJobResultState
import java.io.BufferedInputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

class CalrevioPrinterRepoImpl : PrintRepository, RepositoryScope() {

	private lateinit var logger: ReportUtil
	private val bufferSize = 0
	private lateinit var loginCache: LoginCache
	private lateinit var printerApi: CalrevioPrinterApi
	private lateinit var api2Api: Api2Api


	companion object {
		val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName
	}

	//****************************************************************************************************************
	// Printer Associated Functions
	//****************************************************************************************************************

	interface CalrevioPrinterRepoInterface {
		fun onWifiPrintersFound(wifiPrinters: ArrayList<WifiPrinter>)
		fun onCalrevioPrintersLoaded(calrevioPrinters: java.util.ArrayList<CalrevioPrinter?>)
		fun onPrinterMatched(
				wifiPrinter: WifiPrinter,
				id: PrinterId,
				bestMatch: BestMatch,
				found: Boolean,
				info: PrinterInfo,
				helper: PrinterCapabilitiesInfoHelper?,
				driverProperties: PrinterDriverProperties?
		)

		fun onPrinterProperties(printerProperties: PrinterProperties)
		fun onError(exception: java.lang.Exception, printerId: PrinterId)
		fun onFailure(throwable: Throwable)
		fun onPrinterFailed(calrevioPrinter: CalrevioPrinter, exc: java.lang.Exception)
		fun onException(exception: java.lang.Exception)
	}


	override fun retryUpload(journalEntry: JournalEntry, wifiPrinter: WifiPrinter, traceId: String): Boolean {
		Log.d(TAG, "Print pull print on Nearby Printer")
		var result = false
		val connection = Socket()
		var os: OutputStream? = null
		var wifiPrint: BufferedInputStream? = null
		// This records which phase was running. If the server fetch fails, the catch block reports
		// this name, and the printer phase overwrites it below.
		var printerStep = "nearbyPullReleaseServerCommunication"
		try {
			//1. Get the job data from server
			val nearByPrintRequest = NearByPrintRequest(
				journalEntry.pullPrintingFileName, null, null, wifiPrinter.driverName, null, true
			)
			// A null result means the server returned no job data. It is reported as a failure
			// instead of being thrown.
			wifiPrint = printerApi.getWifiPrintJob(nearByPrintRequest, traceId)
			// Smart cast: wifiPrint is non-null after this check, so the read loop needs no null
			// handling.
			if (null == wifiPrint) {
				val printJobRepoInterface = workManagerRepo
				printJobRepoInterface.setPrintTarget(
					printerStep, traceId, journalEntry.printer_name!!, wifiPrinter,
					"No valid data stream returned from server."
				)
				// The socket was never connected here. Closing it now leaves finally's isClosed
				// check to skip a second close.
				if (!connection.isClosed) {
					connection.close()
				}
				return false
			}
			logger.logMessage(TAG, null, "WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: job created successfully")
			logger.logMessage(
				TAG, null,
				"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: send job to ip= " + wifiPrinter.ipAddress + ", port= " + wifiPrinter.port
			)

			//2. print the job into printer
			printerStep = "nearbyPullReleasePrinterCommunication"
			val buffer = ByteArray(4096)
			// The socket is created unconnected just above, so this branch always runs.
			val connected = connection.isConnected
			if (!connected) {
				Log.d(TAG, "New Connected to " + wifiPrinter.ipAddress + ", " + wifiPrinter.port)
				logger.logMessage(
					TAG, null,
					"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: New Connected to " + wifiPrinter.ipAddress + ", " + wifiPrinter.port
				)
				// There is no timeout argument, so this blocks until the connection is made or
				// refused.
				connection.connect(InetSocketAddress(wifiPrinter.ipAddress, wifiPrinter.port))
				os = connection.getOutputStream()
			}
			var total: Long = 0
			// If the connection or its output stream is missing, no bytes are sent, total is
			// logged as 0, and the method still returns true.
			if (connection.isConnected && null != os) {
				var read: Int
				// Each read returns up to 4096 bytes and the final chunk may be shorter, so only
				// `read` bytes are written. For example, a 10,000-byte job goes out as 4096 + 4096
				// + 1808, and total ends at 10000.
				while (wifiPrint.read(buffer).also { read = it } != -1) {
					total += read
					os.write(buffer, 0, read)
				}
				// Waits one second after the last write before the finally block flushes and
				// closes the socket.
				Thread.sleep(1000)
			}
			logger.logMessage(
				TAG, null,
				"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: send total $total byte/s"
			)
			val out = "read $total byte/s in total"
			println(out)
			result = true
		} catch (exception: java.lang.Exception) {
			val printJobRepoInterface = workManagerRepo
			printJobRepoInterface.setPrintTarget(printerStep, traceId, journalEntry.printer_name!!, wifiPrinter, exception.toString())
			logger.logMessage(
					TAG, null,
					"WORKER_ACTION_WIFI_PRINT_PULL_PRINTING_JOB: failed exception: $exception"
			)
			result = false
		} finally {
			os?.flush()
			os?.close()
			if (!connection.isClosed) {
				connection.close()
			}
		}
		return result
	}

	override fun getImageSettings(): ImageSettings {
		val imageSettings = ImageSettings(true)
		val context = App.context!!
		val preferences = PreferenceManager.getDefaultSharedPreferences(context)
		// Fast printing stays at the constructor's value unless the user has stored the
		// preference.
		if (preferences.contains("preferenceFastPrinting")) {
			val preferenceFastPrinting = preferences.getBoolean("preferenceFastPrinting", true)
			imageSettings.setFastPrinting(preferenceFastPrinting)
		}
		return imageSettings
	}

	/**
	 * This builds the same request as retryUpload step 1. The result may be null, and closing the
	 * stream is left to the caller.
	 */
	override fun openJobStream(journalEntry: JournalEntry, wifiPrinter: WifiPrinter, traceId: String): BufferedInputStream? {
		Log.d(TAG, "Get pull print job for Wifi Printer")

		val nearByPrintRequest = NearByPrintRequest(
			journalEntry.pullPrintingFileName, null, null, wifiPrinter.driverName, null, true
		)
		return printerApi.getWifiPrintJob(nearByPrintRequest, traceId)
	}

	override fun printJob(printJob: PrintJob, printerId: String, printerName: String, printJobProperties: PrintJobProperties, resourceId: Int, option: Boolean) {
		logger.logMessage(TAG, null, "Start network printing by Service ")
		//2. Read the file which the service had saved into our app directory
		val jobDocument: Document = saveJobDocumentToTemp(printJob)!!
		//3. Send the file to server
		sendDocument(jobDocument, printerId, printerName, printJobProperties, 2131362410,  false, option)
	}

	override fun observeJournalEntries(): LiveData<MutableList<JournalEntry>>
	{
		val context = App.context!!
		val db = AppDatabase.getDatabase(context)!!
		val dao = db.printingDao()!!

		// Throws if no user info is cached. Entries are filtered by both the user and the
		// organization.
		val value = dao.getAllPrintJobsByUserIdAndOrganizationId(loginCache.readUserInfo()!!.userId, loginCache.readUserInfo()!!.organizationId)
		return value
	}

	override fun getDriverProperties(model: Model): PrinterDriverProperties {
		val driverProperties = printerApi.getDriverProperties(model)!!
		// Only the first entry is used, so the API result must be non-null and non-empty.
		return driverProperties[0]
	}

	/**
	 * The job is deleted on the server. Success or failure is posted as an event keyed by
	 * uniqueId.
	 */
	override fun updateDocumentName(uniqueId: String, jobId: String) {
		try {
			api2Api.deleteJob(jobId)
			launchOnDefault(this) {
				getDriverEvents().postEvent(
					DeletePullPrintingJobResultState(
						uniqueId
					)
				)
			}
		} catch (e: Exception) {
			logger.logMessage(TAG, null, "deletePullPrintingJob: Exception = $e")
			launchOnDefault(this) {
				getErrorEvents().postEvent(
					DeletePullPrintingJobErrorState(
						uniqueId,
						"$e"
					)
				)
			}
		}
	}

	/**
	 * The job list is fetched only when the user has pull printing or print later. Otherwise a
	 * null list is posted, so listeners still get a reply.
	 */
	override fun setPrintSettings(uniqueId: String, page: Int, pageSize: Int) {
		var deviceHasPullPrinting = false
		var hasPrintLater = false
		// Missing user info counts as having neither feature.
		if (null != loginCache.readUserInfo()) {
			deviceHasPullPrinting = loginCache.readUserInfo()!!.hasPullPrinting
			hasPrintLater = loginCache.readUserInfo()!!.hasPrintLater
		}
		if (deviceHasPullPrinting || hasPrintLater) {
			try {
				val jobs = api2Api.getJobList(page, pageSize)
				launchOnDefault(this) {
					getDriverEvents().postEvent(GetPullPrintingJobResultState(uniqueId, jobs))
				}
			} catch (e: Exception) {
				launchOnDefault(this) {
					getErrorEvents().postEvent(GetPullPrintingJobErrorState(uniqueId, e))
				}
			}
		} else {
			launchOnDefault(this) {
				getDriverEvents().postEvent(GetPullPrintingJobResultState(uniqueId, null))
			}
		}
	}

	/**
	 * Only the Wi-Fi printer table is cleared; journal entries are kept.
	 */
	override fun reset() {
		Log.d(TAG, "cleanWifiPrinterEntryTable()")
		val context = App.context!!
		val db = AppDatabase.getDatabase(context)!!
		val dao = db.printingDao()!!
		dao.deleteAllWifiPrinters()
	}

}
