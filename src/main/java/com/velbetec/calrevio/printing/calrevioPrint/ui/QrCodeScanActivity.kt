/*
 * Scans QR codes through the base scanning activity and hands a printer id back to the caller. The
 * processor built in createBarcodeProcessor passes each decoded string to its callback, which
 * reads the printerid query parameter. A non-empty value goes into the result intent and the
 * activity finishes; a missing value or a thrown exception shows a non-cancelable error dialog
 * instead. The isDialogShowing flag is set before that dialog is shown and cleared when it is
 * dismissed, so scan results are ignored while an error is on screen.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.SurfaceView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velbetec.calrevio.R
import com.velbetec.calrevio.util.QrCodeProcessor
import com.velbetec.calrevio.util.QrCodeResultCallback
import com.velbetec.calrevio.util.ThemeColorResolver

class QrCodeScanActivity : BaseQrScanActivity() {
    private val context: QrCodeScanActivity = this
    private var isDialogShowing = false

    private fun showErrorDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            isDialogShowing = false
        }
        builder.setOnCancelListener { isDialogShowing = false }

        // Only creation and display are posted to the UI thread, so the callback may call this
        // from any thread.
        runOnUiThread {
            val dialog = builder.create()
            dialog.show()
            // The positive button exists only after show, so its color is set afterwards from the
            // theme's onSurface attribute.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ThemeColorResolver.resolveThemeColor(com.velbetec.calrevio.R.attr.onSurface, context)
            )
        }
    }

    override fun getSurfaceView(): SurfaceView = findViewById<View>(R.id.camera_view) as SurfaceView

    override fun getTimeoutSeconds(): Long = 60

    override fun createBarcodeProcessor(): QrCodeProcessor {
        return QrCodeProcessor(context, object : QrCodeResultCallback {
            override fun onResult(result: String) {
                // Results arriving while an error dialog is open are dropped, not queued.
                if (!isDialogShowing) {
                    try {
                        val uri = Uri.parse(result)
                        // For example, a URI with the query printerid=P1 yields P1, while plain
                        // text without that parameter yields null; an opaque URI such as one with
                        // a scheme and no slashes makes getQueryParameter throw and lands in the
                        // catch block.
                        val qrCodeData = uri.getQueryParameter("printerid")
                        if (qrCodeData.isNullOrEmpty()) {
                            // Set here rather than inside showErrorDialog, because the dialog is
                            // posted to the UI thread and the next result must already see the
                            // flag.
                            isDialogShowing = true
                            showErrorDialog(getString(R.string.invalid_qr_code_title),
                                getString(R.string.invalid_qr_code_message))
                            return
                        }

                        val resultIntent = Intent()
                        // The caller reads the printer id under this key, and REQUEST_CODE tags
                        // the result as coming from a QR scan.
                        resultIntent.putExtra("QrCodeData", qrCodeData)
                        resultIntent.putExtra("REQUEST_CODE", "QR_SCAN")

                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    } catch (e: Exception) {
                        isDialogShowing = true
                        showErrorDialog(getString(R.string.barcode_error_title), getString(R.string.barcode_error_message))
                    }
                }
            }
        })
    }

    override fun getActionBarTitleRes(): Int = R.string.qr_scan_title
}
