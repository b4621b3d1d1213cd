/*
 * Shows and edits the pull printing mode kept in the default shared preferences. On creation the
 * activity asks the view model once whether pull printing is enabled, then sets the radio buttons
 * from the stored mode and shows a hint when it is disabled. Each radio click writes its mode
 * straight to preferences through the companion functions, which use App.context rather than the
 * activity. Choosing NFC while the adapter is off or absent puts the check back on the last chosen
 * mode and offers the system NFC settings.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.util.ThemeColorResolver
import com.velbetec.calrevio.viewmodel.PullPrintingViewModel
import databinding.ActivityPullPrintingPreferencesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PullPrintingPreferencesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPullPrintingPreferencesBinding
    private var isPullPrintingEnabled = false
    /**
     * Last mode the user committed to, starting at ALWAYS; the NFC click handler uses it to
     * restore the checked button when NFC cannot be used.
     */
    private var selectedMode: PullPrintingMode = PullPrintingMode.ALWAYS


    private val viewModel: PullPrintingViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPullPrintingPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize the pull printing state from the viewModel
        isPullPrintingEnabled = viewModel.isPullPrintingEnabled()

        // Set up the toolbar
        setupToolbar()

        // Update UI based on current settings
        updateRadioButtons()
        // Listeners are attached even when pull printing is disabled, but the buttons are disabled
        // then, so they deliver no clicks.
        setClickListeners()
        // Update content visibility based on Pull printing state
        updateContentVisibility()
    }

    private fun updateContentVisibility() {
        if (isPullPrintingEnabled) {
            binding.pullPrintingDisabledHint.visibility = View.GONE
        } else {
            binding.pullPrintingDisabledHint.visibility = View.VISIBLE
        }
    }

    private fun updateRadioButtons() {
        if (isPullPrintingEnabled) {
            // In the NFC case selectedMode keeps its default ALWAYS, so a later NFC click with the
            // adapter off checks the Always button again.
            val currentMode = getPullPrintingPreference()
            when (currentMode) {
                PullPrintingMode.ALWAYS -> {
                    binding.radioAlways.isChecked = true
                    selectedMode = PullPrintingMode.ALWAYS
                }
                PullPrintingMode.QR_CODE -> {
                    binding.radioQrCode.isChecked = true
                    selectedMode = PullPrintingMode.QR_CODE
                }
                PullPrintingMode.NFC -> {
                    binding.radioNfc.isChecked = true
                }
            }
        } else {
            // The enabled state is read only in onCreate, so once greyed out here the buttons stay
            // unchecked and disabled for the life of the activity.
            binding.radioAlways.isChecked = false
            binding.radioQrCode.isChecked = false
            binding.radioNfc.isChecked = false
            binding.radioAlways.isEnabled = false
            binding.radioQrCode.isEnabled = false
            binding.radioNfc.isEnabled = false
            binding.radioAlways.setTextColor(ThemeColorResolver.resolve(R.attr.textColorMetaData,this))
            binding.radioQrCode.setTextColor(ThemeColorResolver.resolve(R.attr.textColorMetaData,this))
            binding.radioNfc.setTextColor(ThemeColorResolver.resolve(R.attr.textColorMetaData,this))
        }
    }

    private fun isNfcEnabled(): Boolean {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // A device without NFC gives a null adapter, which is treated the same as an adapter that
        // is switched off.
        return nfcAdapter?.isEnabled == true
    }

    private fun setClickListeners() {
        binding.radioAlways.setOnClickListener {
            selectedMode = PullPrintingMode.ALWAYS
            setPullPrintingPreference(PullPrintingMode.ALWAYS)
        }
        binding.radioQrCode.setOnClickListener {
            selectedMode = PullPrintingMode.QR_CODE
            setPullPrintingPreference(PullPrintingMode.QR_CODE)

        }
        binding.radioNfc.setOnClickListener {
            if (isNfcEnabled()) {
                selectedMode = PullPrintingMode.NFC
                setPullPrintingPreference(PullPrintingMode.NFC)
            } else {
                // NFC is off: restore the previous selection and offer the NFC settings
                binding.radioNfc.isChecked = false
                // The click has already checked the NFC button, so it is unchecked and the
                // selectedMode button is checked again; nothing is written to preferences on this
                // path.
                when (selectedMode) {
                    PullPrintingMode.ALWAYS -> binding.radioAlways.isChecked = true
                    PullPrintingMode.QR_CODE -> binding.radioQrCode.isChecked = true
                    PullPrintingMode.NFC -> {}
                }
                showNfcDialog()
            }
        }

    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.pull_printing_settings_tool_bar_title)
    }

    private fun showNfcDialog() {
        val builder = AlertDialog.Builder(this)
        val message = getString(R.string.pp_qr_dialog_nfc_message)
        builder.setTitle(getString(R.string.pp_qr_dialog_nfc_title))
        builder.setMessage(message)

        builder.setPositiveButton(getString(R.string.pp_qr_dialog_nfc_open_settings)) { _, _ ->
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }

        // The negative button has an empty handler, so it only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.pp_qr_dialog_permission_denie_button)) { _, _ ->
        }

        val dialog = builder.create()
        dialog.show()
        // The dialog buttons only exist once the dialog has been shown, so the positive button
        // colour is set after show().
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ThemeColorResolver.resolve(R.attr.colorPrimary,this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        // The activity is already finished here; the slide animation applies to leaving this
        // screen.
        return false
    }

    companion object {
        private const val PREFERENCE_KEY = "preferencePullPrintingMode"
        /**
         * A missing value falls back to ALWAYS, while any stored string that is not an enum name
         * makes valueOf throw; a null App.context throws before anything is read.
         */
        fun getPullPrintingPreference(): PullPrintingMode {
            val context = App.context!!
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return PullPrintingMode.valueOf(
                sharedPreferences.getString(PREFERENCE_KEY,PullPrintingMode.ALWAYS.name)!!
            )
        }
        /**
         * apply() saves in the background but updates the in-memory preferences at once, so
         * getPullPrintingPreference sees the new mode immediately.
         */
        fun setPullPrintingPreference(pullPrintingPreference: PullPrintingMode) {
            val context = App.context!!
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREFERENCE_KEY, pullPrintingPreference.name).apply()
        }
        /**
         * Modes are stored by name, so renaming a constant stops earlier saved values from being
         * read.
         */
        enum class PullPrintingMode {
            ALWAYS, QR_CODE, NFC
        }

    }
}
