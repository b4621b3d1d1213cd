/*
 * Shows the user's print jobs by merging local journal entries, observed from the database, with
 * held pull-printing jobs fetched from the server in pages of 100. It also lets the user pick a
 * file to print, release held jobs on a scanned printer, and rate finished jobs. onCreate wires
 * the views, adapter and observers before loadInitialJobs sends the first page request. Server
 * replies arrive on view-model LiveData streams and are handled only when uniqueIdProvider accepts
 * their request id. refreshEntriesList combines allEntries and journalEntries and is the one place
 * the adapter's list is set, while the shared companion errorCode drives the error banner in
 * onResume.
 */
package com.velbetec.calrevio.documents

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.card.MaterialCardView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.exception.NoConnectivityException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.ui.JournalAdapter2
import com.velbetec.calrevio.printing.calrevioPrint.ui.JournalBottomSheet
import com.velbetec.calrevio.printing.calrevioPrint.ui.JournalViewHolder2
import com.velbetec.calrevio.printing.calrevioPrint.ui.FeedbackSheetFragment
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintJobBaseActivity
import com.velbetec.calrevio.settings.SettingsActivity
import com.velbetec.calrevio.util.ReviewPromptManager
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.FirebaseViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import app.databinding.JournalFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import calrevio.state.DeletePullPrintingJobErrorState
import calrevio.state.DeletePullPrintingJobResultState
import calrevio.state.EmptyState
import calrevio.state.ScreenState
import calrevio.state.GetCalrevioPrinterPropertiesErrorState
import calrevio.state.GetCalrevioPrinterPropertiesResponseState
import calrevio.state.GetPullPrintingJobErrorState
import calrevio.state.GetPullPrintingJobResultState

/**
 * Serves as the callback target for both JournalBottomSheet and FeedbackSheetFragment.
 * JournalBottomSheet uses it for paging, printer properties and print selection, and
 * FeedbackSheetFragment for reason or free-text feedback. Both fragments are created with this
 * activity as their listener.
 */
class SelectDocumentActivity : PrintJobBaseActivity(), JournalBottomSheet.Callbacks, FeedbackSheetFragment.FeedbackFragmentListener {
    private lateinit var binding: JournalFragmentBinding

    /**
     * Set once the release bottom sheet or a no-jobs dialog has appeared for the scanned printer,
     * so neither repeats on later page results. It is saved under KEY_SHOWN_SHEET so it survives
     * recreation.
     */
    private var isSheetShown = false
    private var bottomSheetFragment: JournalBottomSheet? = null

    private var journalAdapter: JournalAdapter2? = null

    /**
     * The first properties entry for the scanned printer, given to the bottom sheet through
     * getPrinterProperties. It stays null until a GetCalrevioPrinterPropertiesResponseState is
     * accepted.
     */
    private var printerProperties: PrinterProperties? = null

    private var isShadowShown = false
    /**
     * isExpanded tells whether the feedback banner has pushed the content down. expandedHeight and
     * collapsedHeight are measured on the first toggleFeedbackBanner call only, guarded by
     * sizesMeasured.
     */
    private var isExpanded = false
    private var expandedHeight = 0f
    private var collapsedHeight = 0f
    private var sizesMeasured = false
    private var feedbackSheet: FeedbackSheetFragment? = null
    /**
     * The journal entry that feedback refers to. It is set by a FEEDBACK row action or when a
     * Wi-Fi job newly turns SUCCESS, and showFeedbackLayout reads it with !!.
     */
    private var selectedEntry: JournalEntry? = null
    /**
     * Offset of the next server page. It resets to 0 for a fresh load and grows by pageSize after
     * each result, so with 250 jobs it runs 0, 100, 200, 300.
     */
    private var pageOffset: Int = 0
    /**
     * Prevents overlapping job requests. It is set just before a request and cleared only by the
     * job result handler or the job error handler.
     */
    private var isLoading = false
    /**
     * Set by onResume when there is no error and consumed by the next refreshEntriesList, which
     * then scrolls the list to its first row.
     */
    private var scrollToTopPending = false

    /**
     * Supplies the id attached to each view-model request. Every server-state handler below acts
     * only when isKnownId accepts the state's uniqueId.
     */
    val uniqueIdProvider = UniqueIdProvider()
    private val initViewModel by viewModel<InitViewModel>()
    private val printerViewModel by viewModel<CalrevioPrinterViewModel>()
    private val initViewModelAlt by viewModel<InitViewModel>()
    private val firebaseViewModel by viewModel<FirebaseViewModel>()

    /**
     * Compares the incoming list with allEntries, which must still hold the previous snapshot,
     * looking only at entries without a pullPrintingJobId. It returns true for the first entry
     * that is SUCCESS now and existed before in another state, such as job 7 moving from QUEUED to
     * SUCCESS, and stores that entry in selectedEntry. An entry that first appears already in
     * SUCCESS does not count.
     */
    private fun hasNewlySucceededEntry(list: List<JournalEntry>): Boolean {
        val oldList = allEntries.filter { it.pullPrintingJobId == null }
        val newList = list.filter { it.pullPrintingJobId == null }
        for (newEntry in newList) {
            val oldEntryJob = oldList.find { it.job_id == newEntry.job_id }
            if (newEntry.state == "SUCCESS" && oldEntryJob != null && oldEntryJob.state != "SUCCESS") {
                selectedEntry = newEntry
                return true
            }
        }
        return false
    }

    /**
     * Sets errorCode to -3 and shows the error banner with the organization message from the
     * intent. onResume runs after onCreate and replaces that text with the
     * document_error_organization string for code -3.
     */
    private fun checkOrganizationError(): Unit {
        if (intent.hasExtra("EXTRA_ORGANIZATION_ERROR")) {
            errorCode = -3
            binding.errorContainer.errorContainerText.text = intent.getStringExtra("EXTRA_ORGANIZATION_ERROR")
            binding.errorContainer.root.visibility = View.VISIBLE
        }
    }

    /**
     * A held job (WAITING_FOR_PULL) is deleted on the server when it carries a pullPrintingJobId;
     * without one, only the first page is reloaded. An entry in any other state is deleted from
     * the local journal by job_id.
     */
    private fun deleteEntry(entry: JournalEntry) {
        if (entry.state == "WAITING_FOR_PULL") {
            if (entry.pullPrintingJobId != null) {
                printerViewModel.deletePullPrintingJob(uniqueIdProvider.getUniqueId(), entry.pullPrintingJobId!!)
            } else {
                getPullPrintingJobsPage(0)
            }
        } else {
            printerViewModel.deleteJournalById(entry.job_id)
        }
    }

    private fun getPullPrintingPrinterId(): String? {
        return intent.getStringExtra("extraPullPrintingPrinterId")
    }

    /**
     * Requests one page of held jobs. A nonzero offset at or past totalCount is ignored, and since
     * totalCount starts at -1, only offset 0 gets through before the first reply. Later offsets
     * turn on the footer spinner even when a request is already running, and the next accepted
     * result turns it off.
     */
    private fun getPullPrintingJobsPage(offset: Int) {
        Log.d(TAG, "getPullPrintingJobsPage offset: $offset, (absolute count: $totalCount)")
        if (offset != 0 && offset >= totalCount) return

        if (offset == 0) {
            // The offset resets only when no request is running, so a refresh during a page load
            // keeps that load's offset.
            if (!isLoading) pageOffset = 0
        } else {
            journalAdapter!!.setFooterLoading(true)
        }

        if (!isLoading) {
            isLoading = true
            Log.d(TAG, "getPullPrintingJobsPage start request")
            // The reply arrives as GetPullPrintingJobResultState or GetPullPrintingJobErrorState
            // on the observers registered in setLiveDataObserver.
            printerViewModel.getPullPrintingJobs(uniqueIdProvider.getUniqueId(), pageSize, offset)
        }
    }

    /**
     * The latest snapshot of the local journal as emitted by observeAllJournalEntries, replaced as
     * a whole on each emission.
     */
    private val allEntries = mutableListOf<JournalEntry>()
    /**
     * Server pull-printing jobs collected across pages. It is cleared when a page arrives while
     * pageOffset is 0.
     */
    private val journalEntries = mutableListOf<JournalEntry>()
    /**
     * The server's total job count, taken from the latest page. It is -1 until the first page is
     * received.
     */
    private var totalCount = -1
    private val pageSize = 100

    companion object {
        const val KEY_DATA = "keyData"
        const val KEY_SHOWN_SHEET: String = "extraShownSheet"

        private const val PERMISSION_REQUEST_CODE = 1901202201
        private const val CAMERA_PERMISSION_DIALOG = 1
        private const val SETTINGS_PERMISSION_DIALOG = 2

        private val TAG = SelectDocumentActivity::class.java.simpleName

        /**
         * Shared by every instance. 0 means no error, while -3, -2 and -1 choose the banner text
         * in onResume. It is saved and restored with instance state, and reset by
         * printAFileClicked, onDestroy and the banner button.
         */
        var errorCode = 0
    }

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    private var filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePicked(result)
        }

    /**
     * Only a RESULT_OK result that carries an Intent passes its Uri to openPrintDialog; a
     * cancelled picker does nothing.
     */
    private fun onFilePicked(result: ActivityResult) {
        val data: Intent? = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            Log.d(TAG, "REQUEST_CODE_PICK_DOCUMENT: ${data.data!!}")
            openPrintDialog(data.data)
        }
    }

    /**
     * Sets the picked Uri as the intent's data and forwards this activity's extraTypeList extra
     * unchanged to PrintDialogActivity.
     */
    private fun openPrintDialog(uri: Uri?) {
        val intent = Intent(this, PrintDialogActivity::class.java)
        intent.data = uri
        intent.putExtra("extraTypeList", getIntent().getStringExtra("extraTypeList"))
        startActivity(intent)
    }

    /**
     * Builds the adapter only on the first call and reuses it after that, then attaches it to the
     * list; row actions come back through the callbacks below. It runs before setLiveDataObserver
     * because the data handlers call journalAdapter with !!.
     */
    private fun setupJournalAdapter() {
        if (journalAdapter == null) {
            journalAdapter = JournalAdapter2(this, initViewModelAlt.isUserVerified(), initViewModelAlt.isPrintLaterAvailable(), object: JournalViewHolder2.Callbacks {
                override fun onAction(response: Any) {
                    if (response is JournalViewHolder2.JournalAction) {
                        val entry = response.parent.model as JournalEntry

                        when (response.type) {
                            JournalViewHolder2.ActionType.RETRY -> printerViewModel.retryPrintFromJournal(entry)
                            // CANCEL needs the entry to carry both workmanager_tag and
                            // notification_id, since both are unwrapped with !!.
                            JournalViewHolder2.ActionType.CANCEL -> printerViewModel.scheduleWorkManagerTag(entry.workmanager_tag!!, entry.job_id, entry.notification_id!!)
                            JournalViewHolder2.ActionType.PULL -> {
                                val isVerifiedAllowed = ManagedConfiguration.disallowPullPrintingReleaseRestriction.readValue() ?: false
                                // The not-verified banner applies only with print later, and only
                                // when the user is unverified or pull printing is restricted.
                                val showNotVerifiedBanner = initViewModel.isPrintLaterAvailable() && (!initViewModel.isUserVerified() || isVerifiedAllowed)
                                startPullPrinting(entry, showNotVerifiedBanner)
                            }
                            JournalViewHolder2.ActionType.DELETE -> deleteEntry(entry)
                            JournalViewHolder2.ActionType.FEEDBACK -> {
                                selectedEntry = entry
                                updateFeedbackSheet()
                            }
                            else -> {}
                        }
                    }
                }

                // True while the server reports more jobs than have been requested so far, for
                // example totalCount 250 with pageOffset 200.
                override val isActive: Boolean
                    get() = totalCount > pageOffset
            })
        }

        binding.journalList.adapter = journalAdapter
        Log.d(TAG, "rvJournalFragment adapter set")
    }

    /**
     * Shrinks the print FAB once the list leaves the top and extends it again at the top or on any
     * upward scroll. The toolbar shadow follows whether scrollY is nonzero.
     */
    private fun setupFabAndScroll() {
        binding.printDocumentFab.setOnClickListener {
            printAFileClicked()
        }
        binding.journalScroll.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY != 0) {
                if (binding.printDocumentFab.isExtended) binding.printDocumentFab.shrink()
            }
            if (!binding.printDocumentFab.isExtended && (scrollY == 0 || scrollY < oldScrollY)) binding.printDocumentFab.extend()
            updateShadow(scrollY != 0)
        })
    }

    /**
     * Only starts the review prompt task; no banner view is set up here.
     */
    private fun setupPrintBanners() {
        val reviewPrompt = ReviewPromptManager()
        reviewPrompt.triggerReviewTask(this)
    }

    /**
     * Shows both not-verified cards only to unverified users. Closing the print tip fades it and
     * then slides the content up into its place. Closing the empty-state card only fades it to
     * transparent, so it keeps its space in the layout.
     */
    private fun setupVerifiedBanners() {
        var cardPrintTip = binding.printJobVerifiedContainer.root
        var cardReviewIt = binding.emptyVerifiedContainer.root

        if (initViewModelAlt.isUserVerified()) {
            cardPrintTip.visibility = View.GONE
            cardReviewIt.visibility = View.GONE
        } else {
            cardPrintTip.visibility = View.VISIBLE
            cardReviewIt.visibility = View.VISIBLE
        }

        binding.printJobVerifiedContainer.closeNotVerifiedIcon.setOnClickListener {
            hideBannerAndSlideContent(cardPrintTip)
        }

        binding.emptyVerifiedContainer.closeNotVerifiedIcon.setOnClickListener {
            cardReviewIt.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
        }
    }

    /**
     * The slide distance is the notice text's height plus its top and bottom margins plus the
     * card's top margin, with any missing margin counted as 0. With 48 px of text, 8 px margins
     * and a 16 px card margin, the content moves up 80 px. The slide starts only after the 500 ms
     * fade has finished.
     */
    private fun hideBannerAndSlideContent(card: MaterialCardView) {
        val text = binding.printJobVerifiedContainer.notVerifiedText

        val fullHeight = text.height + (text.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.let { it ?: 0 } + (text.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let { it ?: 0 } + (card.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin.let { it ?: 0 }
        val targetHeight = fullHeight

        card.animate()
                .alpha(0f)
                .setDuration(500)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    slideContentUp(card, targetHeight.toFloat())
                }
                .start()
    }

    /**
     * Moves the card, title and list by the same negative translation so they stay aligned. Their
     * layout positions do not change.
     */
    private fun slideContentUp(card: MaterialCardView, targetHeight: Float) {
        card.animate().translationY(-targetHeight).setDuration(500).setInterpolator(DecelerateInterpolator()).start()
        binding.journalTitle.animate().translationY(-targetHeight).setDuration(500).setInterpolator(DecelerateInterpolator()).start()
        binding.journalList.animate().translationY(-targetHeight).setDuration(500).setInterpolator(DecelerateInterpolator()).start()
    }

    /**
     * Shows the account error when the activity was opened for a scanned pull printer by an
     * unverified user, unless the sheet was already shown before a recreation. The first page is
     * requested in every case.
     */
    private fun loadInitialJobs() {
        if (getPullPrintingPrinterId() != null && !initViewModelAlt.isUserVerified() && !isSheetShown) {
            DialogHelper(this).showAccountError()
        }
        getPullPrintingJobsPage(0)
    }

    /**
     * Swipe-to-refresh reloads from offset 0. The spinner is stopped by the job result handler or
     * the job error handler.
     */
    private fun setupRefresh() {
        binding.journalRefresh.setOnRefreshListener {
            Log.d(TAG, "srlJournalFragment.setOnRefreshListener")
            getPullPrintingJobsPage(0)
        }
    }

    /**
     * Requests the next page once the scroll view can no longer scroll down. The scrollY check
     * stops a list that never scrolls from firing this. Repeated bottom events are absorbed by the
     * isLoading and totalCount checks in getPullPrintingJobsPage.
     */
    private fun setupScrollListener() {
        binding.journalScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY != 0) {
                if (!binding.journalScroll.canScrollVertically(1)) {
                    getPullPrintingJobsPage(pageOffset)
                }
            }
        })
    }

    /**
     * Puts the banner in its question form, naming selectedEntry's document, which must be
     * non-null. It then sets the banner's height to the expanded height that toggleFeedbackBanner
     * measured before calling this.
     */
    private fun showFeedbackLayout() {
        binding.feedbackContainer.background = AppCompatResources.getDrawable(App.context!!, R.drawable.feedback_tip_background)
        binding.feedbackTitle.text = App.context!!.getString(R.string.feedback_rate_calrevio)
        binding.feedbackText.text = App.context!!.getString(R.string.feedback_rate_calrevio_description, selectedEntry!!.document_name)
        binding.feedbackCloseButton.visibility = View.VISIBLE
        binding.feedbackNegativeButton.visibility = View.VISIBLE
        binding.feedbackPositiveButton.visibility = View.VISIBLE

        val rateLayoutParams = binding.feedbackContainer.layoutParams
        rateLayoutParams.height = expandedHeight.toInt()
        binding.feedbackContainer.layoutParams = rateLayoutParams
    }

    /**
     * Switches the banner to its thank-you form, shrinks it to collapsedHeight and later removes
     * it. Example: with expanded 300, collapsed 200 and the shown banner at translation 300, the
     * first animation moves it to 200. Three seconds later the banner, title and list all move
     * back to 0.
     */
    private fun hideFeedbackLayout() {
        var animated = false
        binding.feedbackContainer.background = AppCompatResources.getDrawable(App.context!!, R.drawable.feedback_done_tip_background)
        binding.feedbackTitle.text = App.context!!.getString(R.string.feedback_rate_calrevio_completed_title)
        binding.feedbackText.text = App.context!!.getString(R.string.feedback_rate_calrevio_completed_text)
        binding.feedbackNegativeButton.visibility = View.INVISIBLE
        binding.feedbackPositiveButton.visibility = View.INVISIBLE
        binding.feedbackCloseButton.visibility = View.INVISIBLE

        val rateLayoutParams = binding.feedbackContainer.layoutParams
        rateLayoutParams.height = collapsedHeight.toInt()
        binding.feedbackContainer.layoutParams = rateLayoutParams
        binding.feedbackContainer.animate()
            .translationY(binding.feedbackContainer.translationY - (expandedHeight - collapsedHeight))
            .setDuration(500)
            .withEndAction {
                // Shows the completed banner for three seconds, then moves it and the list back
                // up once. sleep blocks only this worker thread; the views change on the UI thread.
                object : Thread() {
                    override fun run() {
                        sleep(3000)
                        runOnUiThread {
                            if (!animated) {
                                animated = true
                                val targetY = binding.feedbackContainer.translationY - collapsedHeight
                                // Hidden once it has slid out, as in toggleFeedbackBanner.
                                binding.feedbackContainer.animate().translationY(targetY).setDuration(500)
                                    .withEndAction {
                                        binding.morphingFixView.visibility = View.GONE
                                        binding.feedbackContainer.visibility = View.GONE
                                    }
                                binding.journalTitle.animate().translationY(targetY).setDuration(500)
                                binding.journalList.animate().translationY(targetY).setDuration(500)
                                // Clears isExpanded so that updateShadow(false) can hide the
                                // shadow and a later toggle starts from the collapsed state.
                                isExpanded = false
                                updateShadow(false)
                            }
                        }
                    }
                }.start()
            }
    }

    private fun showFilePickerFlow() {
        // When disableAppPrintingRestriction is unset or false, the system picker opens for any
        // MIME type. Otherwise a restriction dialog is shown instead, chosen by
        // disablePrintProviderRestriction.
        val isCloudEnabled = ManagedConfiguration.disableAppPrintingRestriction.readValue() ?: false
        if (!isCloudEnabled) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
            }
            // The chooser wraps the GET_CONTENT intent, and its result reaches onFilePicked
            // through filePickerLauncher.
            val chooser = Intent.createChooser(intent, "Choose a file")
            filePickerLauncher.launch(chooser)
        } else {
            val isSecondPage = ManagedConfiguration.disablePrintProviderRestriction.readValue() ?: false
            if (isSecondPage) {
                DialogHelper(this).showRestrictionError(getString(R.string.settings_title))
            } else {
                DialogHelper(this).showRestrictedFeatureError()
            }
        }
    }

    /**
     * Starts with the job list visible and the empty state hidden; refreshEntriesList swaps them
     * once data is known.
     */
    private fun initViews() {
        binding.printJobLayout.visibility = View.VISIBLE
        binding.emptyPrintJobLayout.visibility = View.GONE
        binding.journalTitle.visibility = View.VISIBLE
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.my_print_jobs)
    }

    /**
     * From API 33 on, image access is requested through the per-media permission; older versions
     * fall back to READ_EXTERNAL_STORAGE.
     */
    private val mediaPermission: String
        get() = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"

    /**
     * Clears any stored error first. The picker opens directly when the media permission is
     * already held; otherwise the flow continues in onRequestPermissionsResult.
     */
    private fun printAFileClicked() {
        Log.d(TAG, "printAFileClicked")
        SelectDocumentActivity.errorCode = 0

        // getting permissions for printing a file
        Log.d(TAG, "checkSelfPermission")
        val permission = mediaPermission

        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "requestPermissions")
            requestPermissions(arrayOf(permission), SelectDocumentActivity.PERMISSION_REQUEST_CODE)
        } else {
            Log.d(TAG, "checkSelfPermission ok")
            showFilePickerFlow()
        }
    }

    /**
     * Passes each selected entry, in list order, to the inherited printJournalEntry with the same
     * printer properties.
     */
    private fun printEntries(entries: List<JournalEntry>, printerPropertiesOrdered: PrinterProperties) {
        entries.forEach {
            printJournalEntry(it, printerPropertiesOrdered)
        }
    }

    /**
     * Sorts newest date first: for dates 10 and 12 it compares 12 with 10, so 12 comes first. When
     * either date is null the pair counts as equal on date, and ascending job_id decides the
     * order.
     */
    private fun journalEntryComparator(): Comparator<JournalEntry> {
        return Comparator<JournalEntry> { p0, p1 ->
            if (p0!!.date==null || p1!!.date==null) {
                return@Comparator 0;
            } else {
                return@Comparator p1.date!!.compareTo(p0.date!!)
            }
        }.then(compareBy { it.job_id })
    }

    private fun markScrollToTopPending() {
        scrollToTopPending = true
    }

    @Synchronized
    private fun refreshEntriesList() {
        val fullList = mutableListOf<JournalEntry>()
        fullList.addAll(allEntries)
        journalEntries.forEach { jobEntry ->
            val rootEntries = allEntries.filter { it.pullPrintingJobId == jobEntry.pullPrintingJobId }
            // The elvis operator adds jobEntry only when find returns null; the resulting value is
            // never used.
            val finished = rootEntries.find { it.deleteAfterPrint == true } ?: fullList.add(jobEntry)
        }

        Log.d(TAG, "entries set: ${fullList.size}")

        if (fullList.size > 0) {
            binding.printJobLayout.visibility = View.VISIBLE
            binding.emptyPrintJobLayout.visibility = View.GONE
        } else {
            binding.printJobLayout.visibility = View.GONE

            // Chooses the description text by night mode. If uiMode cannot be read, no text is
            // set.
            val currentNightMode = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                    // Night mode is not active, we're using the light theme
                    binding.descriptionText.setText(HtmlCompat.fromHtml(getString(R.string.description_of_empty_list), 0), TextView.BufferType.SPANNABLE)
                Configuration.UI_MODE_NIGHT_YES ->
                    // Night mode is active, we're using dark theme
                    binding.descriptionText.setText(HtmlCompat.fromHtml(getString(R.string.description_of_empty_list_with_image), 0), TextView.BufferType.SPANNABLE)
            }

            binding.emptyPrintJobLayout.visibility = View.VISIBLE
        }

        // journalAdapter is created in onCreate before any data handler can reach this line.
        journalAdapter!!.setJournalList(fullList.sortedWith(journalEntryComparator()))

        if (scrollToTopPending) {
            scrollToTopPending = false
            binding.journalList.scrollToPosition(0)
        }

        // Under forceSuccessfulJobDeletionRestriction, each local entry in SUCCESS is deleted from
        // the journal after the list has been set, so it still appears in this pass.
        val deletePrintJobsAfterPrint = ManagedConfiguration.forceSuccessfulJobDeletionRestriction.readValue() ?: false

        if (deletePrintJobsAfterPrint) {
            allEntries.forEach {
                if (it.state == "SUCCESS") {
                    printerViewModel.deleteJournalById(it.job_id)
                }
            }
        }
    }

    /**
     * Registers five lifecycle-bound observers: the local journal, the server result stream, the
     * server error stream, and two feedback streams.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setLiveDataObserver() {
        // On each journal emission, chooses between refetching the server jobs from offset 0 and
        // only redrawing. It refetches in three cases: there are fewer PULL_PRINTING entries than
        // before; an old entry with the pullPrintingFlag marker has disappeared; or a new marker
        // entry with no old match is in any state other than QUEUED. Example: old marker jobs 1
        // and 2, new 1, 2 and 3, where 3 is QUEUED, only redraws.
        printerViewModel.observeAllJournalEntries().observe(this) {

            val oldReleasePullEntries = allEntries.filter { !it.pullPrintingJobId.isNullOrBlank() && it.pullPrintingJobId == "pullPrintingFlag" }

            val newReleasePullEntries = it.filter { !it.pullPrintingJobId.isNullOrBlank() && it.pullPrintingJobId == "pullPrintingFlag" }
            val newReleasePullEntriesList = mutableListOf<JournalEntry>()
            newReleasePullEntriesList.addAll(newReleasePullEntries)

            val oldAllEntriesList = allEntries.filter { it.printer_type == "PULL_PRINTING" }
            val newAllEntriesList = it.filter { it.printer_type == "PULL_PRINTING" }
            val newAllWifiList = it.filter { it.printer_type == "WIFI" }

            // Must run before allEntries is replaced because it reads the previous snapshot. A
            // newly successful Wi-Fi job triggers the feedback check for that entry.
            if(hasNewlySucceededEntry(newAllWifiList)){
                firebaseViewModel.checkFeedbackBanner(uniqueIdProvider.getUniqueId(), selectedEntry!!)
            }

            allEntries.clear()
            allEntries.addAll(it)

            Log.d(TAG, "oldReleasePullEntriesList ${oldAllEntriesList.size} newReleasePullEntriesList ${newAllEntriesList.size}")
            var update = oldAllEntriesList.size > newAllEntriesList.size

            if (!update) {
                for (oldJobEntry in oldReleasePullEntries) {
                    val searchedJobOnReleasePort = newReleasePullEntriesList.find { it.job_id == oldJobEntry.job_id }

                    if (searchedJobOnReleasePort == null) {
                        Log.d(TAG, "no entries in newList Found for ${oldJobEntry.job_id}")
                        update = true
                        break
                    } else {
                        Log.d(TAG, "entries in newList Found for ${oldJobEntry.job_id}")
                        // Removing each match means one new entry cannot match two old ones with
                        // the same job_id. Whatever remains afterwards is the set of newly added
                        // marker entries.
                        newReleasePullEntriesList.remove(searchedJobOnReleasePort)
                    }
                }

                if (!update && newReleasePullEntriesList.size > 0) {
                    Log.d(TAG, "newList bigger the 0 size is ${newReleasePullEntriesList.size}")
                    update = newReleasePullEntriesList.any {
                        Log.d(TAG, "entry state =  ${it.state}")
                        it.state != "QUEUED"
                    }
                }
            }

            if (update) {
                Log.d(TAG, "GetPullPrintingJobResultState")
                getPullPrintingJobsPage(0)
            } else {
                refreshEntriesList()
            }
        }

        // Results arrive on the repository's result stream, errors on its error stream.
        printerViewModel.observeDiscoveryStatus().observe(this) {
            when (it) {
                is GetPullPrintingJobResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        Log.d(TAG, "GetPullPrintingJobResultState")
                        journalAdapter!!.setFooterLoading(false)

                        // pageOffset still belongs to the page just received, so 0 means a fresh
                        // first page replaces the jobs collected so far.
                        if (pageOffset == 0) {
                            journalEntries.clear()
                        }

                        if (it.pullPrintingJobs != null) {
                            // totalCount is updated from every page, so isLastPage and isActive
                            // follow the server's latest count.
                            totalCount = it.pullPrintingJobs!!.count
                            val newEntries = printerViewModel.toJournalEntries(it.pullPrintingJobs!!)

                            journalEntries.addAll(newEntries)

                            // An open bottom sheet is given only the entries from later pages; the
                            // first page is not pushed to it here.
                            bottomSheetFragment?.let { fragment ->
                                if (fragment.isVisible && pageOffset != 0) {
                                    bottomSheetFragment!!.addEntries(newEntries)
                                }
                            }
                        }

                        // Advanced even when the reply carries no jobs, for example from 0 to 100.
                        pageOffset += pageSize
                        binding.journalRefresh.isRefreshing = false

                        // The printer checks run only until the sheet or a no-jobs dialog has been
                        // shown once.
                        if (isSheetShown.not()) {

                            val scannerType = intent.getStringExtra("extraScanFirstType")
                            val managedConfiguration = ManagedConfiguration
                            val isQrEnabled = managedConfiguration.disallowPullPrintingReleaseRestriction.readValue() ?: false
                            val isNfcEnabled = managedConfiguration.disallowChangePrinterRestriction.readValue() ?: false
                            val nfcId = managedConfiguration.defaultPrinterIdRestriction.readValue() ?: ""
                            val isSecondPageRestriction = managedConfiguration.disallowNfcReleaseRestriction.readValue() ?: false
                            val isSecondPageQrRestriction = managedConfiguration.disallowQrCodeReleaseRestriction.readValue() ?: false
                            val printerId = getPullPrintingPrinterId()

                            // These checks apply only when the activity was opened for a scanned
                            // printer.
                            if (printerId != null) {
                                // No jobs are held for this printer. The dialog depends on
                                // disallowPullPrintingReleaseRestriction first, then on how the
                                // printer was scanned.
                                // An unrecognised scanner type shows no dialog.
                                if (journalEntries.isEmpty()) {
                                    if (isQrEnabled) {
                                        DialogHelper(this).showRestrictionError(getString(R.string.nfc_content))
                                    } else if (scannerType == "NFC_SCAN") {
                                        if (isSecondPageRestriction) {
                                            DialogHelper(this).showRestrictionError(getString(R.string.nfc_scan_restricted))
                                        } else {
                                            DialogHelper(this).showServerError()
                                        }
                                    } else if (scannerType == "QR_SCAN") {
                                        if (isSecondPageQrRestriction) {
                                            DialogHelper(this).showRestrictionError(getString(R.string.qr_content))
                                        } else {
                                            DialogHelper(this).showServerError()
                                        }
                                    }
                                    isSheetShown = true
                                } else {
                                    // When jobs exist, the restrictions are checked in the same
                                    // order. If none applies, the printer's properties are
                                    // requested, and that reply opens the bottom sheet.
                                    // isSheetShown stays false on this path until the reply
                                    // arrives.
                                    if (isQrEnabled) {
                                        DialogHelper(this).showRestrictionError(getString(R.string.nfc_content))
                                    } else if (scannerType == "NFC_SCAN") {
                                        if (isSecondPageRestriction) {
                                            DialogHelper(this).showRestrictionError(getString(R.string.nfc_scan_restricted))
                                        } else if (isNfcEnabled) {
                                            // When the app is limited to one configured printer, a
                                            // scanned ID that differs from defaultPrinterIdRestriction is
                                            // refused. A missing configured ID counts as the empty
                                            // string.
                                            if (nfcId != printerId) {
                                                DialogHelper(this).showRestrictionError(getString(R.string.home_screen_nfc_content_single))
                                            } else {
                                                printerViewModel.getPrinterProperties(uniqueIdProvider.getUniqueId(), printerId)
                                            }
                                        } else {
                                            printerViewModel.getPrinterProperties(uniqueIdProvider.getUniqueId(), printerId)
                                        }

                                    } else if (scannerType == "QR_SCAN") {
                                        if (isSecondPageQrRestriction) {
                                            DialogHelper(this).showRestrictionError(getString(R.string.qr_content))
                                        } else if (isNfcEnabled) {
                                            if (nfcId != printerId) {
                                                DialogHelper(this).showRestrictionError(getString(R.string.home_screen_nfc_content_single))
                                            } else {
                                                printerViewModel.getPrinterProperties(uniqueIdProvider.getUniqueId(), printerId)
                                            }
                                        } else {
                                            printerViewModel.getPrinterProperties(uniqueIdProvider.getUniqueId(), printerId)
                                        }
                                    }
                                }
                            }
                        }

                        // Runs for every accepted page so the list shows the combined entries
                        // after each one; isLoading is cleared only after this.
                        refreshEntriesList()

                        isLoading = false
                    }
                }
                is GetCalrevioPrinterPropertiesResponseState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        // Only the first properties entry is kept. The sheet opens once per
                        // activity state, even if properties are fetched again.
                        printerProperties = it.properties!![0]
                        if (!isSheetShown) {
                            isSheetShown = true
                            val fragmentManager = supportFragmentManager
                            // The sheet gets this activity as its Callbacks and an empty Bundle.
                            bottomSheetFragment = JournalBottomSheet.newInstance(this, Bundle())
                            bottomSheetFragment!!.show(fragmentManager, bottomSheetFragment!!.tag)
                        }
                    }
                }
                is DeletePullPrintingJobResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        Log.d(TAG, "DeletePullPrintingJobResultState")
                        // A successful delete reloads the first page so the removed job leaves the
                        // list.
                        getPullPrintingJobsPage(0)
                    }
                }
                else -> {}
            }
        }

        printerViewModel.observeDiscoveryState().observe(this) {
            when (it) {
                is GetPullPrintingJobErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        // Stops the refresh spinner and clears isLoading below so the next refresh
                        // or scroll can try again. Only a connectivity failure shows a dialog.
                        binding.journalRefresh.isRefreshing = false
                        Log.e(TAG, "GetPullPrintingJobErrorState: ${it.exception.message}")
                        if (it.exception is NoConnectivityException) {
                            DialogHelper(this).showNetworkError()
                        }
                        isLoading = false
                    }
                }
                is GetCalrevioPrinterPropertiesErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        if (it.exception is NoConnectivityException) {
                            DialogHelper(this).showNetworkError()
                        } else {
                            DialogHelper(this).showPrinterError()
                        }
                    }
                }
                is DeletePullPrintingJobErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        Log.e(TAG, "DeletePullPrintingJobErrorState. ${it.errorMessage}")
                        // A failed delete also reloads the first page and redraws every row.
                        getPullPrintingJobsPage(0)
                        journalAdapter!!.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        }

        firebaseViewModel.observeFeedbackState().observe(this) {
            when (it) {
                is ScreenState.CheckForFeedbackResultState -> {
                    // The banner opens only when the check says to show it; selectedEntry was set
                    // by hasNewlySucceededEntry before the check was sent.
                    if (uniqueIdProvider.isKnownId(it.uniqueId) && it.show) {
                        updateFeedbackSheet()
                    }
                }
                is ScreenState.FailReasonsResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        val fragmentManager = supportFragmentManager
                        val failReasons = it.failReasons
                        val bundle = Bundle()
                        // Copies each fail-reason key and value into the Bundle that is passed to
                        // the feedback sheet.
                        for (key in failReasons.keys) {
                            bundle.putString(key, failReasons[key])
                        }
                        feedbackSheet = FeedbackSheetFragment.newInstance(this, bundle)
                        feedbackSheet!!.show(fragmentManager, feedbackSheet!!.tag)
                    }
                }
                is ScreenState.FailReasonsErrorState, is ScreenState.DefaultFirebaseViewState -> {}
            }
        }

        firebaseViewModel.observeFailReasonsErrorState().observe(this) {
            when (it) {
                is ScreenState.FailReasonsErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        // When the fail reasons cannot be loaded, negative feedback is sent with
                        // the reason "unknown" and the banner switches to its thank-you state.
                        onReasonSelected("unknown")
                    }
                }
                is ScreenState.CheckForFeedbackResultState, is ScreenState.FailReasonsResultState,
                is ScreenState.DefaultFirebaseViewState -> {}
            }
        }
    }

    /**
     * Fades the toolbar shadow in or out only when its state changes, using isShadowShown to skip
     * repeats. While the feedback banner is expanded, the shadow is turned back on, so scrolling
     * to the top does not hide it.
     */
    private fun updateShadow(show: Boolean) {
        if (!isShadowShown && show) {
            Log.d(TAG, "show Shadow")
            isShadowShown = true
            binding.shadowLine.animate().alpha(1f).setDuration(500).start()
        }
        if (isShadowShown && !show) {
            Log.d(TAG, "hide Shadow")
            isShadowShown = false
            binding.shadowLine.animate().alpha(0f).setDuration(500).start()
        }
        if (isExpanded && !isShadowShown) {
            Log.d(TAG, "show Shadow")
            isShadowShown = true
            binding.shadowLine.animate().alpha(1f).setDuration(500).start()
        }
    }

    /**
     * CAMERA_PERMISSION_DIALOG offers to request the media permission again.
     * SETTINGS_PERMISSION_DIALOG offers to open the app's system settings page. Any other type
     * shows nothing. Neither dialog can be cancelled with back or by tapping outside it.
     */
    private fun showPermissionDialog(type: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.permission_dialog_title))
        builder.setMessage(getString(R.string.permission_dialog_message))
        if (type != CAMERA_PERMISSION_DIALOG) {
            if (type == SETTINGS_PERMISSION_DIALOG) {
                builder.setPositiveButton(getString(R.string.permission_dialog_positive)) { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
                builder.setNegativeButton(getString(R.string.permission_dialog_negative)) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.setCancelable(false)
                builder.show()
            }
        } else {
            builder.setPositiveButton(getString(R.string.permission_dialog_positive)) { dialog, _ ->
                dialog.dismiss()
                ActivityCompat.requestPermissions(this, arrayOf(mediaPermission), PERMISSION_REQUEST_CODE)
            }
            builder.setNegativeButton(getString(R.string.permission_dialog_negative)) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setCancelable(false)
            builder.show()
        }
    }

    /**
     * Measures the heights only on the first call, so the banner must already be laid out by then.
     * collapsedHeight subtracts the positive button's height; for example, 300 and 100 give 300
     * and 200. Showing moves the banner, title and list down by expandedHeight from the banner's
     * current translation, and hiding moves them back. Repeated show calls refresh the text
     * without moving again, and hiding does nothing unless the banner is expanded.
     */
    private fun toggleFeedbackBanner(show: Boolean) {
        if (!sizesMeasured) {
            expandedHeight = binding.feedbackContainer.measuredHeight.toFloat()
            collapsedHeight = binding.feedbackContainer.measuredHeight.toFloat() - binding.feedbackPositiveButton.measuredHeight
            sizesMeasured = true
        }
        if (show) {
            showFeedbackLayout()
            if (!isExpanded) {
                binding.morphingFixView.visibility = View.VISIBLE
                binding.feedbackContainer.visibility = View.VISIBLE
                val targetY = binding.feedbackContainer.translationY + expandedHeight
                binding.feedbackContainer.animate().translationY(targetY).setInterpolator(OvershootInterpolator()).setDuration(500)
                binding.journalTitle.animate().translationY(targetY).setInterpolator(OvershootInterpolator()).setDuration(500)
                binding.journalList.animate().translationY(targetY).setInterpolator(OvershootInterpolator()).setDuration(500)
                isExpanded = true
                updateShadow(true)
            }
        } else if (isExpanded) {
            val targetY = binding.feedbackContainer.translationY - expandedHeight
            binding.feedbackContainer.animate().translationY(targetY).setInterpolator(OvershootInterpolator()).setDuration(500)
                .withEndAction {
                    binding.morphingFixView.visibility = View.GONE
                    binding.feedbackContainer.visibility = View.GONE
                }
            binding.journalTitle.animate().setInterpolator(OvershootInterpolator()).translationY(targetY).setDuration(500)
            binding.journalList.animate().setInterpolator(OvershootInterpolator()).translationY(targetY).setDuration(500)
            isExpanded = false
            updateShadow(false)
        }
    }

    /**
     * Opens the banner for selectedEntry and rebinds its buttons. Positive sends positive feedback
     * and collapses the banner, negative fetches the fail reasons for the feedback sheet, and
     * close hides the banner without sending anything. With no selected entry it only hides the
     * banner.
     */
    private fun updateFeedbackSheet() {
        if (selectedEntry != null) {
            toggleFeedbackBanner(true)
            binding.feedbackPositiveButton.setOnClickListener {
                if (selectedEntry != null) {
                    firebaseViewModel.sendUserFeedback(uniqueIdProvider.getUniqueId(), true, null, selectedEntry!!)
                }
                hideFeedbackLayout()
            }
            binding.feedbackNegativeButton.setOnClickListener {
                firebaseViewModel.getFailReasons(uniqueIdProvider.getUniqueId())
            }
            binding.feedbackCloseButton.setOnClickListener {
                toggleFeedbackBanner(false)
            }
        } else {
            toggleFeedbackBanner(false)
        }
    }

    /**
     * Redraws every row when the managed restrictions change.
     */
    override fun onRestrictionsChanged() {
        journalAdapter?.notifyDataSetChanged()
    }

    /**
     * True once the next offset reaches the server's count, for example pageOffset 300 with
     * totalCount 250. Before any reply it is already true, because 0 is at least -1.
     */
    override fun isLastPage(): Boolean {
        return pageOffset >= totalCount
    }

    override fun loadNextPage() {
        getPullPrintingJobsPage(pageOffset)
    }

    /**
     * Sends negative feedback with a fixed reason, then shows the thank-you state. The
     * fail-reasons error handler also calls this with "unknown".
     */
    override fun onReasonSelected(reason: String) {
        if (selectedEntry != null) {
            firebaseViewModel.sendUserFeedback(uniqueIdProvider.getUniqueId(), false, reason, selectedEntry!!)
        }
        hideFeedbackLayout()
    }

    /**
     * Returns the accumulated server list itself rather than a copy, so pages added later appear
     * in it.
     */
    override fun getJournalEntries(): List<JournalEntry> {
        return journalEntries
    }

    /**
     * Stores the sheet's delete-after-print choice in the inherited deleteAfterPrint flag before
     * printing each selected entry.
     */
    override fun onPrintSelected(journalEntry: List<JournalEntry>, printerProperty: PrinterProperties, z: Boolean) {
        deleteAfterPrint = z
        printEntries(journalEntry, printerProperty)
    }

    /**
     * Window insets are applied as padding so the content clears the system bars. Restored state
     * brings back errorCode and isSheetShown before any setup reads them. The adapter exists
     * before the observers are registered, and the first page is requested last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JournalFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
        if (savedInstanceState != null) {
            errorCode = savedInstanceState.getInt("documentWrapperErrorCode", 0)
            isSheetShown = savedInstanceState.getBoolean(KEY_SHOWN_SHEET, false)
        }
        initViews()
        checkOrganizationError()
        setupPrintBanners()
        setupFabAndScroll()
        setupVerifiedBanners()
        setupJournalAdapter()
        setupRefresh()
        setupScrollListener()
        setLiveDataObserver()
        loadInitialJobs()
    }

    override fun onDestroy() {
        // Resets the shared errorCode. Any value needed across recreation has already been saved
        // in onSaveInstanceState.
        errorCode = 0
        super.onDestroy()
    }

    /**
     * When granted, the picker opens. When denied and the system allows a rationale, the user is
     * offered another request; when denied without one, the dialog leads to the app settings
     * instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "onRequestPermissionsResult")
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "permissionGranted")
                showFilePickerFlow()
            } else {
                Log.d(TAG, "permissionDenied")
                val permission = mediaPermission
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showPermissionDialog(CAMERA_PERMISSION_DIALOG)
                } else {
                    showPermissionDialog(SETTINGS_PERMISSION_DIALOG)
                }
            }
        }
    }

    /**
     * The banner button clears errorCode and hides the banner. With errorCode 0 the banner is
     * hidden and the list scrolls to the top on the next refresh. Otherwise -3, -2 and -1 choose
     * their own messages, and any other code gets the generic one.
     */
    override fun onResume() {
        super.onResume()
        binding.errorContainer.errorContainerButton.setOnClickListener {
            errorCode = 0
            binding.errorContainer.root.visibility = View.GONE
        }
        val code = errorCode
        if (code == 0) {
            binding.errorContainer.root.visibility = View.GONE
            markScrollToTopPending()
        } else {
            val message = when (code) {
                -3 -> getString(R.string.document_error_organization)
                -2 -> getString(R.string.document_error_loading)
                -1 -> getString(R.string.document_error_generic)
                else -> getString(R.string.document_error_generic)
            }
            binding.errorContainer.errorContainerText.text = message
            binding.errorContainer.root.visibility = View.VISIBLE
        }
    }

    /**
     * Up opens SettingsActivity with a custom transition and tells it which screen called it.
     * Returning false means this activity does not finish here.
     */
    override fun onSupportNavigateUp(): Boolean {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("CALLING_CLASS", SettingsActivity.Companion.CallingSource.SELECT_DOCUMENT)
        val options = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.settings_enter, R.anim.settings_exit)
        startActivity(intent, options.toBundle())
        return false
    }

    /**
     * Sends negative feedback with the chosen reason and free text, then shows the thank-you
     * state.
     */
    override fun onFeedbackSubmitted(reason: String, feedback: String) {
        if (selectedEntry != null) {
            firebaseViewModel.sendManualUserFeedback(uniqueIdProvider.getUniqueId(), false, reason, feedback, selectedEntry!!)
        }
        hideFeedbackLayout()
    }

    override fun getPrinterProperties(): PrinterProperties? {
        return printerProperties
    }

    /**
     * Saves errorCode and isSheetShown so a recreated activity keeps the error banner and does not
     * repeat the sheet or the dialogs.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("documentWrapperErrorCode", errorCode)
        outState.putBoolean(KEY_SHOWN_SHEET, isSheetShown)
        super.onSaveInstanceState(outState)
    }
}
