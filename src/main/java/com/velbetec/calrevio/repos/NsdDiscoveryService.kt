/*
 * Runs one time-limited network service discovery and reports its printers through three abstract
 * callbacks. startDiscovery arms the timeout and starts browsing; each found service is queued in
 * pending, and resolveNext resolves the queue one service at a time under the resolving guard.
 * Resolved printers go through deliver, which skips duplicate IP addresses. Either stopDiscovery
 * from the timer or fail sets finished once, so exactly one of the list or the error is reported.
 * All shared fields are guarded by the instance's own monitor.
 */
package com.velbetec.calrevio.repos

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Browses one DNS-SD service type (e.g. "_pdl-datastream._tcp.") through Android's NsdManager for
 * `timeout` ms, resolving the services found one at a time (NsdManager runs one resolve at a
 * time) into WifiPrinters, one per IP address. Resolved printers and then the final list reach the
 * subclass in order on one background thread, so they may touch the database; a discovery that
 * cannot start reaches onNsdServiceError instead of the list.
 */
abstract class NsdDiscoveryService(
    protected val reportUtil: ReportUtil,
    private val timeout: Long,
    private val serviceType: String
) {
    companion object {
        const val TAG = "NsdDiscoveryService"
    }

    abstract fun onNsdServiceResolved(printer: WifiPrinter)

    abstract fun onNsdServiceFinished(wifiPrinterList: List<WifiPrinter>)

    abstract fun onNsdServiceError(ex: Exception)

    /**
     * Zero core threads and at most one, so callbacks run one after another in submission order,
     * and the idle thread ends after one second; it is marked daemon.
     */
    private val callbacks = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()) { r ->
        Thread(r, TAG).apply { isDaemon = true }
    }
    /**
     * The timeout runs on the main looper, independent of the threads NsdManager calls back on.
     */
    private val timer = Handler(Looper.getMainLooper())
    private val printers = ArrayList<WifiPrinter>()
    /**
     * Services found while a resolve is running wait here in arrival order.
     */
    private val pending = ArrayDeque<NsdServiceInfo>()
    /**
     * True while one resolveService call is outstanding; resolveNext starts no other while it is
     * set.
     */
    private var resolving = false
    /**
     * Set once, by the timeout or by a failure; after that nothing new is resolved or delivered,
     * and a second finish or error is dropped.
     */
    private var finished = false
    private var nsdManager: NsdManager? = null

    private val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(regType: String) {
            Log.d(TAG, "onDiscoveryStarted: $regType")
        }

        override fun onServiceFound(service: NsdServiceInfo) {
            Log.d(TAG, "onServiceFound: ${service.serviceName}")
            // Locks the service instance, not the listener object, so it shares the monitor with
            // resolveNext and deliver.
            synchronized(this@NsdDiscoveryService) { pending.addLast(service) }
            resolveNext()
        }

        override fun onServiceLost(service: NsdServiceInfo) {
            Log.d(TAG, "onServiceLost: ${service.serviceName}")
        }

        override fun onDiscoveryStopped(serviceType: String) {
            Log.d(TAG, "onDiscoveryStopped: $serviceType")
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            Log.e(TAG, "onStartDiscoveryFailed: ${getNsdFailureString(errorCode)}")
            // Goes through fail, which cancels the timeout, so an empty list is not reported after
            // the error.
            fail(Exception(getNsdFailureString(errorCode)))
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            Log.e(TAG, "onStopDiscoveryFailed: ${getNsdFailureString(errorCode)}")
        }
    }

    /**
     * Starts browsing; the results arrive through the callbacks, the list after `timeout` ms.
     */
    fun startDiscovery() {
        try {
            // Armed before browsing starts; if the next lines throw, fail removes it again.
            timer.postDelayed({ stopDiscovery() }, timeout)
            nsdManager = App.context!!.getSystemService(Context.NSD_SERVICE) as NsdManager
            nsdManager!!.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun resolveNext() {
        val service = synchronized(this) {
            // Starts nothing while a resolve is running or after the end; the running resolve's
            // callback calls resolveNext again and takes the next service.
            if (resolving || finished) return
            pending.removeFirstOrNull()?.also { resolving = true }
        } ?: return
        // Both outcomes clear resolving before chaining to the next queued service, so one failed
        // service does not stall the queue.
        nsdManager!!.resolveService(service, object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                Log.w(TAG, "onResolveFailed: ${serviceInfo.serviceName} ${getNsdFailureString(errorCode)}")
                synchronized(this@NsdDiscoveryService) { resolving = false }
                resolveNext()
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                Log.d(TAG, "onServiceResolved: $serviceInfo")
                // A service without a host address yields no printer. A printer is handed to the
                // callbacks thread instead of being delivered on NsdManager's callback thread.
                toWifiPrinter(serviceInfo)?.let { printer -> callbacks.execute { deliver(printer) } }
                synchronized(this@NsdDiscoveryService) { resolving = false }
                resolveNext()
            }
        })
    }

    /**
     * The TXT record names the printer's maker and model (usb_MFG, usb_MDL or ty) and its UUID,
     * which is the printer's id; a printer without one goes by its service name.
     */
    private fun toWifiPrinter(info: NsdServiceInfo): WifiPrinter? {
        @Suppress("DEPRECATION")
        val host = info.host?.hostAddress ?: return null
        // TXT values are bytes decoded as UTF-8; keys with no value map to null.
        val txt = info.attributes.mapValues { entry -> entry.value?.let { String(it, Charsets.UTF_8) } }
        // usb_MDL takes precedence over ty, and an empty UUID counts as missing.
        return WifiPrinter(
            host,
            info.port,
            null,
            txt["usb_MFG"],
            txt["usb_MDL"] ?: txt["ty"],
            null,
            info.serviceName,
            txt["UUID"]?.takeIf { it.isNotEmpty() } ?: info.serviceName
        )
    }

    private fun deliver(printer: WifiPrinter) {
        synchronized(this) {
            // Of two services on the same IP address only the first printer is kept; arrivals
            // after the end are dropped.
            if (finished || printers.any { it.ipAddress == printer.ipAddress }) return
            printers.add(printer)
        }
        try {
            // Runs outside the lock; a subclass that throws is logged, and later printers are
            // still delivered.
            onNsdServiceResolved(printer)
        } catch (e: Exception) {
            Log.e(TAG, "onNsdServiceResolved failed for ${printer.name}", e)
        }
    }

    private fun stopDiscovery() {
        try {
            // A failed stop is only logged; the list is reported anyway.
            nsdManager?.stopServiceDiscovery(discoveryListener)
        } catch (e: Exception) {
            Log.w(TAG, "stopServiceDiscovery: $e")
        }
        // Queued behind every pending delivery on the single thread, so onNsdServiceFinished runs
        // after all printers already delivered.
        callbacks.execute {
            val result = synchronized(this) {
                if (finished) return@execute
                finished = true
                // A copy, so the subclass never holds the internal list.
                ArrayList(printers)
            }
            onNsdServiceFinished(result)
        }
    }

    private fun fail(e: Exception) {
        // Cancels the pending timeout so stopDiscovery does not report a list after the error.
        timer.removeCallbacksAndMessages(null)
        callbacks.execute {
            synchronized(this) {
                if (finished) return@execute
                finished = true
            }
            onNsdServiceError(e)
        }
    }
}

/**
 * Names an NsdManager failure code, e.g. 3 gives "FAILURE_ALREADY_ACTIVE".
 */
fun getNsdFailureString(errorCode: Int): String = when (errorCode) {
    // Codes not listed fall to the else branch with the number kept, e.g. 7 gives "FAILURE_UNKNOWN
    // (7)".
    NsdManager.FAILURE_INTERNAL_ERROR -> "FAILURE_INTERNAL_ERROR"
    NsdManager.FAILURE_ALREADY_ACTIVE -> "FAILURE_ALREADY_ACTIVE"
    NsdManager.FAILURE_MAX_LIMIT -> "FAILURE_MAX_LIMIT"
    else -> "FAILURE_UNKNOWN ($errorCode)"
}
