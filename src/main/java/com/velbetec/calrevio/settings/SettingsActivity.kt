/*
 * Hosts the settings screen in Compose and loads its account data before showing it. For the INIT
 * and SELECT_DOCUMENT sources, onCreate starts three view-model requests (user, current
 * organisation, all organisations) and marks each as RUNNING. Two LiveData observers then set each
 * request to OK or ERROR. After every change, updateUiState turns the three statuses into the
 * busy, ready, admin and error-dialog states that the composables read. onSaveInstanceState stores
 * the loaded data and the busy flag, so a recreation either restores that data or runs the
 * requests again.
 */
package com.velbetec.calrevio.settings

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.BaseCustomTopAppBar
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.repos.InitRepoImpl
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.viewmodel.InitViewModel
import calrevio.state.GetOrganizationsErrorState
import calrevio.state.GetOrganizationsResultState
import calrevio.state.GetUserByIdErrorState
import calrevio.state.GetUserByIdResultState
import calrevio.state.RefreshCurrentOrganisationInfoErrorState
import calrevio.state.RefreshCurrentOrganisationInfoResultState
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : ComponentActivity() {
    companion object {
        /**
         * Read from the launching intent in onCreate. INIT and SELECT_DOCUMENT load user and
         * organisation data, while AUTH loads nothing.
         */
        enum class CallingSource {
            INIT,
            AUTH,
            SELECT_DOCUMENT
        }

        /**
         * Each of the three requests has its own status. Together they decide isBusy, isReady and
         * whether the error dialog appears.
         */
        private enum class RequestStatus {
            RUNNING,
            OK,
            ERROR,
        }

        /**
         * Intent extra key. onCreate requires a CallingSource under it, and the !! there throws if
         * the extra is missing or has another type.
         */
        const val CALLING_CLASS = "CALLING_CLASS"
        private val TAG = SettingsActivity::class.java.simpleName
        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreate. SIS_KEY_BUSY
         * decides whether onCreate restores the data or runs the requests again.
         */
        private const val SIS_KEY_CURRENT_ORGANIZATION = "SIS_KEY_currentOrganization"
        private const val SIS_KEY_CURRENT_CALREVIO_USER = "SIS_KEY_currentCalrevioUser"
        private const val SIS_KEY_ALL_ORGANIZATIONS = "SIS_KEY_allOrganizations"
        private const val SIS_KEY_USER_ROLES = "SIS_KEY_userRoles"
        private const val SIS_KEY_BUSY = "SIS_KEY_busy"
    }

    /**
     * The preview uses only Settings here.
     */
    enum class SettingsSection {
        Start,
        Account,
        Settings,
        Support
    }

    /**
     * Assigned at the start of onCreate. isCalledFromAuth throws if it is called before that.
     */
    private lateinit var callingActivity: CallingSource

    // Get ViewModels from Koin
    val viewModel: InitViewModel by viewModel()

    /**
     * handleBackNavigation compares this text with string resources, so a route's title must match
     * its resource exactly for back navigation to return to Start.
     */
    val title = mutableStateOf("")
    val iconResId = mutableStateOf(R.drawable.ic_close_black)
    /**
     * These initial texts are replaced by updateUiState when a request fails. confirmText then
     * becomes the retry label.
     */
    val errorMessage = mutableStateOf("The selected file type is not supported")
    val confirmText = mutableStateOf("OK")
    val errorShown = mutableStateOf(false)
    /**
     * Does nothing until updateUiState first sees a failed request and sets a retry closure.
     */
    var retryAction: () -> Unit = {}

    /**For triggering ProgressBar */
    val isBusy = mutableStateOf(false)

    // user request
    private var userRequestStatus = RequestStatus.OK
    /**
     * All three start as OK. onCreate sets them to RUNNING when it issues requests, and the
     * observers set them to OK or ERROR.
     */
    private var organizationRequestStatus = RequestStatus.OK
    private var organizationsRequestStatus = RequestStatus.OK
    /**
     * Holds only the most recent error message, so with two failures the dialog shows the later
     * one.
     */
    private var errorDetail = ""
    val currentOrganization = mutableStateOf<Organization?>(null)
    val currentUser = mutableStateOf<CalrevioUser?>(null)
    /**
     * Snapshot state lists, so composables reading them recompose when entries are added or
     * cleared.
     */
    val allOrganizations = mutableStateListOf<Organization>()
    val userRoles = mutableStateListOf<InitRepoImpl.Companion.UserRole>()
    /**
     * Its uniqueId is sent with every request. The observers act only on states for which
     * isKnownId returns true.
     */
    private val uniqueIdProvider = UniqueIdProvider()
    //end user request

    val isReady = mutableStateOf(false)
    /**
     * These derived flags change only in updateUiState.
     */
    val hasSelection = mutableStateOf(false)
    val isAdmin = mutableStateOf(false)
    val isAuthenticated = mutableStateOf(false)

    private var isRecreated = false

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. The activity recreates itself when the
     * returned intent has no RECREATE_NEEDED extra or has it set to true. If no intent comes back,
     * data is null, the comparison is false, and nothing happens.
     */
    val uiModeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.data?.getBooleanExtra("RECREATE_NEEDED", true) == true) {
            Log.i(TAG, "Ui mode changed. Recreation needed")
            recreate()
        }
    }


    /** Observes the results and the errors of the user and organization requests. */
    private fun observeRequests() {

        // Handles the three success states. Each branch stores its data, sets its request to OK
        // and recomputes the UI state.
        viewModel.getUserState().observe(this) {
            when (it) {
                is GetUserByIdResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        currentUser.value = it.calrevioUser
                        // Roles are appended, not replaced.
                        userRoles.addAll(it.roles)
                        Log.d(TAG, "GetUserByIdResultState")
                        userRequestStatus = RequestStatus.OK
                        updateUiState()
                    }
                }

                is RefreshCurrentOrganisationInfoResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        currentOrganization.value = it.organization
                        Log.d(TAG, "GetOrganizationByIdResultState")
                        organizationRequestStatus = RequestStatus.OK
                        updateUiState()
                    }
                }

                is GetOrganizationsResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        // The list is cleared first, so each result replaces the list instead of
                        // adding to it.
                        allOrganizations.clear()
                        allOrganizations.addAll(it.organizationList)
                        Log.d(TAG, "GetOrganizationsResultState")
                        organizationsRequestStatus = RequestStatus.OK
                        updateUiState()
                    }
                }

                else -> {
                    // Idle state
                }
            }
        }

        // Handles the three error states. Each branch keeps the message in errorDetail and sets
        // its request to ERROR.
        viewModel.getOrganizationState().observe(this) {
            when (it) {

                is GetUserByIdErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        errorDetail = it.errorMessage
                        Log.e(TAG, "GetUserByIdErrorState: $errorDetail")
                        userRequestStatus = RequestStatus.ERROR
                        updateUiState()
                    }
                }

                is RefreshCurrentOrganisationInfoErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        errorDetail = it.errorMessage
                        Log.e(TAG, "GetOrganizationByIdErrorState: $errorDetail")
                        organizationRequestStatus = RequestStatus.ERROR
                        updateUiState()
                    }
                }

                is GetOrganizationsErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        errorDetail = it.errorMessage
                        Log.e(TAG, "GetOrganizationsErrorState: $errorDetail")
                        // A failed fetch leaves the organisation list empty rather than showing
                        // older entries.
                        allOrganizations.clear()
                        organizationsRequestStatus = RequestStatus.ERROR
                        updateUiState()
                    }
                }

                else -> {
                    // Idle state
                }
            }
        }
    }

    private fun updateUiState() {
        // Ready only when all three requests are OK. For example, user OK, organisation OK and
        // organisations RUNNING gives isReady false and isBusy true.
        isReady.value =
            userRequestStatus == RequestStatus.OK &&
                    organizationRequestStatus == RequestStatus.OK &&
                    organizationsRequestStatus == RequestStatus.OK
        hasSelection.value =
            currentOrganization.value != null &&
                    currentUser.value != null
        // False when no roles are loaded. Otherwise true only if ADMIN is among them.
        isAdmin.value = if (userRoles.isNotEmpty())
            userRoles.contains(InitRepoImpl.Companion.UserRole.ADMIN)
        else
            false

        // While any request is RUNNING, no error is shown. If the user request fails while the
        // organisation list is still loading, the dialog waits until that last request ends.
        if (userRequestStatus == RequestStatus.RUNNING ||
            organizationRequestStatus == RequestStatus.RUNNING ||
            organizationsRequestStatus == RequestStatus.RUNNING
        ) {
            isBusy.value = true
        } else {
            isBusy.value = false
            if (userRequestStatus == RequestStatus.ERROR ||
                organizationRequestStatus == RequestStatus.ERROR ||
                organizationsRequestStatus == RequestStatus.ERROR
            ) {
                errorShown.value = true
                // An empty errorDetail falls back to the generic organisation error string.
                errorMessage.value = errorDetail.ifEmpty {
                    getString(R.string.unknownErrorOrganisation)
                }.toString()
                confirmText.value = getString(R.string.retry)
                // Retries only the requests that failed. For example, with user OK, organisation
                // ERROR and organisations OK, the closure moves the organisation status to RUNNING
                // and calls only refreshCurrentOrganisationInfo, reusing the same uniqueId so the
                // observers still accept the reply.
                retryAction = {
                    if (userRequestStatus == RequestStatus.ERROR) {
                        userRequestStatus = RequestStatus.RUNNING
                    }
                    if (organizationRequestStatus == RequestStatus.ERROR) {
                        organizationRequestStatus = RequestStatus.RUNNING
                    }
                    if (organizationsRequestStatus == RequestStatus.ERROR) {
                        organizationsRequestStatus = RequestStatus.RUNNING
                    }
                    if (userRequestStatus == RequestStatus.RUNNING) {
                        viewModel.getUserById(uniqueIdProvider.uniqueId)
                    }
                    if (organizationRequestStatus == RequestStatus.RUNNING) {
                        viewModel.refreshCurrentOrganisationInfo(uniqueIdProvider.uniqueId)
                    }
                    if (organizationsRequestStatus == RequestStatus.RUNNING) {
                        viewModel.getOrganizations(uniqueIdProvider.uniqueId)
                    }
                    isBusy.value = true
                }
            }
        }
    }

    /**
     * The when covers all three sources, so adding a new CallingSource forces this function to be
     * updated.
     */
    fun isCalledFromAuth(): Boolean = when (callingActivity) {
        CallingSource.AUTH -> true
        CallingSource.INIT, CallingSource.SELECT_DOCUMENT -> false
    }

    fun handleBackNavigation(navController: NavHostController) {
        // The back target is chosen by comparing the shown title with the titles the routes set.
        // The account, settings and support routes return to "Start", and any other title (Start
        // sets an empty one) closes the activity with a slide-out transition.
        when (title.value) {
            getString(R.string.title_account) -> navController.navigate("Start")
            getString(R.string.title_settings) -> navController.navigate("Start")
            getString(R.string.title_contact) -> navController.navigate("Start")
            else -> {
                // The slide animations are set before finish so that the close uses them.
                DeprecationHelper.overrideCloseTransition(
                    this,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                finish()
            }
        }
    }


    @Suppress("DEPRECATION")
    @OptIn(ExperimentalMaterial3Api::class)
    @Preview(showBackground = true)
    @Composable
    fun ContentPreview() {
        // Renders the Settings section inside the app theme for the IDE preview only.
        val section = SettingsSection.Settings
        EzeepandroidmobileprintTheme {
            ContentPreviewBody(section, this).renderPreview()
        }
    }

    @Composable
    fun ProgressBar(visible: MutableState<Boolean>) {
        // Loads the loading animation from a raw resource. fillMaxSize followed by wrapContentSize
        // centres it in the available space.
        val c by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_load_progression))
        // only show progress bar, when the state visible is true.
        if (visible.value) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentSize()
            ) {
                // Int.MAX_VALUE iterations keep the animation looping for as long as visible stays
                // true.
                LottieAnimation(
                    composition = c,
                    modifier = Modifier.wrapContentSize(),
                    iterations = Int.MAX_VALUE
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ShowContent(navController: NavHostController = rememberNavController()) {
        // The system back action and the top bar's up icon both go through handleBackNavigation,
        // so both follow the same title-based rules.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackNavigation(navController)
            }
        })
        val context = LocalContext.current
        // The top bar reads title.value and iconResId.value, so changing either state updates the
        // bar.
        Scaffold(
            topBar = {
                BaseCustomTopAppBar(
                    title = title.value, iconRes = iconResId.value,
                    navigateUp = { handleBackNavigation(navController) }
                )
            }
        ) { innerPadding ->
            content(navController, this, context, innerPadding)
        }
    }


    /**
     * Initializes the SettingsActivity.
     *
     * - Sets the calling source (INIT, AUTH, or SELECT_DOCUMENT).
     * - Depending on the origin, begins fetching user and organization data.
     * - Restores previous state if the activity was recreated.
     * - Sets up the UI layout with Compose and Material3 TopAppBar.
     *
     * @param savedInstanceState Bundle containing saved instance data (if any).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate()")
        // API 33 and later use the typed getter. Older versions cast with as?, so a wrong type
        // becomes null, and the !! then throws.
        callingActivity = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(CALLING_CLASS, CallingSource::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(CALLING_CLASS) as? CallingSource
        })!!

        // set default values
        errorShown.value = false
        // Resets the shared state before the calling source decides which requests to run.
        isBusy.value = false
        userRequestStatus = RequestStatus.OK
        organizationRequestStatus = RequestStatus.OK
        organizationsRequestStatus = RequestStatus.OK
        // Taken once at creation and not refreshed by the request observers.
        isAuthenticated.value = viewModel.isUserVerified()

        // run requests
        when (callingActivity) {
            CallingSource.INIT, CallingSource.SELECT_DOCUMENT -> {
                Log.d(TAG, "onCreate(). savedInstanceState set: " + (savedInstanceState != null))
                // Requests run and observers are registered on a fresh start, and again when the
                // activity was recreated while they were still running. After any other
                // recreation the data comes from the bundle and observeRequests is not called.
                if (savedInstanceState == null || savedInstanceState.getBoolean(SIS_KEY_BUSY)) {
                    isBusy.value = true
                    userRequestStatus = RequestStatus.RUNNING
                    organizationRequestStatus = RequestStatus.RUNNING
                    organizationsRequestStatus = RequestStatus.RUNNING

                    observeRequests()

                    Log.d(TAG, "start get requests")
                    // All three requests carry the same uniqueId. The observers were registered on
                    // the previous line, before the first request is issued.
                    viewModel.getUserById(uniqueIdProvider.uniqueId)
                    viewModel.refreshCurrentOrganisationInfo(uniqueIdProvider.uniqueId)
                    viewModel.getOrganizations(uniqueIdProvider.uniqueId)
                } else {
                    // The organisation and user may restore as null when none had been loaded.
                    // hasSelection then becomes false.
                    currentOrganization.value = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        savedInstanceState.getParcelable(SIS_KEY_CURRENT_ORGANIZATION, Organization::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        savedInstanceState.getParcelable(SIS_KEY_CURRENT_ORGANIZATION) as? Organization
                    })
                    currentUser.value =
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            savedInstanceState.getParcelable(SIS_KEY_CURRENT_CALREVIO_USER, CalrevioUser::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            savedInstanceState.getParcelable(SIS_KEY_CURRENT_CALREVIO_USER) as? CalrevioUser
                        })
                    // The !! relies on onSaveInstanceState always writing this key, even when the
                    // list is empty.
                    allOrganizations.addAll(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        savedInstanceState.getParcelableArrayList(SIS_KEY_ALL_ORGANIZATIONS, Organization::class.java)!!
                    } else {
                        @Suppress("DEPRECATION")
                        savedInstanceState.getParcelableArrayList<Organization>(SIS_KEY_ALL_ORGANIZATIONS)!!
                    })

                    val userRolesString: ArrayList<String>? =
                        savedInstanceState.getStringArrayList(SIS_KEY_USER_ROLES)
                    userRoles.clear()
                    userRolesString?.let {
                        // Roles were saved by their enum names, so valueOf maps them back. A name
                        // that is not an enum constant would throw IllegalArgumentException.
                        userRoles.addAll(it.map { roleString ->
                            InitRepoImpl.Companion.UserRole.valueOf(
                                roleString
                            )
                        })
                    }
                    // All statuses are still OK here, so isReady becomes true and isBusy false,
                    // using the restored data.
                    updateUiState()
                }
            }

            CallingSource.AUTH -> {
                // No requests run for AUTH. With all statuses OK and nothing loaded, this gives
                // isReady true, isBusy false, hasSelection false and isAdmin false.
                updateUiState()
            }
        }

        // The content is built only after the statuses have been set, so the first composition
        // already sees the correct busy state.
        setContent {
            EzeepandroidmobileprintTheme {
                ShowContent()
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        Log.d(TAG, "onSaveInstanceState")
        outState.putParcelable(SIS_KEY_CURRENT_ORGANIZATION, currentOrganization.value)
        outState.putParcelable(SIS_KEY_CURRENT_CALREVIO_USER, currentUser.value)
        // Copied into an ArrayList because the bundle API takes an ArrayList, while
        // allOrganizations is a snapshot state list.
        val orgList = ArrayList(allOrganizations)
        outState.putParcelableArrayList(SIS_KEY_ALL_ORGANIZATIONS, orgList)
        val userRolesString =
            ArrayList(userRoles.map { it.name })
        outState.putStringArrayList(SIS_KEY_USER_ROLES, userRolesString)
        // A true value here makes the next onCreate run the requests again instead of trusting
        // data that was only partly loaded.
        outState.putBoolean(SIS_KEY_BUSY, isBusy.value)
        super.onSaveInstanceState(outState)
    }

}
