/*
 * Checks the QR scan screen, opened as the release screen opens it, with the request code QR_SCAN.
 * decode hands one QR barcode straight to the screen's processor and runs the main looper. A code
 * without a printer is refused with a dialog and scanning continues. After that, a printer link
 * ends the screen with RESULT_OK and the printer id. With no code at all, the screen ends after
 * sixty seconds of looper time.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.SparseArray
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.velbetec.calrevio.R
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The QR scan screen as the release screen opens it; decoded codes reach its processor. */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanActivityTest {
    private lateinit var scan: QrCodeScanActivity

    @Before
    fun setUp() {
        AppDriver.prepare()
        scan = AppDriver.launch(QrCodeScanActivity::class.java,
            Intent(app, QrCodeScanActivity::class.java).putExtra("REQUEST_CODE", "QR_SCAN"))
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    private fun decode(text: String) {
        val code = Barcode().apply { format = Barcode.QR_CODE; rawValue = text }
        scan.barcodeProcessor!!.receiveDetections(Detector.Detections(SparseArray<Barcode>().apply { put(0, code) }, Frame.Metadata(), true))
        // Idling runs whatever the processor posted to the main thread, such as the dialog or
        // finish().
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun codeWithoutAPrinterIsRefusedAndScanningGoesOn() {
        decode("https://example.com/menu")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(scan.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The looper clock is moved on one second after the dialog is dismissed, before the second
        // code is decoded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        decode("https://127.0.0.1/download?printerid=p-bright-desk")
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("p-bright-desk", shadowOf(scan).resultIntent.getStringExtra("QrCodeData"))
    }

    @Test
    fun scanEndsAfterAMinuteWithoutACode() {
        // At 59 seconds the screen is still open; one more second, 60 in all, ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertFalse(scan.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(scan.isFinishing)
        // With no code decoded, the screen ends with result code 10 instead of RESULT_OK.
        assertEquals(10, shadowOf(scan).resultCode)
    }
}
