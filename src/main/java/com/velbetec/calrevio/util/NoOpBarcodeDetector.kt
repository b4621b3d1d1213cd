/*
 * Gives barcode scanning a detector that reports nothing: detect returns a new, empty SparseArray
 * for every frame, so callers never receive a barcode.
 */
package com.velbetec.calrevio.util

import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode

/**
 * The detector used when the barcode detector is not operational: every frame yields no barcode.
 */
class NoOpBarcodeDetector : Detector<Barcode>() {
    override fun detect(frame: Frame): SparseArray<Barcode> = SparseArray()
}
