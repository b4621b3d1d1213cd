/*
 * Shows a panel that waits for an NFC tag while it is in the foreground, then hands a printer id
 * back to the activity that started it. onCreate reads the required PrintStep extra to pick the
 * hint text and wires the cancel views. onResume registers a foreground dispatch whose intents
 * come back to this same instance through onNewIntent, and onPause turns it off again. A tag whose
 * link yields a printer id finishes with RESULT_OK and the id under SCAN_DATA_KEY; cancelling
 * finishes with RESULT_CANCELED. Both results reuse the launching intent, tagged with REQUEST_CODE
 * "NFC_SCAN".
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import android.os.PatternMatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding.ReadNfcBinding
import com.velbetec.calrevio.R
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.printing.calrevioPrint.ui.NFCScanActivity.Companion.PrintStep
import com.velbetec.calrevio.util.PrinterLinkIntentParser
import java.io.Serializable

class NFCScanActivity : AppCompatActivity() {

    private lateinit var binding: ReadNfcBinding
    /**
     * Filled in onCreate and used only to switch the dispatch off in onPause; it stays null on
     * devices without NFC, and then that call is skipped.
     */
    private var nfcAdapter: NfcAdapter? = null

    companion object {
        const val LOG_TAG = "NFCScanActivity"
        /**
         * Key of the required PrintStep extra; onCreate throws if the caller leaves it out.
         */
        const val CALLING_CLASS_KEY = "callingClass"
        /**
         * Key under which the printer id goes back to the caller in the result intent.
         */
        const val SCAN_DATA_KEY = "nfcScanData"

        /**
         * Logs each extra of an NFC intent for debugging. Every extra is tried as a Tag. For one
         * that is a Tag, its tech list is logged, and the tag under EXTRA_TAG is opened as IsoDep
         * to log its historical bytes as text. Nothing is returned and the intent is not changed.
         */
        fun logNfcExtras(intent: Intent) {
            intent.extras?.keySet()?.forEach {
                // On API 33 and later the typed getParcelable is used; older releases only have
                // the untyped form, cast here with as? so that a non-Tag extra becomes null.
                val nfcTag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.getParcelable(it, Tag::class.java)
                } else {
                    @Suppress("DEPRECATION") intent.extras?.getParcelable(it) as? Tag?
                }
                Log.d(LOG_TAG, "$it : ${nfcTag ?: "NULL"}")
                if (nfcTag != null) {
                    for (index in nfcTag.techList.indices) {
                        Log.d(LOG_TAG, "tech: ${nfcTag.techList[index]}")
                    }
                    val id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.extras!!.getParcelable(NfcAdapter.EXTRA_TAG, Tag::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.extras!!.getParcelable(NfcAdapter.EXTRA_TAG) as? Tag
                    }
                    // IsoDep.get returns null when the tag does not support ISO-DEP, and then the
                    // let below is skipped.
                    val isoDep = IsoDep.get(id)
                    isoDep?.let { dep ->
                        val historicalText = dep.historicalBytes?.let { String(it) }
                        Log.d(LOG_TAG, "historicalBytes: $historicalText")
                    }
                }
            }
        }

        /**
         * Tells which flow opened the scan; onCreate reads it from CALLING_CLASS_KEY, and
         * updateStatusText picks the hint text for it.
         */
        enum class PrintStep {
            START_PULL_PRINTING,
            ASSIGN_NFC,
            SELECT_PRINTER
        }
    }

    private fun observeLayout() {
        // The listener stays registered, so every layout pass runs the animation again; the target
        // depends only on the measured height, so repeated runs end at the same place.
        binding.scanContainer.viewTreeObserver.addOnGlobalLayoutListener {
            this@NFCScanActivity.animateViewUp()
        }
    }

    private fun animateViewUp() {
        // Moves the container up by its own height less 16 pixels: a 400 px tall container ends at
        // -384.
        val targetY = -binding.scanContainer.measuredHeight.toFloat() + 16
        binding.scanContainer.animate().apply {
            translationY(targetY)
        }
    }

    private fun cancelScan() {
        // The launching intent is reused as the result, so its extras, including
        // CALLING_CLASS_KEY, go back to the caller along with the request tag.
        intent.putExtra("REQUEST_CODE", "NFC_SCAN")
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners(){
        // Both the cancel button and the clicker view end in cancelScan.
        binding.cancelButton.setOnClickListener(this@NFCScanActivity::onRootClick)
        binding.clickerView.setOnClickListener(this@NFCScanActivity::onCancelClick)
        binding.scanContainer.setOnTouchListener(this@NFCScanActivity::consumeTouch)
    }

    private fun onRootClick(view: View) {
        cancelScan()
    }

    private fun onCancelClick(view: View) {
        cancelScan()
    }

    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        // Consume touch events to prevent them from being passed to the parent.
        return true
    }
    private fun initNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
    }

    /**
     * Pads the root by the system bar insets so content is not drawn under the status or
     * navigation bar, and returns the insets unconsumed.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        return windowInsets
    }

    /**
     * Ends the scan with RESULT_OK; the caller reads the id under SCAN_DATA_KEY from the same
     * reused intent.
     */
    private fun finishWithScanData(printerId: String) {
        intent.putExtra(SCAN_DATA_KEY, printerId)
        intent.putExtra("REQUEST_CODE", "NFC_SCAN")
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReadNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
        initNfcAdapter()
        observeLayout()
        setupListeners()
        //this is where we set text according to the print step
        val callingClass = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(CALLING_CLASS_KEY, Serializable::class.java)!!
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(CALLING_CLASS_KEY)!!
        }
        updateStatusText(callingClass)
    }

    /**
     * A value that is not one of the three PrintStep constants leaves the text as the layout sets
     * it.
     */
    private fun updateStatusText(callingClass: Serializable) {
        when (callingClass) {
            PrintStep.START_PULL_PRINTING -> {
                binding.subText.text = getString(R.string.pull_print)
            }

            PrintStep.ASSIGN_NFC -> {
                binding.subText.text = getString(R.string.assign_nfc)

            }

            PrintStep.SELECT_PRINTER -> {
                binding.subText.text = getString(R.string.select_printer)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(LOG_TAG, "onNewIntent: ${intent.action}")
        // Other actions are only logged. For an NDEF intent, the printer id is read from the link
        // only when a tag extra is present. With no tag, or with a missing or empty id, an account
        // error dialog is shown and the activity stays open for another scan.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            Log.d(LOG_TAG, "ACTION_NDEF_DISCOVERED")
            logNfcExtras(intent)
            val printerId = if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
                PrinterLinkIntentParser(intent).printerId
            } else null
            if (printerId.isNullOrEmpty()) {
                DialogHelper(this).showAccountError()
            } else {
                finishWithScanData(printerId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the dispatch only holds while this activity is in front; after
        // that, tags get the system's usual handling again.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onResume() {
        super.onResume()
        // Without an NFC adapter nothing is registered, and no scan can arrive.
        val defaultAdapter = NfcAdapter.getDefaultAdapter(this)
        if (defaultAdapter != null) {
            // SINGLE_TOP makes the dispatched intent reach this running instance through
            // onNewIntent instead of starting a new one.
            val noIntent = Intent(applicationContext, NFCScanActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // From API 31 mutability must be declared; the intent is mutable because the system
            // adds the tag extras to it when it fires.
            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(this, 0, noIntent, PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getActivity(this, 0, noIntent, 0)
            }
            // Only NDEF messages whose URI matches the scheme, host and path prefix held in the
            // string resources are delivered; the null tech list adds no tech-based matching.
            val filter = arrayOf(IntentFilter())
            filter[0].apply {
                addAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme(getString(R.string.pln))
                addDataAuthority(getString(R.string.calrevio_host), null)
                addDataPath(getString(R.string.download_this_app_data_path), PatternMatcher.PATTERN_PREFIX)
            }
            defaultAdapter.enableForegroundDispatch(this, pendingIntent, filter, null)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // finish is called first, and right after it the default close animation is replaced by a
        // fade-out.
        this.finish()
        with(DeprecationHelper) {
            this@NFCScanActivity.overrideCloseTransition(R.anim.no_anim, R.anim.fade_out)
        }
        return true
    }
}
