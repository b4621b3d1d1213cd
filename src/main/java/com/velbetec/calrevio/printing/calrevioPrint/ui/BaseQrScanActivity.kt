/*
 * Subclasses supply the surface view, timeout, title and QrCodeProcessor. onCreate builds a
 * back-facing CameraSource on the processor's detector and registers a surface callback. The
 * camera starts only when the surface exists and camera permission is granted, so startCamera is
 * called from both surfaceCreated and the permission result and does nothing until both hold. The
 * timeout runs only while the screen is resumed. Every exit goes through finishWithResult.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.databinding.QrCodeScanBinding
import com.google.android.gms.vision.CameraSource
import com.velbetec.calrevio.util.QrCodeProcessor
import java.io.IOException

/**
 * Camera screen that feeds the preview frames to the detector of the subclass's QrCodeProcessor.
 * The processor hands each decoded code to its QrCodeResultCallback, which sets the result. When
 * no code is decoded within getTimeoutSeconds, the screen finishes with RESULT_TIMEOUT; a camera
 * that cannot be started finishes with RESULT_ERROR and the reason in QRCODE_RESULT_CODE.
 */
abstract class BaseQrScanActivity : AppCompatActivity() {

    protected lateinit var binding: QrCodeScanBinding

    /** The processor made by createBarcodeProcessor; decoded codes go to its callback. */
    var barcodeProcessor: QrCodeProcessor? = null
        /**
         * Outside code can read it but not set it; it is assigned in onCreate and is null before
         * that.
         */
        private set
    private var cameraSource: CameraSource? = null
    /**
     * Tracks the surface between its created and destroyed callbacks, because CameraSource.start
     * needs a live holder.
     */
    private var surfaceReady = false
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, so the timeout finish runs on the UI thread.
     */
    private val timeoutRunnable = Runnable { finishWithResult(RESULT_TIMEOUT, null) }

    abstract fun getSurfaceView(): SurfaceView

    abstract fun getTimeoutSeconds(): Long

    abstract fun createBarcodeProcessor(): QrCodeProcessor

    @StringRes
    abstract fun getActionBarTitleRes(): Int

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceReady = true
            startCamera()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceReady = false
            // The camera is stopped but kept; surfaceCreated starts it again if the surface comes
            // back.
            cameraSource?.stop()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrCodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.qrScanToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getActionBarTitleRes())

        val processor = createBarcodeProcessor()
        barcodeProcessor = processor
        // Built before permission is known: building does not open the camera, only start does.
        cameraSource = CameraSource.Builder(this, processor.detector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setAutoFocusEnabled(true)
            .setRequestedPreviewSize(1280, 720)
            .setRequestedFps(15f)
            .build()
        getSurfaceView().holder.addCallback(surfaceCallback)

        if (!hasCameraPermission()) {
            // The answer arrives in onRequestPermissionsResult. Until then startCamera returns
            // without doing anything.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onResume() {
        super.onResume()
        // Converts seconds to milliseconds, so 30 posts after 30000 ms. Because onPause removes
        // the runnable, paused time does not count and each resume restarts the full wait.
        timeoutHandler.postDelayed(timeoutRunnable, getTimeoutSeconds() * 1000)
    }

    override fun onPause() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        super.onPause()
    }

    override fun onDestroy() {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        cameraSource?.release()
        cameraSource = null
        // The detector comes from the processor but is released here, after the camera source that
        // used it.
        barcodeProcessor?.detector?.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // An empty grantResults counts as a refusal and cancels the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                finishWithResult(RESULT_CANCELED, null)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithResult(RESULT_CANCELED, null)
        return true
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Starts the preview once the surface exists and the camera may be used. */
    private fun startCamera() {
        if (!surfaceReady || !hasCameraPermission()) return
        // An IOException is reported as RESULT_IO; any RuntimeException from start gets the
        // generic reason.
        try {
            cameraSource?.start(getSurfaceView().holder)
        } catch (e: IOException) {
            Log.e(TAG, "camera start failed", e)
            finishWithResult(RESULT_ERROR, RESULT_IO)
        } catch (e: RuntimeException) {
            Log.e(TAG, "camera not available", e)
            finishWithResult(RESULT_ERROR, RESULT_CODE_UNKNOWN_ERROR)
        }
    }

    private fun finishWithResult(resultCode: Int, reason: String?) {
        val data = Intent()
        // Every result, including a cancel, carries this tag so the caller can tell which request
        // it answers.
        data.putExtra("REQUEST_CODE", "QR_SCAN")
        if (reason != null) {
            data.putExtra("QRCODE_RESULT_CODE", reason)
        }
        setResult(resultCode, data)
        finish()
    }

    companion object {
        private val TAG = BaseQrScanActivity::class.java.simpleName
        private const val CAMERA_PERMISSION_REQUEST = 1001
        /**
         * Result codes for setResult. They stay apart from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_ERROR = 4
        const val RESULT_TIMEOUT = 10
        const val RESULT_IO = "RESULT_IO"
        const val RESULT_CODE_UNKNOWN_ERROR = "RESULT_CODE_UNKNOWN_ERROR"
    }
}
