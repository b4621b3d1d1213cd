/*
 * Holds the form state and request ids that the composable routes read and change. The routes call
 * logIn, signUp or signInWithMicrosoft, and each request carries currentUser's id. InitViewModel
 * answers on two streams, one for results and one for errors; the observers drop answers with
 * other ids and start the next step. A sign-up logs in with the SIGN_UP flow and then opens
 * SignUpMethod. A sign-in fetches organisations and either goes straight on or fetches the user
 * for the ChooseOrganization route. Errors all go through showError, and leaving always goes
 * through startInitActivity, which clears the task.
 */
package com.velbetec.calrevio.authentication

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.velbetec.calrevio.R
import com.velbetec.calrevio.customui.TopBar
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.repos.InitRepoImpl.Companion.SocialProvider
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.linen
import com.velbetec.calrevio.util.ErrorHelper
import com.velbetec.calrevio.viewmodel.InitViewModel
import calrevio.state.GetCustomerBitmapResultState
import calrevio.state.GetOrganizationsErrorState
import calrevio.state.GetOrganizationsResultState
import calrevio.state.GetUserByFromBackendErrorState
import calrevio.state.GetUserByFromBackendResultState
import calrevio.state.LoginResultErrorState
import calrevio.state.LoginResultState
import calrevio.state.SignUpCompleteErrorState
import calrevio.state.SignUpCompleteResultState
import calrevio.state.SignUpErrorState
import calrevio.state.SignUpResultState
import calrevio.state.SignUpSocialResultState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sign-in, sign-up and the choice of organisation, as one Compose screen with a NavHost over the
 * routes of NavGraphRegistrar. A finished sign-in goes back to InitActivity, which loads the
 * session.
 */
class AuthenticationActivity : ComponentActivity() {

    /**
     * Assigned each time showContent composes; route callbacks and observers read it, and reading
     * it before the first composition throws.
     */
    lateinit var navController: NavHostController

    /** The picture above the current route; each route sets its own. */
    val screenIconState: MutableState<Int> = mutableStateOf(R.drawable.img_sign_up_header)
    /**
     * Shows the spinner over the whole screen. It is set when a request starts and cleared by
     * showError, by a cancelled Microsoft sign-in and by steps that open a route.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    val initViewModel: InitViewModel by viewModel()

    /** Gives every request its id; results with other ids belong to other screens. */
    val currentUser = UniqueIdProvider()

    /** The signed-in user and their organisations, while the user chooses one. */
    var pendingUser: CalrevioUser? = null
    /**
     * Filled from the organisation result; only a list of exactly one skips the choice.
     */
    var organizations: List<Organization> = emptyList()

    // The sign-in and sign-up form, shared by both modes.
    val eMail: MutableState<String> = mutableStateOf("")
    val eMailHasError: MutableState<Boolean> = mutableStateOf(false)
    val password: MutableState<String> = mutableStateOf("")
    val passwordHasError: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String> = mutableStateOf("")
    /**
     * Stays null unless managed configuration supplies a login image URL and a bitmap comes back.
     */
    val customerImagePainter: MutableState<Painter?> = mutableStateOf(null)
    val customerCustomMessage: MutableState<String> = mutableStateOf("")

    /**
     * Replaced in onCreate before setContent, so the NavHost starts on SignUpMethod when asked.
     */
    private var startDestination = "LogIn"

    /** Whether the running Microsoft sign-in creates an account or signs in to one. */
    private var microsoftSignUp = false

    private val microsoftSignInCallback = object : MicrosoftSignInHelper.SignInCallback {
        override fun onSuccess(token: String) {
            // The ID token goes to the account server as an external token.
            if (microsoftSignUp) {
                initViewModel.signUpSocial(currentUser.uniqueId, SocialProvider.MICROSOFT, token)
            } else {
                initViewModel.loginUserSocial(currentUser.uniqueId, SocialProvider.MICROSOFT, token, SignInFlow.SIGN_IN)
            }
        }

        override fun onError(error: String) {
            // The helper's error text replaces the default dialog message.
            showError(AuthError.UNSPECIFIC_ERROR, error)
        }

        override fun onSignOut() {
            Log.d(TAG, "Microsoft sign-out")
        }

        override fun onCancel() {
            // A cancelled sign-in only hides the spinner; no dialog is shown.
            isLoading.value = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // InitActivity sends this when the signed-in user has not finished the sign-up yet.
        if (intent.getBooleanExtra(EXTRA_KEY_COMPLETE_SIGNUP, false)) {
            startDestination = "SignUpMethod"
        }

        // Refreshed before any restriction is read, here and later by the form composables.
        ManagedConfiguration.refreshRestrictions()
        customerCustomMessage.value = ManagedConfiguration.customMessageRestriction.readValue() ?: ""

        initViewModel.reset()
        observeResults()
        observeErrors()

        // A missing or blank URL sends no image request.
        ManagedConfiguration.loginImageUrlRestriction.readValue()?.takeIf { it.isNotBlank() }?.let {
            initViewModel.getCustomerBitmap(currentUser.uniqueId, it)
        }

        setContent {
            EzeepandroidmobileprintTheme(transparentStatusBar = true) {
                ActivityContentScreen(this).renderContent()
            }
        }
    }

    @Composable
    fun showContent() {
        navController = rememberNavController()
        Box {
            Image(
                painter = painterResource(R.drawable.login_background),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column {
                // Back pops one route; when nothing is left to pop, the activity closes.
                TopBar(
                    backgroundColor = Color.Transparent,
                    iconId = R.drawable.ic_top_bar_navigation,
                    iconColor = linen,
                    onIconClick = { if (!navController.popBackStack()) finish() }
                )
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    Image(
                        painter = painterResource(screenIconState.value),
                        contentDescription = stringResource(R.string.app_logo_content_description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                    )
                    NavHost(navController = navController, startDestination = startDestination) {
                        NavGraphRegistrar(this@AuthenticationActivity, this@AuthenticationActivity).registerRoutes(this)
                    }
                }
            }
            // Drawn last, so the spinner sits above the whole screen.
            if (isLoading.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    fun logIn() {
        isLoading.value = true
        // The e-mail is trimmed but the password is sent as typed.
        initViewModel.loginUser(currentUser.uniqueId, eMail.value.trim(), password.value, SignInFlow.SIGN_IN)
    }

    fun signUp() {
        isLoading.value = true
        initViewModel.signUp(currentUser.uniqueId, eMail.value.trim(), password.value)
    }

    fun signInWithMicrosoft(signUp: Boolean) {
        isLoading.value = true
        // Remembered so the shared callback knows which request to send once the token arrives.
        microsoftSignUp = signUp
        MicrosoftSignInHelper(this, microsoftSignInCallback).beginSignIn()
    }

    fun openForgotPassword() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.REQUEST_CODE_KEY, WebViewActivity.REQUEST_CODE_FORGOT_PASSWORD)
        startActivity(intent)
    }

    /**
     * The organisation is switched by InitActivity (switch_organization grant), which then loads
     * the session.
     */
    fun onOrganizationPicked(organizationId: String) {
        isLoading.value = true
        // The spinner stays on because this activity finishes as InitActivity starts.
        startInitActivity(InitActivity.actionSwitchOrganization, organizationId)
    }

    private fun startInitActivity(action: String, organizationId: String? = null) {
        // NEW_TASK with CLEAR_TASK removes this activity and those under it, so back cannot return
        // to sign-in.
        val intent = Intent(this, InitActivity::class.java).apply {
            this.action = action
            organizationId?.let { putExtra(InitActivity.extraOrganizationSwitch, it) }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.stay)
        startActivity(intent, options.toBundle())
        finish()
    }

    private fun observeResults() {
        initViewModel.getUserState().observe(this) { state ->
            when (state) {
                is LoginResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    when (state.signInFlow) {
                        // A normal sign-in fetches organisations next, and the spinner stays on.
                        SignInFlow.SIGN_IN -> initViewModel.getOrganizations(currentUser.uniqueId)
                        SignInFlow.SIGN_UP -> {
                            // A new account is signed in; its details and organisation come next.
                            isLoading.value = false
                            navController.navigate("SignUpMethod")
                        }
                    }
                }
                is GetOrganizationsResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    // One organisation starts InitActivity with loginAction at once; any other
                    // count fetches the user and leads to ChooseOrganization.
                    organizations = state.organizationList.toList()
                    if (organizations.size == 1) {
                        startInitActivity(InitActivity.loginAction)
                    } else {
                        // ChooseOrganization greets the user by name.
                        initViewModel.getUserFromBackend(currentUser.uniqueId)
                    }
                }
                is GetUserByFromBackendResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    // Set before navigating so ChooseOrganization can read it.
                    pendingUser = state.calrevioUser
                    isLoading.value = false
                    navController.navigate("ChooseOrganization")
                }
                is SignUpResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    if (state.errorResponse == null) {
                        // After a sign-up succeeds, the same trimmed e-mail and password log in
                        // with the SIGN_UP flow, which opens SignUpMethod.
                        initViewModel.loginUser(currentUser.uniqueId, eMail.value.trim(), password.value, SignInFlow.SIGN_UP)
                    } else {
                        showSignUpError(state.errorResponse)
                    }
                }
                is SignUpSocialResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    if (state.errorResponse == null) {
                        // The provider and token from the social sign-up are reused for the login.
                        initViewModel.loginUserSocial(currentUser.uniqueId, state.provider, state.token, SignInFlow.SIGN_UP)
                    } else {
                        showSignUpError(state.errorResponse)
                    }
                }
                is SignUpCompleteResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    val result = state.signUpCompleteResult
                    // Success needs a response and no error. A null result reaches showError with
                    // a null message, so the default text is shown.
                    if (result?.signUpCompleteResponse != null && result.signUpErrorResponse == null) {
                        startInitActivity(InitActivity.loginAction)
                    } else {
                        showError(AuthError.UNSPECIFIC_ERROR, result?.signUpErrorResponse?.errorDetail)
                    }
                }
                is GetCustomerBitmapResultState -> if (currentUser.isKnownId(state.uniqueId)) {
                    // A null bitmap keeps the previous painter.
                    state.bitmap?.let { customerImagePainter.value = BitmapPainter(it.asImageBitmap()) }
                }
                else -> { /* Ignore */ }
            }
        }
    }

    private fun observeErrors() {
        // Failures arrive on a separate stream from the results.
        initViewModel.getOrganizationState().observe(this) { state ->
            when (state) {
                is LoginResultErrorState -> if (currentUser.isKnownId(state.uniqueId)) {
                    Log.e(TAG, "LoginResultErrorState: ${state.error} ${state.errorDescription}")
                    when {
                        // The repository reports a failed request by its error text.
                        state.error == getString(R.string.error_connection_failed) ||
                            state.error == getString(R.string.error_unknown_host_exception) ->
                            showError(AuthError.NO_CONNECTION)
                        // invalid_grant marks both fields as wrong and shows the dialog; a blank
                        // description falls back to the wrong-credentials text.
                        state.error == "invalid_grant" -> {
                            eMailHasError.value = true
                            passwordHasError.value = true
                            showError(AuthError.WRONG_CREDENTIALS, state.errorDescription?.takeIf { it.isNotBlank() })
                        }
                        else -> showError(AuthError.UNSPECIFIC_ERROR, state.errorDescription?.takeIf { it.isNotBlank() })
                    }
                }
                is GetOrganizationsErrorState -> if (currentUser.isKnownId(state.uniqueId)) {
                    // An empty message means the user has no organisation yet.
                    showError(if (state.errorMessage.isEmpty()) AuthError.GET_ORGANIZATION_EMPTY else AuthError.GET_ORGANIZATION_INTERRUPTED)
                }
                is GetUserByFromBackendErrorState -> if (currentUser.isKnownId(state.uniqueId)) {
                    showError(AuthError.GET_ORGANIZATION_INTERRUPTED)
                }
                is SignUpErrorState -> if (currentUser.isKnownId(state.uniqueId)) {
                    // Only a network exception gives the connection dialog; any other failure
                    // gives the default text.
                    showError(if (ErrorHelper.isNetworkException(state.exception)) AuthError.NO_CONNECTION else AuthError.UNSPECIFIC_ERROR)
                }
                is SignUpCompleteErrorState -> if (currentUser.isKnownId(state.uniqueId)) {
                    showError(if (ErrorHelper.isNetworkException(state.exception)) AuthError.NO_CONNECTION else AuthError.UNSPECIFIC_ERROR)
                }
                else -> { /* Ignore */ }
            }
        }
    }

    private fun showSignUpError(errorResponse: SignUpErrorResponse) {
        // Codes starting with Duplicate get the fixed duplicate-user text; other codes show the
        // server's detail, or the default text when the detail is null.
        if (errorResponse.errorCode.startsWith("Duplicate")) {
            showError(AuthError.DUPLICATE_USER)
        } else {
            showError(AuthError.UNSPECIFIC_ERROR, errorResponse.errorDetail)
        }
    }

    /**
     * The dialog's OK goes to ErrorDialogCallback, which moves on where the error asks for it.
     */
    fun showError(authError: AuthError, message: String? = null) {
        isLoading.value = false
        // RECOVERY, SUBSCRIPTION_CANCELED and UNSPECIFIC_ERROR all take the login title with the
        // default text.
        val (title, text) = when (authError) {
            AuthError.NO_CONNECTION -> R.string.app_error_title_network to R.string.app_error_message_network
            AuthError.WRONG_CREDENTIALS -> R.string.error_login_title to R.string.auth_error_wrong_credentials
            AuthError.DUPLICATE_USER -> R.string.error_login_title to R.string.auth_error_duplicate_user
            AuthError.GET_ORGANIZATION_EMPTY -> R.string.error_login_title to R.string.auth_error_organization_empty
            AuthError.GET_ORGANIZATION_INTERRUPTED -> R.string.error_login_title to R.string.error_cannot_fetch_organizations
            else -> R.string.error_login_title to R.string.error_default
        }
        // A non-null message replaces the mapped text; the title always comes from the mapping.
        DialogHelper(this, ErrorDialogCallback(authError, this))
            .showCustomDialog(getString(title), message ?: getString(text), getString(R.string.app_ok), null)
    }

    companion object {
        val TAG: String = AuthenticationActivity::class.java.simpleName

        const val EXTRA_KEY_COMPLETE_SIGNUP = "EXTRA_KEY_COMPLETE_SIGNUP"

        enum class AccountType {
            Personal,
            Company
        }

        /** What a successful login leads to: the organisations, or the rest of a new sign-up. */
        enum class SignInFlow {
            SIGN_IN,
            SIGN_UP
        }

        /**
         * Chooses the dialog text in showError and is passed to ErrorDialogCallback with the
         * dialog.
         */
        enum class AuthError {
            GET_ORGANIZATION_INTERRUPTED,
            RECOVERY,
            SUBSCRIPTION_CANCELED,
            UNSPECIFIC_ERROR,
            WRONG_CREDENTIALS,
            GET_ORGANIZATION_EMPTY,
            NO_CONNECTION,
            DUPLICATE_USER
        }
    }
}
