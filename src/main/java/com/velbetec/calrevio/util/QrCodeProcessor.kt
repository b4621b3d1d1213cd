/*
 * Turns barcode detections into QR code strings for a QrCodeResultCallback. Construction builds a
 * QR-only Mobile Vision BarcodeDetector and registers this object as its processor; if that
 * detector is not operational it is replaced by NoOpBarcodeDetector with the same registration.
 * Each detection batch then arrives in receiveDetections.
 */
package com.velbetec.calrevio.util

import android.content.Context
import android.util.Log
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

class QrCodeProcessor(val context: Context, val qrCodeResultCallback: QrCodeResultCallback) :
    Detector.Processor<Barcode> {

    /**
     * Writable only inside this class, so callers always read whichever detector init ended up
     * with.
     */
    var detector: Detector<Barcode>
        private set

    init {
        detector = BarcodeDetector
            .Builder(context).setBarcodeFormats(Barcode.QR_CODE).build()

        detector.apply {
            setProcessor(this@QrCodeProcessor)
            if (!isOperational) {
                // fall back to a detector that does nothing
                detector = NoOpBarcodeDetector()
                detector.setProcessor(this@QrCodeProcessor)
            }
        }
    }

    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
        val barcodes = detections.detectedItems
        if (barcodes.size() > 0) {
            Log.d(TAG, "QR code detected")
            // Calls onResult once per barcode in the batch, so one frame holding two QR codes
            // produces two callbacks; rawValue!! throws if a barcode has no raw value.
            for (i in 0 until barcodes.size()) {
                val qrCode = barcodes.valueAt(i)
                qrCodeResultCallback.onResult(qrCode.rawValue!!)
            }
        }
    }

    /**
     * Nothing to free here; this processor holds no resources of its own.
     */
    override fun release() {

    }

    companion object {
        const val TAG = "QRCodeProcessor"
    }
}
