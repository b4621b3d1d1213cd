/*
 * Finds network printers over mDNS for a fixed time, using the service type in SERVICE_TYPE. start
 * creates a JmDNS-backed discovery that receives this instance and launches a background timer.
 * When the timer ends, it calls stop, which reports discoveryFinished. Found printers reach the
 * callback through setReceivedWifiPrinter, and printers exposes the discovery's collected list.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest

import android.net.nsd.NsdManager
import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import java.io.IOException

class WifiPrinterDiscovery(timeout: Long) {
    companion object {
        /**
         * Both values are in milliseconds, because the timer hands the timeout to Thread.sleep.
         */
        const val DISCOVERY_TIMEOUT_SHORT = 2000L
        const val DISCOVERY_TIMEOUT_LONG = 20000L

        private const val TAG = "WifiPrinterDiscovery"
        private const val SERVICE_TYPE = "_pdl-datastream._tcp.local."
    }

    private val timeout: Long
    private var mNsdManager: NsdManager? = null

    private var mDiscovery: WifiDiscoveryInterface? = null
    private var mCallback: WifiDiscoveryCallback? = null

    interface WifiDiscoveryCallback {
        fun receivedWifiPrinter(wifiPrinter: WifiPrinter?)

        fun discoveryFinished()

        fun discoveryError(e: Throwable?)
    }

    interface WifiDiscoveryInterface {
        val discoveries: ArrayList<WifiPrinter>

        fun start()

        fun stop()

        fun setServiceType(serviceType: String)
    }

    init {
        this.timeout = timeout
    }

    /**
     * Must run before stop or printers, which dereference mDiscovery with !!. After an
     * IOException no timer is started, so discoveryFinished is not reported.
     */
    fun start() {
        Log.d(TAG, "start discovery")
        try {
            mDiscovery = JmDnsWifiPrinterDiscovery(this)
            mDiscovery!!.setServiceType(SERVICE_TYPE)
            mDiscovery!!.start()
            startTimer()
        } catch (e: IOException) {
            if (mCallback != null) {
                mCallback!!.discoveryError(e)
            }
        }
    }

    fun stop() {
        Log.d(TAG, "stop discovery")
        mDiscovery!!.stop()
        if (mCallback != null) {
            mCallback!!.discoveryFinished()
        }
    }

    fun setCallback(callback: WifiDiscoveryCallback?) {
        mCallback = callback
    }

    val printers: List<WifiPrinter>
        get() = mDiscovery!!.discoveries

    // Stops the discovery once the timeout has elapsed
    private fun startTimer() {
        Thread(
            Runnable {
                try {
                    Thread.sleep(timeout)
                    // This runs on the timer thread, so discoveryFinished is delivered on that
                    // background thread and not on the thread that called start.
                    stop()
                } catch (e: InterruptedException) {
                    // An interrupt skips stop, so discovery keeps running and no finish is
                    // reported.
                    e.printStackTrace()
                }
            }
        ).start()
    }

    fun setReceivedWifiPrinter(wifiPrinter: WifiPrinter?) {
        // Unlike start and stop, this requires a non-null callback from setCallback first;
        // otherwise the !! throws.
        mCallback!!.receivedWifiPrinter(wifiPrinter)
    }
}
