/*
 * Shows a list of organizations and lets the user switch to another one by restarting
 * InitActivity. On creation it sends two InitViewModel requests, one refreshing the current
 * organization and one fetching the full list, and passes each an id from UniqueIdProvider. The
 * observers act only on states whose uniqueId that provider's isKnownId accepts. Two boolean flags
 * track which request is still running, and updateOrganizationList builds the visible list only
 * once both have finished. The Compose UI reads the MutableState fields directly, so assigning
 * them from the observers redraws the loading animation, the error container or the list.
 */
package com.velbetec.calrevio.authentication

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.BaseCustomTopAppBar
import com.velbetec.calrevio.customui.ErrorContainer
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.dividerColor
import com.velbetec.calrevio.theme.headlineSmall
import com.velbetec.calrevio.theme.iconTintColor
import com.velbetec.calrevio.theme.textColor
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import calrevio.state.GetOrganizationsErrorState
import calrevio.state.GetOrganizationsResultState
import calrevio.state.IdleState
import calrevio.state.RefreshCurrentOrganisationInfoErrorState
import calrevio.state.RefreshCurrentOrganisationInfoResultState

class SwitchOrganizationActivity : ComponentActivity() {

    companion object {

        /**
         * Log tag used by every Log call in this class, taken from the class's simple name.
         */
        private val TAG: String = SwitchOrganizationActivity::class.java.simpleName

        /**
         * Intent extra key under which callers pass a CalrevioUser; onCreate reads it back with
         * the same key.
         */
        const val EXTRA_CALREVIO_USER_KEY: String = "EXTRA_CALREVIO_USER"
    }

    /**
     * Set in onCreate from the EXTRA_CALREVIO_USER_KEY extra; null when the extra is missing or
     * holds another Parcelable type.
     */
    private var calrevioUser: CalrevioUser? = null
    /**
     * Full organization list from the last accepted GetOrganizationsResultState; null until that
     * result arrives.
     */
    private var organizations: List<Organization>? = null
    /**
     * True from onCreate until the current-organization refresh reports a result or an error;
     * updateOrganizationList does nothing while it is set.
     */
    private var isRefreshingCurrent: Boolean = false
    /**
     * True from onCreate until the organization list request reports a result or an error; also
     * gates updateOrganizationList.
     */
    private var isLoadingOrganizations: Boolean = false

    private val viewModel: InitViewModel by viewModel()

    /**
     * Supplies the id sent with each view model request; the observers handle a returned state
     * only when isKnownId accepts its uniqueId.
     */
    private val uniqueIdProvider = UniqueIdProvider()

    /**
     * Organization shown first with a check icon and no click action; its id is also the one
     * updateOrganizationList filters out of the list.
     */
    private var currentOrganization: MutableState<Organization?> = mutableStateOf(null)
    /**
     * The other organizations shown below the current one; because this is a snapshot list,
     * clearing and refilling it recomposes the LazyColumn.
     */
    private var organizationList: SnapshotStateList<Organization> = mutableStateListOf() // Create a list of items

    /**
     * Starts true so the loading animation shows right away; set false once both requests have
     * settled or once either one fails.
     */
    private var isLoading: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Starting texts; both error branches replace them with string resources before they set
     * showError.
     */
    private var errorMessage: MutableState<String> = mutableStateOf("The selected file type is not supported")
    private var retryButtonText: MutableState<String> = mutableStateOf("OK")
    /**
     * Drives the ErrorContainer's visibility; either error branch sets it true.
     */
    private var showError: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Run by the error container's button; each error branch replaces it with a closure that
     * re-sends only the request that failed, under a fresh id.
     */
    private var retryAction: () -> Unit = {}

    /**
     * Rebuilds organizationList once both requests are done. It returns early while either flag is
     * still set, so the first result to arrive only stores its data. After that it hides the
     * loading animation. If either the list or the current organization is still null, for example
     * after an error, the list is left untouched. Otherwise it keeps every organization whose id
     * differs from the current one. With organizations A, B and C and current B, the list becomes
     * A and C, and any duplicate of B's id is dropped as well.
     */
    private fun updateOrganizationList() {
        Log.d(TAG, "setLazyColumnItems")
        // Ensure both requests have completed
        if (isRefreshingCurrent || isLoadingOrganizations) {
            Log.d(TAG, "setLazyColumnItems: requests running")
            return
        }

        isLoading.value = false

        if (organizations == null || currentOrganization.value == null) return

        // Clear the old list
        organizationList.clear()

        // Add all organizations except the current one
        organizationList.addAll(organizations!!.filter { it.organizationId != currentOrganization.value!!.organizationId })

        // Verbose log of each remaining organization name, tracing what the list will show.
        organizationList.forEachIndexed { index, organization ->
            Log.v(TAG, organizationList[index].organizationName)
        }
    }

    //region viewmodel_observe

    private fun observeViewModel() {
        // Result states arrive through getUserState. Each branch clears its own flag, stores its
        // data and calls updateOrganizationList, which builds the list only after the second of
        // the two results has arrived. States that isKnownId rejects, and all other state types,
        // are ignored.
        viewModel.getUserState().observe(this) { resultState ->
            when (resultState) {
                is RefreshCurrentOrganisationInfoResultState -> {
                    val isKnownId = uniqueIdProvider.isKnownId(resultState.uniqueId)
                    if (isKnownId) {
                        Log.d(TAG, "RefreshCurrentOrganisationInfoResultState")
                        isRefreshingCurrent = false

                        // Stored before updateOrganizationList runs, so the filter compares
                        // against the fresh current organization.
                        currentOrganization.value = resultState.organization

                        updateOrganizationList()

                    }
                }

                is GetOrganizationsResultState -> {
                    val isKnownId = uniqueIdProvider.isKnownId(resultState.uniqueId)
                    if (isKnownId) {
                        Log.d(TAG, "GetOrganizationsResultState")
                        isLoadingOrganizations = false

                        // Kept as a List so that updateOrganizationList can filter it once the
                        // current organization is also known.
                        organizations = resultState.organizationList.toList()

                        updateOrganizationList()
                    }


                }

                is IdleState -> {

                }
                else -> {

                }
            }
        }

        // Error states arrive through getOrganizationState. Each branch clears only its own flag,
        // hides the loading animation, fills the error container with the shared cannot-fetch
        // message and a retry label, installs a retry closure and shows the container.
        // updateOrganizationList is not called here, so the list keeps whatever it last held.
        viewModel.getOrganizationState().observe(this) { resultState ->
            when (resultState) {

                is RefreshCurrentOrganisationInfoErrorState -> {
                    val isKnownId = uniqueIdProvider.isKnownId(resultState.uniqueId)
                    if (isKnownId) {
                        isLoading.value = false
                        isRefreshingCurrent = false
                        Log.e(
                            TAG,
                            "RefreshCurrentOrganisationInfoErrorState: ${resultState.errorMessage}"
                        )

                        errorMessage.value = getString(R.string.error_cannot_fetch_organizations)
                        retryButtonText.value = getString(R.string.action_retry)
                        // Retry re-sends only the current-organization refresh, under a new id
                        // from getUniqueId, and shows the loading animation again.
                        retryAction = {
                            isLoading.value = true
                            viewModel.refreshCurrentOrganisationInfo(uniqueIdProvider.getUniqueId())
                        }
                        showError.value = true
                    }
                }

                is GetOrganizationsErrorState -> {
                    val isKnownId = uniqueIdProvider.isKnownId(resultState.uniqueId)
                    if (isKnownId) {
                        isLoading.value = false
                        isLoadingOrganizations = false
                        Log.e(
                            TAG,
                            "GetOrganizationsErrorState: ${resultState.errorMessage}"
                        )

                        errorMessage.value = getString(R.string.error_cannot_fetch_organizations)
                        retryButtonText.value = getString(R.string.action_retry)
                        // Retry re-sends only the organization list request, under a new id from
                        // getUniqueId, and shows the loading animation again.
                        retryAction = {
                            isLoading.value = true
                            viewModel.getOrganizations(uniqueIdProvider.getUniqueId())
                        }
                        showError.value = true
                    }
                }

                is IdleState -> {

                }
                else -> {

                }
            }
        }
    }

    //endregion viewmodel_observe

    //region compose_functions

    @Preview(showBackground = true)
    @Composable
    fun ContentPreview() {

        // Preview sample: writes a current organization and three others (i runs 0, 1, 2) into the
        // activity's own state, then draws ShowContent.
        currentOrganization.value = Organization("id_initial", "name_initial")

        for (i in 0..2) {
            organizationList.add(Organization("id_${i}", "name_${i}"))
        }

        ShowContent()
    }

    /**
     * Callback for a click on an organization row; it receives that row's organizationId.
     */
    interface OrganizationSelectListener {
        fun onOrganizationSelected(organizationId: String)
    }

    /**
     * Draws one organization row. A null listener marks the current organization: the row shows a
     * label at the right, and clicks do nothing because the clickable calls the listener through a
     * safe call. A non-null listener gets a tinted chevron and receives the organizationId on
     * click. selected controls only the divider above the row.
     */
    @Composable
    fun OrganizationItem(
        selected: Boolean,
        icon: Int,
        organization: Organization,
        listener: OrganizationSelectListener?
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable {
                    listener?.onOrganizationSelected(organization.organizationId)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Divider above the row, indented 72dp. ShowContent passes true for every other
            // organization and false for the current one, so only the first row has no line above
            // it.
            if (selected) {
                Divider(
                    modifier = Modifier.padding(start = 72.dp),
                    thickness = 1.dp,
                    color = dividerColor
                )
            }

            Row(modifier = Modifier.fillMaxSize()) {

                // Leading icon taken from the caller's resource id, with an empty
                // contentDescription.
                Image(
                    painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.padding(vertical = 16.dp)
                )

                // Organization name in the theme's headlineSmall style, with 32dp start padding to
                // separate it from the icon.
                Text(
                    organization.organizationName,
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = 32.dp, top = 24.dp, end = 24.dp),
                    color = textColor,
                    textAlign = TextAlign.Left,
                    style = headlineSmall
                )

                // Fills the rest of the row so that its content sits at the right end.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The current organization has no listener and shows a label instead of an icon
                    if (listener == null) {
                        Text(
                            stringResource(id = R.string.label_current_organization),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(top = 26.dp, end = 24.dp, bottom = 16.dp),
                            color = textColor,
                            textAlign = TextAlign.Left,
                            style = headlineSmall
                        )
                    } else {
                        Image(
                            painterResource(id = R.drawable.ic_baseline_chevron_right),
                            contentDescription = "",
                            modifier = Modifier.padding(top = 24.dp, end = 16.dp),
                            colorFilter = ColorFilter.tint(iconTintColor)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the whole screen: a top bar, then a Box that stacks the error container, the loading
     * animation and the organization list. Box draws later children over earlier ones, so the
     * animation and the list sit above the error container. It reads isLoading,
     * currentOrganization and organizationList, so changes made by the observers recompose it.
     */
    @Composable
    fun ShowContent() {
        // Loading animation loaded from a raw resource and remembered across recompositions.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_loading))

        EzeepandroidmobileprintTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The back arrow passes this activity and the two slide animations to
                    // DeprecationHelper.overrideCloseTransition, then finish() closes the screen.
                    BaseCustomTopAppBar(title = stringResource(id = R.string.title_task_orgs),
                        iconRes = R.drawable.ic_back_arrow,
                        navigateUp = {
                            DeprecationHelper.overrideCloseTransition(
                                this@SwitchOrganizationActivity,
                                R.anim.slide_in_from_right,
                                R.anim.slide_out_to_left
                            )
                            finish()
                        })

                    Box {

                        ErrorContainer(
                            errorText = errorMessage,
                            errorButtonText = retryButtonText,
                            visible = showError,
                            errorContainerButtonClick = retryAction
                        )

                        // Shown only while isLoading is true; IterateForever keeps the animation
                        // looping until it is hidden.
                        if (isLoading.value) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                LottieAnimation(
                                    composition = composition,
                                    modifier = Modifier.wrapContentSize(),
                                    iterations = LottieConstants.IterateForever
                                )
                            }
                        }

                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Start padding is 2 * 16 = 32dp.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(start = (2 * 16).dp),
                                state = rememberLazyListState()
                            ) {

                                // The current organization goes first when known, with the check
                                // icon and no listener, so it cannot be clicked to switch.
                                if (currentOrganization.value != null) {
                                    item {
                                        OrganizationItem(
                                            selected = false,
                                            icon = R.drawable.ic_check_blue,
                                            organization = currentOrganization.value!!,
                                            listener = null
                                        )

                                    }

                                }

                                // Additional items
                                items(organizationList.size) { index ->

                                    Log.v(
                                        TAG,
                                        "LazyColumn ${organizationList.size} total. Item $index: ${organizationList[index].organizationName}"
                                    )

                                    // Each other organization gets a listener that switches to it.
                                    OrganizationItem(
                                        selected = true,
                                        icon = R.drawable.ic_next,
                                        organization = organizationList[index],
                                        listener = object : OrganizationSelectListener {
                                            // Read while the item composes, because
                                            // LocalContext.current is only readable during
                                            // composition; the click handler uses it later.
                                            val context: Context = LocalContext.current

                                            override fun onOrganizationSelected(organizationId: String) {
                                                // Skips the switch when the clicked id equals the
                                                // current organization's id.
                                                val isCurrentOrganization =
                                                    organizationId == currentOrganization.value!!.organizationId

                                                if (!isCurrentOrganization) {
                                                    val intent = Intent(
                                                        context,
                                                        InitActivity::class.java
                                                    )

                                                    // CLEAR_TASK combined with NEW_TASK clears the
                                                    // existing task before InitActivity starts, so this
                                                    // screen and the activities behind it are gone after
                                                    // the switch.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                                                    // The switch is signalled by this action string,
                                                    // together with the chosen id under the
                                                    // EXTRA_ORGANIZATION_SWITCH extra.
                                                    intent.action = "actionSwitchOrganization"

                                                    // Add extra data to the intent
                                                    intent.putExtra("EXTRA_ORGANIZATION_SWITCH", organizationId)

                                                    // Options bundle that carries the
                                                    // slide-in-from-right and slide-out-to-left
                                                    // animations for the launch.
                                                    val bundle =
                                                        ActivityOptions.makeCustomAnimation(
                                                            context,
                                                            R.anim.slide_in_from_right,
                                                            R.anim.slide_out_to_left
                                                        )
                                                            .toBundle()

                                                    startActivity(intent, bundle)
                                                }
                                            }

                                        })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //endregion compose_functions


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // API 33 added the typed getParcelableExtra. Older versions use the deprecated untyped
        // call with an as? cast, which yields null instead of throwing when the extra has another
        // type.
        calrevioUser =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(EXTRA_CALREVIO_USER_KEY, CalrevioUser::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(EXTRA_CALREVIO_USER_KEY) as? CalrevioUser
            }

        // The first frame shows the loading animation because isLoading starts true.
        setContent {
            ShowContent()
        }

        // Observers are registered before either request is sent.
        observeViewModel()

        // Both flags are set before either request goes out, so whichever result arrives first
        // cannot build the list on its own. Each request gets its own id from getUniqueId.
        isLoading.value = true
        isRefreshingCurrent = true
        isLoadingOrganizations = true
        viewModel.refreshCurrentOrganisationInfo(uniqueIdProvider.getUniqueId())
        viewModel.getOrganizations(uniqueIdProvider.getUniqueId())
    }

}
