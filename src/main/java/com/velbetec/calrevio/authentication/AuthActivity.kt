/*
 * Runs the sign-in screen. The login button builds an OAuth authorization URL with a PKCE
 * challenge and opens it in WebViewActivity. That activity calls back into login() with the
 * authorization code, and the code is exchanged through LoginViewModel together with the stored
 * code verifier. The view-model observers are attached only inside login(). A success state leads
 * to InitActivity, while an error state shows the inline error container with a retry action. The
 * field codeVerifier is shared state: getLoginRequestUri writes it, the saved instance state keeps
 * it across recreation, and login() and the retry handlers read it.
 */
package com.velbetec.calrevio.authentication

import android.app.Activity
import android.app.ActivityOptions
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import com.velbetec.calrevio.R
import com.velbetec.calrevio.databinding.LayoutAuthDrawerBinding
import com.velbetec.calrevio.errorhandling.dialog.SimpleErrorDialogFragment
import com.velbetec.calrevio.httplibrary.util.CortadoUtils
import com.velbetec.calrevio.httplibrary.util.PkceUtil
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.settings.SettingsNavigation
import com.velbetec.calrevio.util.Hide
import com.velbetec.calrevio.viewmodel.LoginViewModel
import com.velbetec.calrevio.viewmodel.viewstate.GettingAccessTokenErrorState
import com.velbetec.calrevio.viewmodel.viewstate.GettingAccessTokenResponseState
import com.velbetec.calrevio.viewmodel.viewstate.GettingAuthUrlAndPairingCodeErrorState
import com.velbetec.calrevio.viewmodel.viewstate.GettingAuthUrlAndPairingCodeResponseState
import com.velbetec.calrevio.viewmodel.viewstate.DefaultLoginViewModelViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements WebViewActivity.WebManager, so the web view can ask this activity for a fresh
 * authorization URI and hand back the code it receives.
 */
class AuthActivity : AppCompatActivity(), WebViewActivity.WebManager {

    companion object {

        private const val TAG = "AuthActivity"

        /**
         * Intent extra holding a message to show in an error dialog when this screen opens, for
         * example after being logged out elsewhere.
         */
        const val EXTRA_LOGOUT_MESSAGE = "extraLogoutMessage"

        const val KEY_ERROR = "keyError"
        /**
         * Also used as the key for codeVerifier in the saved instance state, not only as an intent
         * extra name.
         */
        const val EXTRA_CODE_VERIFIER = "codeVerifier"
        const val EXTRA_URL = "extraURL"
    }

    private lateinit var binding: LayoutAuthDrawerBinding

    /**
     * PKCE verifier from the most recent getLoginRequestUri call; each call replaces it, so it
     * only matches a code obtained from the latest URL.
     */
    private var codeVerifier: String? = null
    /**
     * Authorization code last passed to login(); null until the web flow returns.
     */
    private var mslCode: String? = null

    private val loginViewModel: LoginViewModel by viewModel()

    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Ids from getUniqueId() go into view-model requests, and observers act only on states whose
     * uniqueId isKnownId accepts.
     */
    private val uniqueIdProvider = UniqueIdProvider()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate")

        binding = LayoutAuthDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainLayout.toolbar)

        // Restored before anything reads it, so a code that arrives after recreation can still be
        // exchanged with the verifier of its URL.
        savedInstanceState?.let {
            codeVerifier = it.getString(EXTRA_CODE_VERIFIER)
        }

        // prepare() must run first because it initialises drawerToggle, which onPostCreate and
        // onConfigurationChanged dereference.
        prepare()
        handleLogoutMessage()
        setUpLogin()
    }

    /**
     * Both overloads store the verifier, so it is kept whichever save callback the system invokes.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)

        outState.putString(EXTRA_CODE_VERIFIER, codeVerifier)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(EXTRA_CODE_VERIFIER, codeVerifier)
    }

    private fun handleLogoutMessage() {
        val errorMessage = intent.getStringExtra(EXTRA_LOGOUT_MESSAGE)

        // Removed right after reading, so later reads of this intent do not show the same dialog
        // again.
        intent.removeExtra(EXTRA_LOGOUT_MESSAGE)

        if (!errorMessage.isNullOrBlank()) {
            showError(errorMessage)
        }
    }

    private fun setUpLogin() {

        binding.mainLayout.loginButton.setOnClickListener {
            startIdentityServerLogin()
        }

        binding.mainLayout.newAccountButton.setOnClickListener {
            startCalrevioCreateAccount()
        }
    }

    /**
     * Opens an https page on the account server domain under the auth and signup path segments,
     * without generating a PKCE verifier.
     */
    private fun startCalrevioCreateAccount() {
        val url = Uri.Builder()
            .scheme("https")
            .authority(getString(R.string.calrevio_account_server_domain))
            .appendPath("auth")
            .appendPath("signup/")
            .build()
            .toString()

        Log.d(TAG, "url: $url")

        WebViewActivity.startMe(this, false, R.string.auth_sign_up_title, url)
    }

    /**
     * Passes true, so the authorization URL asks the server to show account selection.
     */
    private fun startIdentityServerLogin() {
        val url = getLoginRequestUri(true).toString()

        Log.d(TAG, "url: $url")

        WebViewActivity.startMe(this, false, R.string.auth_pairing, url)
    }

    /**
     * Also called by WebViewActivity through WebManager; every call regenerates codeVerifier as a
     * side effect.
     */
    override fun getLoginRequestUri(isSelectAccountRequired: Boolean): Uri {
        val pkceUtil = PkceUtil()
        // Only the challenge derived from the verifier goes into the URL; the verifier stays here
        // until the token exchange in login().
        codeVerifier = pkceUtil.generateCodeVerifier()
        val codeChallange: String = pkceUtil.generateCodeChallange(codeVerifier!!)

        return Uri.Builder().apply {
            scheme("https")
            authority(getString(R.string.calrevio_account_server_domain))
            appendPath("oauth")
            appendPath("authorize/")
            appendQueryParameter("response_type", "code")
            appendQueryParameter("scope", "printing")
            // With false, the prompt parameter is left out entirely.
            if (isSelectAccountRequired) {
                appendQueryParameter("prompt", "select_account")
            }
            // client_id and the last segment of the redirect URI are resource strings passed
            // through Hide().useXorStringHiding with true before use.
            appendQueryParameter(
                "client_id",
                Hide().useXorStringHiding(getString(R.string.calrevio_api_code), true)
            )
            appendQueryParameter(
                "redirect_uri",
                "https://com.velbetec.calrevio/" +
                    Hide().useXorStringHiding(
                        getString(R.string.calrevio_account_key),
                        true
                    )
            )
            appendQueryParameter("code_challenge", codeChallange)
            // S256 tells the server that code_challenge is derived from the verifier by hashing,
            // so the later exchange must send the same verifier.
            appendQueryParameter("code_challenge_method", "S256")
        }.build()
    }

    /**
     * Handles view-model success states; the pairing-code response opens its auth_url in the web
     * view rather than building a URL locally.
     */
    private fun setLoginViewModelViewStateSuccessObserver() {
        loginViewModel.stateSuccess()
            .observe(
                this,
                { viewState ->

                    when (viewState) {
                        is GettingAuthUrlAndPairingCodeResponseState -> {
                            Log.d(
                                TAG,
                                "pairing_code: ${viewState.pairing_code}, auth_url: ${viewState.auth_url}"
                            )

                            WebViewActivity.startMe(
                                this,
                                false,
                                R.string.auth_pairing,
                                viewState.auth_url
                            )
                        }
                        is GettingAccessTokenResponseState -> {

                            // Token states with an unrecognised uniqueId are ignored, leaving the
                            // progress bar as it is.
                            if (uniqueIdProvider.isKnownId(viewState.uniqueId)) {
                                showProgressBar(false)

                                startInitActivity()
                                Log.d(TAG, "authenticated")
                            }
                        }
                        is DefaultLoginViewModelViewState -> {
                        }
                    }
                }
            )
    }

    /**
     * Shows failures in the inline error container and wires its button to a retry action chosen
     * by the failure kind and by which values are present.
     */
    private fun setLoginViewModelViewStateErrorObserver() {
        loginViewModel.stateError()
            .observe(
                this,
                { viewState ->

                    when (viewState) {
                        is GettingAuthUrlAndPairingCodeErrorState -> {
                            if (uniqueIdProvider.isKnownId(viewState.uniqueId)) {
                                binding.inclErrorContainer.root.visibility = View.VISIBLE
                                binding.inclErrorContainer.errorContainerText.text =
                                    viewState.errorMessage
                                // Without both a code and a verifier, an exchange cannot be
                                // retried, so the button restarts the web login; otherwise it
                                // repeats the exchange with the same code and verifier under a new
                                // unique id.
                                if (mslCode.isNullOrEmpty() || codeVerifier.isNullOrEmpty()) {
                                    binding.inclErrorContainer.errorContainerButton.text =
                                        getString(R.string.error_container_retry)
                                    showProgressBar(false)
                                    binding.inclErrorContainer.errorContainerButton.setOnClickListener {
                                        startIdentityServerLogin()
                                        showProgressBar(true)
                                        binding.inclErrorContainer.root.visibility = View.GONE
                                    }
                                } else {
                                    binding.inclErrorContainer.errorContainerButton.text =
                                        getString(R.string.error_container_retry)
                                    showProgressBar(false)
                                    binding.inclErrorContainer.errorContainerButton.setOnClickListener {
                                        loginViewModel.gettingAccessToken(
                                            uniqueIdProvider.getUniqueId(),
                                            mslCode!!,
                                            codeVerifier!!
                                        )
                                        showProgressBar(true)
                                        binding.inclErrorContainer.root.visibility = View.GONE
                                    }
                                }
                            }

                            Log.e(TAG, "Error ${viewState.exception}")
                        }
                        is GettingAccessTokenErrorState -> {
                            // A failed token exchange always restarts the web login, which also
                            // produces a new verifier, rather than resending the existing code.
                            if (uniqueIdProvider.isKnownId(viewState.uniqueId)) {
                                binding.inclErrorContainer.root.visibility = View.VISIBLE
                                binding.inclErrorContainer.errorContainerText.text =
                                    viewState.errorMessage
                                binding.inclErrorContainer.errorContainerButton.text =
                                    getString(R.string.error_container_retry)
                                showProgressBar(false)
                                binding.inclErrorContainer.errorContainerButton.setOnClickListener {
                                    startIdentityServerLogin()
                                    showProgressBar(true)
                                    binding.inclErrorContainer.root.visibility = View.GONE
                                }
                                Log.d(TAG, "authentication failed ${viewState.exception}")
                            }
                        }
                        is DefaultLoginViewModelViewState -> {
                        }
                    }
                }
            )
    }

    /**
     * Entry point from WebViewActivity once it has an authorization code.
     */
    override fun login(code: String) {
        mslCode = code

        showProgressBar(true)

        // Observers are attached here rather than in onCreate, so view-model states are only
        // handled after a code has arrived.
        setLoginViewModelViewStateSuccessObserver()
        setLoginViewModelViewStateErrorObserver()

        // Example: if the activity was recreated and codeVerifier came back null, no request is
        // made; the default error is shown, and retry starts a fresh login.
        if (mslCode.isNullOrEmpty() || codeVerifier.isNullOrEmpty()) {
            binding.inclErrorContainer.root.visibility = View.VISIBLE
            binding.inclErrorContainer.errorContainerText.text = getString(R.string.error_default)
            binding.inclErrorContainer.errorContainerButton.text =
                getString(R.string.error_container_retry)
            showProgressBar(false)
            binding.inclErrorContainer.errorContainerButton.setOnClickListener {
                startIdentityServerLogin()
                showProgressBar(true)
                binding.inclErrorContainer.root.visibility = View.GONE
            }
        } else {
            // The unique id is taken immediately before the call, so the resulting state can be
            // matched by isKnownId.
            loginViewModel.gettingAccessToken(
                uniqueIdProvider.getUniqueId(),
                mslCode!!,
                codeVerifier!!
            )
        }
    }

    /**
     * Replaces this screen with InitActivity after successful authentication.
     */
    private fun startInitActivity() {
        val context: Context = this
        // start init activity in a fresh task
        val mainIntent = Intent(context, InitActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so Back from
        // InitActivity does not return to the sign-in screen.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val options = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )

        startActivity(mainIntent, options.toBundle())
        // Finishes this activity too, so it is not left behind even if the flags do not apply.
        finish()
    }

    /**
     * Syncs the drawer indicator with the drawer's open or closed state after restoration has
     * completed.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    /**
     * Lets the drawer toggle consume the home button press before normal menu handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (drawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the navigation drawer content each time the screen returns to the foreground.
        SettingsNavigation(this as Activity).setNavigationSettingsContent()
    }

    private fun prepare() {
        clearNotification()
        prepareActionBar()
        SettingsNavigation(this as Activity).setOnNavigationItemClickListener()
    }

    /**
     * Cancels the notification posted under this fixed id; cancelling an id with nothing posted
     * has no effect.
     */
    private fun clearNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationId = 648546454
        notificationManager.cancel(notificationId)
    }

    /**
     * Clears the toolbar title and links the toggle to the drawer; this must run before any
     * lifecycle callback that uses drawerToggle.
     */
    private fun prepareActionBar() {
        supportActionBar?.title = ""
        drawerToggle = ActionBarDrawerToggle(
            this, binding.drawer, binding.mainLayout.toolbar, R.string.app_ok, R.string.app_close
        )
        binding.drawer.addDrawerListener(drawerToggle)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    /**
     * Shown as a dialog fragment under the tag "errorDialog" using the login error title.
     */
    @Suppress("SameParameterValue")
    private fun showError(errorMessage: String) {
        val title = getString(R.string.error_login_title)
        val dialog = SimpleErrorDialogFragment.newInstance(title, errorMessage)
        dialog.show(supportFragmentManager, "errorDialog")
    }

    private fun removeDataProtectionObserver() {
    }

    private fun handleDataProtectionResult(result: Intent?) {
        removeDataProtectionObserver()

        CortadoUtils.openLink(this, result!!.getStringExtra(EXTRA_URL))
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden progress bar takes no layout space.
     */
    private fun showProgressBar(show: Boolean) {
        if (show) {
            binding.mainLayout.progressLogin.visibility = View.VISIBLE
        } else {
            binding.mainLayout.progressLogin.visibility = View.GONE
        }
    }
}
