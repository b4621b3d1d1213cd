/*
 * Checks on a background thread whether a Wi-Fi printer accepts a TCP connection, and reports the
 * result to a SocketListener. connectInBackground starts a new thread that logs the attempt and
 * calls startSocket. startSocket connects with a five-second timeout, calls onConnected or
 * onError, and closes the socket in every case. Each step is logged both to Logcat and through
 * ReportUtil under the instance's requestId. Listener callbacks run on that background thread.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest

import android.util.Log
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.random.Random

class PrinterSocketConnector(private val reportUtil: ReportUtil, private val socketListener: SocketListener) {
    /**
     * A number from 0 to 99 as text, fixed per instance, so all attempts by one connector share it
     * in the reports.
     */
    private var requestId: String = Random.nextInt(0, 100).toString()


    interface SocketListener {
        fun onError(exception: Exception)
        fun onConnected(printer: WifiPrinter)
    }

    private fun startSocket(wifiPrinter: WifiPrinter) {
        val socket = Socket()
        try {
            // Blocks for up to 5000 ms; a timeout or refused connection throws and reaches the
            // catch below.
            socket.connect(InetSocketAddress( wifiPrinter.ipAddress, wifiPrinter.port), 5 * 1000)
            if (!socket.isConnected) {
                Log.d(LOG_TAG, "SocketService: Not possible to establish a socket connection. No Error from System given")
                reportUtil.logMessage(LOG_TAG,
                    requestId,
                    "SocketService: Not possible to establish a socket connection. No Error from System given")
                socketListener.onError(Exception())
            } else {
                // Called before the success log, so an exception thrown by the listener is also
                // caught below and passed to onError.
                socketListener.onConnected(wifiPrinter)
                Log.d(LOG_TAG, "startSocket with success to:  " + wifiPrinter.ipAddress + ", " + wifiPrinter.port)
                reportUtil.logMessage(LOG_TAG,
                    requestId,
                    "startSocket with success to:  " + wifiPrinter.ipAddress + ", " + wifiPrinter.port)
            }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "SocketService: failed exception: $e")
            reportUtil.logMessage(LOG_TAG, requestId, "SocketService: failed exception: $e")
            socketListener.onError(e)
        } finally {
            // Runs after the listener returns, so the listener receives the printer, not an open
            // socket.
            socket.close()
        }
    }

     fun connectInBackground(wifiPrinter: WifiPrinter) {
        object : Thread() {
            override fun run() {
                try {
                    Log.d(LOG_TAG, "Try to establish a connection to:  " + wifiPrinter.ipAddress + ", " + wifiPrinter.port)
                    reportUtil.logMessage(LOG_TAG,
                        requestId,
                        "Try to establish a connection to:  " + wifiPrinter.ipAddress + ", " + wifiPrinter.port)
                    startSocket(wifiPrinter)
                } catch (e: Exception) {
                    // Catches what escapes startSocket, such as failures in its own logging or in
                    // closing the socket.
                    Log.d(LOG_TAG, "start: failed exception: $e")
                    reportUtil.logMessage(LOG_TAG, requestId, "start: failed exception: $e")
                    socketListener.onError(e)
                }
            }
        }.start()
    }

    companion object {
        private val LOG_TAG = PrinterSocketConnector::class.java.simpleName
    }


}
