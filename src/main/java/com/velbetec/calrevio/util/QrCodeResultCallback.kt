/*
 * Declares the single-method listener through which decoded QR code text is delivered.
 */
package com.velbetec.calrevio.util

/**
 * Receives the text of each QR code that QrCodeProcessor decodes; called once per code found, on
 * the detector's thread.
 */
interface QrCodeResultCallback {
    fun onResult(result: String)
}
