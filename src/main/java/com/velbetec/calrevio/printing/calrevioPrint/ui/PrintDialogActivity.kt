/*
 * Runs as a chain of asynchronous steps, each answering through LiveData. onCreate starts the
 * conversion, or first asks for the configuration to get the file types. The converted document
 * triggers a request for the last used printer, a printer triggers a properties request, and the
 * properties fill the option fields and enable Print. Answers whose id uniqueIdProvider does not
 * know are dropped. The options live in the activity's fields; the bottom sheets write them back
 * through the two listener interfaces, and showOptions redraws the whole panel from them after
 * each change.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import app.databinding.PrintDetailsBinding
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.ConversionResult
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.ui.PropertiesSheetFragment.Companion.PropertyItem
import com.velbetec.calrevio.printing.calrevioPrint.ui.PropertiesSheetFragment.Companion.PropertyType
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.util.PreferredPropertyHelper
import com.velbetec.calrevio.util.RestrictionAwareActivity
import com.velbetec.calrevio.viewmodel.ConvertContentIntentViewModel
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import calrevio.state.ConvertContentIntentResultState
import calrevio.state.GetCalrevioConfigurationErrorState
import calrevio.state.GetCalrevioConfigurationResponseState
import calrevio.state.GetCalrevioPrinterPropertiesErrorState
import calrevio.state.GetCalrevioPrinterPropertiesResponseState
import calrevio.state.GetDriverPropertiesErrorState
import calrevio.state.GetDriverPropertiesResponseState
import calrevio.state.GetLastUsedPrinterResultState
import calrevio.state.PrintingState
import kotlin.comparisons.compareValues
import kotlin.jvm.internal.FunctionAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Print dialog for one document: the picked or shared document (intent data or clip data, with the
 * allowed file types in "extraTypeList") is converted first; a type outside the list, or a failed
 * conversion, goes back to the document list with the error code. Then the last used printer and
 * its properties are loaded, the options are set through bottom sheets, and Print enqueues the job
 * and returns to the document list.
 */
class PrintDialogActivity : RestrictionAwareActivity(), PropertiesSheetFragment.PropertySelectionListener,
    PageRangeSheetFragment.PageRangeListener {

    private lateinit var binding: PrintDetailsBinding
    /**
     * Both view models are resolved lazily through the provider classes below, on first use in
     * onCreate, and belong to this activity's ViewModelStore.
     */
    private val viewModel: CalrevioPrinterViewModel by lazy(CalrevioPrinterViewModelProvider(this, null, null, null))
    private val convertViewModel: ConvertContentIntentViewModel by lazy(ConvertContentIntentViewModelProvider(this, null, null, null))
    /**
     * Issues the ids sent with each request; only answers whose id it knows are handled.
     */
    private val uniqueIdProvider = UniqueIdProvider()
    private val preferredPropertyHelper = PreferredPropertyHelper()
    private val printPropertiesMapper = PrintPropertiesMapper()

    /**
     * Set once the conversion succeeds; Print stays disabled while this or printerProperties is
     * null.
     */
    private var document: Document? = null
    private var printer: AbstractPrinter? = null
    /**
     * Null while a printer's properties are loading or missing; showOptions then hides all option
     * rows.
     */
    private var printerProperties: PrinterProperties? = null

    /**
     * Option values that are shown and printed. Duplex is 1 for none, 2 for long edge and 3 for
     * short edge; orientation is 1 for portrait and 2 for landscape. Resolution stays "Auto" and
     * the paper format -1 until properties arrive. A null tray selects no tray and gives an empty
     * label.
     */
    private var colorState = ColorState.GRAYSCALE_SELECTED
    private var duplexMode = 1
    private var orientation = 1
    private var resolution = "Auto"
    private var paperFormatId = -1
    private var trayIndex: Int? = null
    // (0, 0) stands for all pages, as in PageRangeSheetFragment.
    private var pageRange = Pair(0, 0)

    /**
     * Registered while the activity is constructed, because result callers must be set up before
     * it starts.
     */
    private val printerSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onPrinterSelectionResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrintDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.print_document)
        // Back and Up both go through returnToDocumentList, so opening from another app always
        // lands on the document list.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                returnToDocumentList()
            }
        })

        binding.mainPrinterRadioButton.isChecked = true
        binding.anyPrinterSelectContainer.visibility = View.GONE
        binding.errorContainer.root.visibility = View.GONE
        // The copies field starts at the managed default, or 1 when none is set.
        binding.copiesInput.setText((ManagedConfiguration.defaultCopiesRestriction.readValue() ?: 1).toString())
        binding.resizeSwitch.isChecked = viewModel.getImageSettings().fastPrinting
        // Shows the no-printer row and hides the option rows, since printer and properties are
        // still null.
        showPrinter(null)
        setupListeners()
        observeStates()

        // The caller's comma-separated list of allowed types drives the conversion directly.
        val typeList = intent.getStringExtra(InitActivity.extraTypeList)
        if (typeList != null) {
            convertDocument(typeList)
        } else {
            // Without the list from the caller, the configuration is asked for it.
            viewModel.getConfiguration(uniqueIdProvider.getUniqueId())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        returnToDocumentList()
        return true
    }

    override fun onRestrictionsChanged() {
        // A restriction read as null counts as allowed, since only true disables.
        val printerChangeAllowed = ManagedConfiguration.disallowChangePrinterRestriction.readValue() != true
        binding.mainPrinterSelectContainer.isEnabled = printerChangeAllowed
        binding.printerSelectionImage.visibility = if (printerChangeAllowed) View.VISIBLE else View.GONE
        val detailsAllowed = ManagedConfiguration.disallowChangePrintDetailsRestriction.readValue() != true
        listOf(binding.copiesInput, binding.duplexContainer, binding.mediaTypeContainer, binding.orientationContainer,
            binding.pageRangeContainer, binding.resolutionContainer, binding.trayContainer, binding.resizeSwitch)
            .forEach { it.isEnabled = detailsAllowed }
        // With details locked, the colour state moves to the matching ALL_DISABLED value, so both
        // radio buttons are disabled but still show the current choice.
        if (!detailsAllowed) {
            colorState = if (isColorSelected()) ColorState.ALL_DISABLED_COLOR_SELECTED else ColorState.ALL_DISABLED_GRAYSCALE_SELECTED
            showOptions()
        }
    }

    private fun setupListeners() {
        binding.mainPrinterSelectContainer.setOnClickListener { openPrinterSelection() }
        binding.printerSelectionImage.setOnClickListener { openPrinterSelection() }
        binding.printButton.setOnClickListener { print() }
        // Retry after a properties error: showing the same printer again hides the error and
        // requests its properties anew.
        binding.errorContainer.errorContainerButton.setOnClickListener { showPrinter(printer) }
        binding.colorRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            // Only the two enabled states change here; a disabled button cannot be checked.
            if (colorState == ColorState.COLOR_SELECTED || colorState == ColorState.GRAYSCALE_SELECTED) {
                colorState = if (checkedId == R.id.rb_color_selection_color) ColorState.COLOR_SELECTED else ColorState.GRAYSCALE_SELECTED
            }
        }
        // Each row opens a sheet listing the current printer's values for that property; the
        // choice comes back through onPropertySelected.
        binding.duplexContainer.setOnClickListener { showPropertySheet(PropertyType.DOUBLE_SIDED) }
        binding.orientationContainer.setOnClickListener { showPropertySheet(PropertyType.ORIENTATION) }
        binding.mediaTypeContainer.setOnClickListener { showPropertySheet(PropertyType.PAPER_SIZE) }
        binding.resolutionContainer.setOnClickListener { showPropertySheet(PropertyType.PRINT_QUALITY) }
        binding.trayContainer.setOnClickListener { showPropertySheet(PropertyType.TRAY) }
        // The page range sheet gets the document's page count (0 before conversion) and the
        // current range, and answers through onRangeSelected.
        binding.pageRangeContainer.setOnClickListener {
            PageRangeSheetFragment.newInstance(this, document?.pages ?: 0, pageRange, Bundle())
                .show(supportFragmentManager, PageRangeSheetFragment::class.java.simpleName)
        }
    }

    private fun observeStates() {
        // Conversion answers for ids this screen did not issue are ignored.
        convertViewModel.getConvertLiveData().observe(this, FunctionObserver { state ->
            if (state is ConvertContentIntentResultState && uniqueIdProvider.isKnownId(state.uniqueId)) {
                onDocumentConverted(state.convertContentIntentResult)
            }
        })
        // Both streams carry the printer view model's answers. Results and errors are sorted by
        // type in the two handlers, and any value that is not a PrintingState throws at the cast.
        viewModel.observeDiscoveryStatus().observe(this, FunctionObserver { state -> onPrintingResult(state as PrintingState) })
        viewModel.observeDiscoveryState().observe(this, FunctionObserver { state -> onPrintingError(state as PrintingState) })
    }

    /**
     * The activity's own intent, which carries the shared content, is passed to the converter. The
     * type list is split on commas with blanks dropped: " pdf, docx,," gives [pdf, docx].
     */
    private fun convertDocument(typeList: String) {
        val bundle = Bundle()
        bundle.putParcelable(SelectDocumentActivity.KEY_DATA, intent)
        val types = typeList.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        convertViewModel.convertContentIntent(uniqueIdProvider.getUniqueId(), bundle, types)
    }

    private fun onDocumentConverted(result: ConversionResult) {
        val converted = result.document
        if (converted == null) {
            // The document list shows the message for the code: a type outside the allowed list
            // is CODE_NOT_SUPPORTED.
            SelectDocumentActivity.errorCode = result.errorCode
            returnToDocumentList()
            return
        }
        document = converted
        supportActionBar?.subtitle = converted.documentName
        // The extension is compared in lower case, so "JPG" also shows the image resize settings.
        binding.mainImageSettings.visibility =
            if (converted.documentExtension.lowercase() in IMAGE_EXTENSIONS) View.VISIBLE else View.GONE
        showOptions()
        // Asked only now, so its answer does not share the repository stream with the
        // configuration answer.
        if (printer == null) {
            viewModel.getLastUsedPrinter(uniqueIdProvider.getUniqueId())
        }
    }

    private fun onPrintingResult(state: PrintingState) {
        // A last used printer is applied only while none is chosen, so a selection made during
        // loading is kept. Only the first entry of a property list is used. Driver properties are
        // wrapped into PrinterProperties so both kinds go through applyProperties. A configuration
        // without file types gives "", which splits into an empty type list.
        when (state) {
            is GetLastUsedPrinterResultState -> if (uniqueIdProvider.isKnownId(state.uniqueId) && printer == null) {
                state.lastUsedPrinter?.let { showPrinter(it) }
            }
            is GetCalrevioPrinterPropertiesResponseState -> if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                state.properties?.firstOrNull()?.let { applyProperties(it) }
            }
            is GetDriverPropertiesResponseState -> if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                state.properties?.firstOrNull()?.let { applyProperties(PrinterProperties(it)) }
            }
            is GetCalrevioConfigurationResponseState -> if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                convertDocument(state.configuration?.system?.FILEEXT ?: "")
            }
            else -> {}
        }
    }

    private fun onPrintingError(state: PrintingState) {
        // A properties error shows the error panel with its retry button; a configuration error
        // leaves the screen, and the document list reports an unknown error.
        when (state) {
            is GetCalrevioPrinterPropertiesErrorState -> if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                showError(state.errorMessage)
            }
            is GetDriverPropertiesErrorState -> if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                showError(state.errorMessage)
            }
            is GetCalrevioConfigurationErrorState -> if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                SelectDocumentActivity.errorCode = ConversionResult.CODE_UNKNOWN_ERROR
                returnToDocumentList()
            }
            else -> {}
        }
    }

    private fun showError(message: String) {
        // Replaces the loading animation with the message; the panel's button retries through
        // showPrinter.
        binding.printerSettingsAnimation.visibility = View.GONE
        binding.errorContainer.errorContainerText.text = message
        binding.errorContainer.root.visibility = View.VISIBLE
    }

    private fun openPrinterSelection() {
        val intent = Intent(this, PrinterSelectionActivity::class.java)
        intent.putExtra("REQUEST_CODE", "selectPrinter")
        // The current printer is passed along so the selection screen can start from it.
        printer?.let { intent.putExtra("EXTRA_LAST_USED_PRINTER", it as android.os.Parcelable) }
        printerSelectionLauncher.launch(intent)
    }

    /**
     * The selection screen answers with PRINTER_SELECTION_RESULT_CODE (or RESULT_OK) and the printer
     * under the extra of its kind; without one the current printer stays.
     */
    private fun onPrinterSelectionResult(result: ActivityResult) {
        // The result code itself is not read: any result carrying data is inspected, and a Wi-Fi
        // printer extra wins when both kinds are present.
        val data = result.data ?: return
        val selected: AbstractPrinter? =
            IntentCompat.getParcelableExtra(data, PrinterSelectionActivity.SELECTED_WIFI_PRINTER_EXTRA, WifiPrinter::class.java)
                ?: IntentCompat.getParcelableExtra(data, PrinterSelectionActivity.SELECTED_CALREVIO_PRINTER_EXTRA, CalrevioPrinter::class.java)
        if (selected != null) {
            showPrinter(selected)
        }
    }

    private fun showPrinter(selected: AbstractPrinter?) {
        printer = selected
        // Clearing the properties hides the options and disables Print until the new printer's
        // properties arrive.
        printerProperties = null
        binding.errorContainer.root.visibility = View.GONE
        binding.noDriverExplanation.visibility = View.GONE
        if (selected == null) {
            binding.mainPrinterNameText.text = getString(R.string.noPrinter_title)
            binding.mainPrinterNameSubText.text = getString(R.string.chose_printer)
            binding.printerSettingsAnimation.visibility = View.GONE
            showOptions()
            return
        }
        binding.mainPrinterNameText.text = selected.name
        binding.printerSettingsAnimation.visibility = View.VISIBLE
        when (selected) {
            is CalrevioPrinter -> {
                binding.mainPrinterNameSubText.text = selected.location ?: ""
                // A Calrevio printer's properties are requested by its id, which must not be null
                // here.
                viewModel.getPrinterProperties(uniqueIdProvider.getUniqueId(), selected.id!!)
            }
            is WifiPrinter -> {
                // The subtitle falls back from driver name to IP address to an empty string.
                binding.mainPrinterNameSubText.text = selected.driverName ?: selected.ipAddress ?: ""
                // Without a driver no properties can be fetched. The explanation replaces the
                // animation, and Print stays disabled because printerProperties remains null.
                if (selected.driverId == null) {
                    binding.noDriverExplanation.text = getString(R.string.no_printer_driver_info_text)
                    binding.noDriverExplanation.visibility = View.VISIBLE
                    binding.printerSettingsAnimation.visibility = View.GONE
                } else {
                    viewModel.getDriverProperties(
                        uniqueIdProvider.getUniqueId(),
                        Model(selected.driverName, selected.driverName, selected.driverId)
                    )
                }
            }
        }
        showOptions()
    }

    /**
     * Preselects every option by restriction, printer default and stored preference
     * (PreferredPropertyHelper).
     */
    private fun applyProperties(properties: PrinterProperties) {
        printerProperties = properties
        val preferred = viewModel.getPreferences()
        val color = preferredPropertyHelper.isColor(properties, preferred)
        // A printer reporting no colour support is locked to grayscale; a null flag counts as
        // supported. Duplex likewise falls back to 1 (none) when duplexSupported is false.
        colorState = when {
            properties.colorSupported == false -> ColorState.GRAYSCALE_SELECTED_COLOR_DISABLED
            color -> ColorState.COLOR_SELECTED
            else -> ColorState.GRAYSCALE_SELECTED
        }
        duplexMode = if (properties.duplexSupported == false) 1 else preferredPropertyHelper.getDuplex(properties, preferred)
        orientation = preferredPropertyHelper.getOrientation(properties, preferred)
        resolution = preferredPropertyHelper.getResolution(properties, preferred)
        paperFormatId = preferredPropertyHelper.getPaperId(properties, preferred)
        trayIndex = preferredPropertyHelper.getTrayIndex(properties, preferred)
        binding.printerSettingsAnimation.visibility = View.GONE
        // Runs after the values are set, so a details restriction can still turn the new colour
        // state into its ALL_DISABLED form.
        onRestrictionsChanged()
        showOptions()
    }

    /**
     * True for the three states with colour checked; plain ALL_DISABLED counts as grayscale.
     */
    private fun isColorSelected() = colorState == ColorState.COLOR_SELECTED ||
            colorState == ColorState.COLOR_SELECTED_GRAYSCALE_DISABLED || colorState == ColorState.ALL_DISABLED_COLOR_SELECTED

    /**
     * Redraws the option panel from the fields. Without properties every option row is hidden and
     * Print is disabled. With them, the tray row needs at least one tray and the page range row
     * needs a document with pages. A colour radio is enabled only in a state that leaves it
     * selectable: COLOR_SELECTED_GRAYSCALE_DISABLED keeps only the colour button active.
     */
    private fun showOptions() {
        val properties = printerProperties
        val settingsVisibility = if (properties != null) View.VISIBLE else View.GONE
        listOf(binding.colorSelection, binding.copiesContainer, binding.duplexContainer, binding.mediaTypeContainer,
            binding.orientationContainer, binding.resolutionContainer)
            .forEach { it.visibility = settingsVisibility }
        binding.trayContainer.visibility =
            if (properties?.trays.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.pageRangeContainer.visibility =
            if (properties != null && (document?.pages ?: 0) > 0) View.VISIBLE else View.GONE
        binding.printButton.isEnabled = properties != null && document != null
        if (properties == null) {
            return
        }

        binding.colorColorRadio.isChecked = isColorSelected()
        binding.colorGrayscaleRadio.isChecked = !isColorSelected()
        binding.colorColorRadio.isEnabled = colorState == ColorState.COLOR_SELECTED ||
                colorState == ColorState.GRAYSCALE_SELECTED || colorState == ColorState.COLOR_SELECTED_GRAYSCALE_DISABLED
        binding.colorGrayscaleRadio.isEnabled = colorState == ColorState.COLOR_SELECTED ||
                colorState == ColorState.GRAYSCALE_SELECTED || colorState == ColorState.GRAYSCALE_SELECTED_COLOR_DISABLED

        // Colour is passed as 2 and grayscale as 1; the duplex and orientation labels are read
        // from the mapper after this call.
        printPropertiesMapper.mappIntToString(this, if (isColorSelected()) 2 else 1, orientation, duplexMode)
        binding.duplexPropertyLabel.text = printPropertiesMapper.getMappedDuplexIntToString()
        binding.orientationPropertyLabel.text = printPropertiesMapper.getMappedOrientationIntToString()
        binding.mediaTypePropertyLabel.text = paperFormatName()
        binding.resolutionPropertyLabel.text = resolution
        // The tray label is the name of the tray whose index matches trayIndex, or empty when none
        // matches.
        binding.trayPropertyLabel.text = properties.trays?.firstOrNull { it.index == trayIndex }?.name ?: ""
        val pages = document?.pages ?: 0
        // All pages show as the full span: with 12 pages, (0, 0) reads "1-12", while (3, 5) reads
        // "3-5".
        binding.pageRangePropertyLabel.text =
            if (pageRange.first == 0) "1-$pages" else "${pageRange.first}-${pageRange.second}"
    }

    // -1 is the "Auto" paper format of PreferredPropertyHelper.getPaperId.
    private fun paperFormatName(): String =
        printerProperties?.paperFormats?.firstOrNull { it.id == paperFormatId }?.name ?: "Auto"

    private fun showPropertySheet(propertyType: PropertyType) {
        // No sheet opens before properties have arrived.
        val properties = printerProperties ?: return
        val items: List<PropertyItem> = when (propertyType) {
            // Duplex offers all three modes unless duplexSupported is false; then only 1 is
            // offered.
            PropertyType.DOUBLE_SIDED -> listOf(
                PropertyItem(1, R.string.prt_duplex_none, null, duplexMode == 1),
                PropertyItem(2, R.string.prt_duplex_long_edge, null, duplexMode == 2),
                PropertyItem(3, R.string.prt_duplex_short_edge, null, duplexMode == 3)
            ).filter { properties.duplexSupported != false || it.id == 1 }
            // Missing orientations default to portrait and landscape; any id other than 1 is
            // labelled landscape.
            PropertyType.ORIENTATION -> (properties.orientationsSupportedId ?: listOf(1, 2)).map {
                PropertyItem(it, if (it == 1) R.string.prt_orientation_portrait else R.string.prt_orientation_landscape, null, it == orientation)
            }
            // Resolutions are sorted as strings and numbered by their sorted position. The current
            // one is marked by name, because onPropertySelected stores the name rather than the
            // number.
            PropertyType.PRINT_QUALITY -> (properties.resolutions ?: emptyList()).sortedWith(SortByString()).mapIndexed { i, it ->
                PropertyItem(i, null, it, it == resolution)
            }
            // Paper formats without an id and trays without an index are left out; the rest are
            // sorted by name with null names first.
            PropertyType.PAPER_SIZE -> (properties.paperFormats ?: emptyList()).filter { it.id != null }.map {
                PropertyItem(it.id!!, null, it.name, it.id == paperFormatId)
            }.sortedWith(SortByNameValueFirst())
            PropertyType.TRAY -> (properties.trays ?: emptyList()).filter { it.index != null }.map {
                PropertyItem(it.index!!, null, it.name, it.index == trayIndex)
            }.sortedWith(SortByNameValueSecond())
        }
        PropertiesSheetFragment.create(this, propertyType, Bundle(), items)
            .show(supportFragmentManager, propertyType.name)
    }

    override fun onPropertySelected(item: PropertyItem, propertyType: PropertyType) {
        when (propertyType) {
            PropertyType.DOUBLE_SIDED -> duplexMode = item.id
            PropertyType.ORIENTATION -> orientation = item.id
            // A resolution item without a name falls back to "Auto".
            PropertyType.PRINT_QUALITY -> resolution = item.name ?: "Auto"
            PropertyType.PAPER_SIZE -> paperFormatId = item.id
            PropertyType.TRAY -> trayIndex = item.id
        }
        showOptions()
    }

    override fun onRangeSelected(allPages: Boolean, begin: Int, end: Int) {
        // (0, 0) stands for all pages in both the label and the job.
        pageRange = if (allPages) Pair(0, 0) else Pair(begin, end)
        showOptions()
    }

    /**
     * Stores the options as preferences, enqueues the job through the view model (a queue printer
     * holds it as a pull job) and goes back to the document list.
     */
    private fun print() {
        // Nothing happens until a document has been converted.
        val document = document ?: return
        // The server renders a Wi-Fi job for the printer's driver: without one the user is asked
        // for it in printer selection first.
        val printer = printer?.takeUnless { it is WifiPrinter && it.driverId == null } ?: return openPrinterSelection()
        // Copies fall back to 1 for an empty, non-numeric or non-positive entry: "3" gives 3,
        // while "0" or "x" gives 1.
        val copies = binding.copiesInput.text?.toString()?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val paperFormat = paperFormatName()
        // All pages send no range; any other selection is sent as e.g. "3-5".
        val pageRanges = if (pageRange.first == 0) null else "${pageRange.first}-${pageRange.second}"
        // Resizing applies only when the image settings were shown, that is, for an image
        // document.
        val isResizing = binding.mainImageSettings.visibility == View.VISIBLE && binding.resizeSwitch.isChecked
        // Duplex is on for modes 2 and 3; colour is passed as 2 and grayscale as 1.
        val printJobProperties = viewModel.createPrintJobProperties(
            copies, if (isColorSelected()) 2 else 1, orientation, duplexMode != 1, duplexMode,
            paperFormat, paperFormatId, resolution, trayIndex, pageRanges
        )
        // The colour preference is stored by the state's name, and the "Auto" paper id -1 is
        // stored as null.
        viewModel.setPreferredProperties(
            colorState.toString(), duplexMode, resolution, paperFormat,
            paperFormatId.takeIf { it != -1 }, orientation, trayIndex
        )
        viewModel.setPreferredImageSettings(binding.resizeSwitch.isChecked)
        // The printer is saved as last used before the job is sent.
        viewModel.insertOrUpdateLastUsedPrinter(printer)
        when (printer) {
            is WifiPrinter -> viewModel.printDocumentOverWifi(document, printer, printJobProperties, isResizing)
            is CalrevioPrinter -> viewModel.printDocument(
                document, printer.id!!, printer.name ?: "", printJobProperties, isResizing, printer.is_queue
            )
        }
        // The screen closes right after enqueueing, without waiting for a print result.
        returnToDocumentList()
    }

    /**
     * Started from the document list this just finishes; opened from another app (InitActivity
     * with EXTRA_OPEN_IN_FLAG) the document list is started first, as this is the task's root.
     */
    private fun returnToDocumentList() {
        if (intent.getBooleanExtra(InitActivity.extraOpenInFlag, false)) {
            val documentListIntent = Intent(this, SelectDocumentActivity::class.java)
            // The type list is passed on so the document list keeps the same filter.
            documentListIntent.putExtra(InitActivity.extraTypeList, intent.getStringExtra(InitActivity.extraTypeList))
            startActivity(documentListIntent)
        }
        finish()
    }

    companion object {
        private val TAG: String = PrintDialogActivity::class.java.simpleName

        /**
         * Lower-case extensions without a dot, matched against the converted document's extension.
         */
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "bmp", "gif")

        /**
         * State of the two colour radio buttons; the name is stored as the colour preference.
         */
        enum class ColorState {
            COLOR_SELECTED,
            GRAYSCALE_SELECTED,
            COLOR_SELECTED_GRAYSCALE_DISABLED,
            GRAYSCALE_SELECTED_COLOR_DISABLED,
            ALL_DISABLED,
            ALL_DISABLED_COLOR_SELECTED,
            ALL_DISABLED_GRAYSCALE_SELECTED
        }
    }

    /**
     * Elements are cast to PropertyItem, so any other type throws ClassCastException;
     * compareValues orders a null name first.
     */
    class SortByNameValueFirst<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PropertyItem).name, (o2 as PropertyItem).name)
        }
    }

    /**
     * Compares exactly as SortByNameValueFirst: by name, with null names first.
     */
    class SortByNameValueSecond<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PropertyItem).name, (o2 as PropertyItem).name)
        }
    }

    /**
     * Casts each element to String?, so it suits only string lists; null sorts first.
     */
    class SortByString<T> : Comparator<T?> {
        override fun compare(o1: T?, o2: T?): Int {
            return compareValues(o1 as String?, o2 as String?)
        }
    }

    /**
     * Builds an InitViewModel through Koin for use as a lazy initializer. The view model is looked
     * up in the owner's ViewModelStore within the owner's Koin scope, using the given extras or
     * the owner's default ones, plus the optional qualifier and parameters.
     */
    @OptIn(KoinInternalApi::class)
    class InitViewModelProvider(
        private val owner: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<InitViewModel> {
        @OptIn(KoinInternalApi::class)
        override operator fun invoke(): InitViewModel {
            val viewModelStore = owner.viewModelStore
            val creationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            val viewModelClass = InitViewModel::class
            val vm = resolveViewModel(viewModelClass, viewModelStore, null, creationExtras, qualifier, scope, parameters)
            return vm
        }
    }

    /**
     * Same lookup for CalrevioPrinterViewModel; this activity passes all options as null, so the
     * default extras and an unqualified definition apply.
     */
    @OptIn(KoinInternalApi::class)
    class CalrevioPrinterViewModelProvider(
        private val owner: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<CalrevioPrinterViewModel> {
        @OptIn(KoinInternalApi::class)
        override operator fun invoke(): CalrevioPrinterViewModel {
            val viewModelStore = owner.viewModelStore
            val creationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
            val scope = owner.getKoinScope()
            val viewModelClass = CalrevioPrinterViewModel::class
            val vm = resolveViewModel(viewModelClass, viewModelStore, null, creationExtras, qualifier, scope, parameters)
            return vm
        }
    }

    /**
     * Same lookup for ConvertContentIntentViewModel, written as a single call.
     */
    @OptIn(KoinInternalApi::class)
    class ConvertContentIntentViewModelProvider(
        private val owner: ComponentActivity,
        private val qualifier: Qualifier?,
        private val extrasProducer: (() -> CreationExtras)?,
        private val parameters: (() -> ParametersHolder)?
    ) : Function0<ConvertContentIntentViewModel> {
        @OptIn(KoinInternalApi::class)
        override operator fun invoke(): ConvertContentIntentViewModel {
            return resolveViewModel(
                    ConvertContentIntentViewModel::class,
                    owner.viewModelStore,
                    null,
                    extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras,
                    qualifier,
                    owner.getKoinScope(),
                    parameters
            )
        }
    }

    /**
     * Adapts a plain lambda to Observer. Equality and hash go by the wrapped function, so two
     * wrappers of the same function count as the same observer.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) :  Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate() = function
        override fun onChanged(value: Any?) = function.invoke(value)

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && (functionDelegate == other.functionDelegate)
        }
        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
}
