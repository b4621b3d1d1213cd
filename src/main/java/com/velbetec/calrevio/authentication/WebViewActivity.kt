/*
 * Hosts a WebView for one of four flows (login, sign-up, user portal, forgot password), picked in
 * onCreate from the REQUEST_CODE_KEY extra. Login builds an OAuth authorize URI with a fresh PKCE
 * code verifier and its S256 challenge. The WebViewClient then watches each navigation for the
 * sign-in link, the redirect URI or a page that leaves the forgot-password pages.
 * currentRequestCode and codeVerifier are shared state that decide how the client, the back
 * handlers and setResultWithCode behave. The activity finishes with the redirect URL and verifier
 * on success, a BACK_PRESSED extra when the user backs out, or RESULT_CANCELED on load or
 * certificate failure.
 */
package com.velbetec.calrevio.authentication

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.DebugHelper
import com.velbetec.calrevio.httplibrary.util.PkceUtil
import com.velbetec.calrevio.util.HidingUtil

class WebViewActivity : AppCompatActivity() {

    /**
     * Assigned in setupWebView and then dereferenced with !! everywhere, so setupWebView must run
     * before any load or state save.
     */
    private var webView: WebView? = null
    private lateinit var pbAnimate: View
    /**
     * Set only when an authorize request is started. It stays null for a sign-up start, which is
     * how the redirect handler tells a finished sign-up from a finished login.
     */
    private var codeVerifier: String? = null
    /**
     * Cleared on the first onPageFinished, so the fade-in runs once per activity instance.
     */
    private var isInitialLoad = true

    /**
     * Defaults to login. onCreate overwrites it from the intent extra, and following the in-page
     * sign-in link switches it to login.
     */
    private var currentRequestCode: String = REQUEST_CODE_LOGIN

    /**
     * The view keeps its current visibility while the fade runs; ShowViewOnAnimationEnd sets it to
     * VISIBLE only at the end.
     */
    private fun fadeInView(view: View?) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        animation.setAnimationListener(ShowViewOnAnimationEnd(view))
        view!!.startAnimation(animation)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(settings: WebSettings) {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        CookieManager.getInstance().setAcceptCookie(true)
        // Needs webView already assigned, which setupWebView does before calling this.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    private fun createCodeVerifier(): String {
        val pkceUtil = PkceUtil()
        return pkceUtil.generateCodeVerifier()
    }

    /**
     * The verifier stays in the activity while only its derived challenge goes into the URI; the
     * verifier is later returned to the caller alongside the redirect URL.
     */
    private fun buildAuthorizeUri(codeVerifier: String, isSignIn: Boolean): Uri {
        val pkceUtil = PkceUtil()
        val codeChallenge = pkceUtil.generateCodeChallange(codeVerifier)

        return Uri.Builder()
            .scheme("https")
            .authority(App.context!!.getString(R.string.api_base_url))
            .appendPath("oauth")
            .appendPath("authorize/")
            .appendQueryParameter(
                "response_type",
                "code")
            .appendQueryParameter(
                "scope",
                "printing"
            )
            .also {
                // onCreate passes true, so the first login asks for account selection. The in-page
                // sign-in link passes false and omits the prompt.
                if (isSignIn) {
                    it.appendQueryParameter("prompt", "select_account")
                }
            }
            .appendQueryParameter("client_id",
                HidingUtil().transform(
                    App.context!!.getString(
                        R.string.client_id
                    ), true
                )
            )
            .appendQueryParameter("redirect_uri", "https://app.example/${HidingUtil().transform(
                    App.context!!.getString(
                        R.string.redirect_uri
                    ), true)}")
            .appendQueryParameter(
                "code_challenge",
                codeChallenge
            )
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
    }

    /**
     * The sign-up page carries no PKCE data, so codeVerifier stays null until a redirect with a
     * code triggers a fresh authorize request.
     */
    private fun buildSignUpUri(): Uri {
        return Uri.Builder().scheme("https")
            .authority(App.context!!.getString(R.string.api_base_url))
            .appendPath("auth")
            .appendPath("signup/")
            .build()
    }

    private fun buildUserPortalUri(): Uri {
        return Uri.Builder().scheme("https")
            .authority(App.context!!.getString(R.string.user_portal_url))
            .build()
    }

    /**
     * Any exception thrown while starting the load ends the activity as canceled with an empty
     * result intent.
     */
    private fun loadUrl(url: String) {
        try {
            webView!!.loadUrl(url)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            setResultWithCode(null, RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Extras are attached only for RESULT_OK, and codeVerifier!! then requires a verifier. The
     * only OK caller is the redirect branch where codeVerifier is non-null. `code` receives the
     * whole redirect URL, not just its code parameter.
     */
    private fun setResultWithCode(code: String?, resultCode: Int) {
        val data = Intent()
        if (resultCode == RESULT_OK) {
            data.putExtra(REQUEST_CODE_KEY, currentRequestCode)
            data.putExtra(CODE_VERIFIER_EXTRA, codeVerifier!!)
            data.putExtra(LOGIN_CODE_EXTRA, code)
        }
        setResult(resultCode, data)
    }

    private inner class ConsoleChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }

        /**
         * Returning false leaves console messages to the WebView's default handling.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            return false
        }
    }

    /**
     * Always enabled. It walks WebView history first and only then finishes. The finish uses
     * RESULT_OK plus a BACK_PRESSED extra rather than RESULT_CANCELED, so callers must check the
     * extra.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.i(TAG, "handleOnBackPressed")
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra(BACK_PRESSED_EXTRA, BACK_PRESSED_EXTRA)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(savedInstanceState: Bundle?) {
        webView = findViewById<View>(R.id.webView) as WebView

        if (savedInstanceState != null) {
            // Restores only what onSaveInstanceState stored under the same "webViewState" key.
            savedInstanceState.getBundle("webViewState")?.let { webView!!.restoreState(it) }
        }

        webView!!.settings.apply {
            configureWebSettings(this)
        }
        webView!!.settings.javaScriptEnabled = true

        webView!!.settings.setSupportZoom(true)
        // Strip the WebView marker from the user agent
        val userAgent = webView!!.settings.userAgentString
        // userAgent!! throws if the settings report no user agent. A string without "; wv" is left
        // unchanged.
        webView!!.settings.userAgentString = userAgent!!.replace("; wv", "")

        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // In the forgot-password flow, any page whose URL lacks "ForgotPassword" ends the
                // activity as a back press, and the progress bar is never shown.
                if (currentRequestCode == REQUEST_CODE_FORGOT_PASSWORD) {
                    if (!url.contains("ForgotPassword")) {
                        val resultIntent = Intent()
                        resultIntent.putExtra(BACK_PRESSED_EXTRA, BACK_PRESSED_EXTRA)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                } else {
                    setProgressVisible(true)
                    super.onPageStarted(view, url, favicon)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                setProgressVisible(false)
                // The fade-in runs only after the first page has finished.
                if (isInitialLoad) {
                    isInitialLoad = false
                    fadeInView(webView)
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // A debug build continues past certificate errors; any other build ends the
                // activity as canceled.
                if (DebugHelper.isDebugVersion(view.context)) {
                    handler.proceed()
                } else {
                    setResultWithCode(null, RESULT_CANCELED)
                    finish()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The user portal flow lets every navigation load in the WebView without
                // inspection.
                if (currentRequestCode == REQUEST_CODE_USER_PORTAL) {
                    return false
                }

                if (currentRequestCode == REQUEST_CODE_FORGOT_PASSWORD && !request.url.toString().contains("ForgotPassword")) {
                    val resultIntent = Intent()
                    resultIntent.putExtra(BACK_PRESSED_EXTRA, BACK_PRESSED_EXTRA)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                    return false
                }

                // A URL containing the sign_in string cancels that navigation (return true) and
                // starts a login authorize request with a new verifier and no account prompt.
                if (request.url.toString().contains(
                        getString(R.string.sign_in)
                    )
                ) {
                    currentRequestCode = REQUEST_CODE_LOGIN
                    codeVerifier = createCodeVerifier()
                    val uri = buildAuthorizeUri(codeVerifier!!, false)
                    loadUrl(uri.toString())
                    return true
                } else if (request.url.toString().contains(
                        HidingUtil().transform(getString(R.string.redirect_uri), true)
                    )
                ) {
                    // Only redirect URLs with a code parameter are intercepted; a redirect without
                    // one falls through and loads normally.
                    if (Uri.parse(request.url.toString()).getQueryParameter("code") != null) {
                        // A null verifier means the flow began as sign-up. A code from sign-up has
                        // no matching verifier, so a fresh authorize request is started. If the
                        // flow is not sign-up, the URL is swallowed with nothing loaded.
                        if (codeVerifier == null) {
                            if (currentRequestCode == REQUEST_CODE_SIGN_UP) {
                                currentRequestCode = REQUEST_CODE_LOGIN
                                codeVerifier = createCodeVerifier()
                                val uri = buildAuthorizeUri(codeVerifier!!, false)
                                loadUrl(uri.toString())
                            }
                        } else {
                            // Example: a redirect URL ending in "?code=abc" is returned whole in
                            // LOGIN_CODE_EXTRA, together with the verifier and currentRequestCode.
                            setResultWithCode(request.url.toString(), RESULT_OK)
                            finish()
                        }

                        return true
                    }
                }
                return false
            }
        }

        // A recreated activity with saved state gets no ConsoleChromeClient.
        if (savedInstanceState == null) {
            webView!!.webChromeClient = ConsoleChromeClient()
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        pbAnimate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // Registering with this activity as owner ties the back callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // This holds the Intent itself. Each check below uses !!, so a missing REQUEST_CODE_KEY
        // extra throws, and an unknown value loads no page.
        val extras = intent

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = ""
        }

        pbAnimate = findViewById<View>(R.id.screenProgressBar)!!
        // The WebView is configured before the flow is chosen; its callbacks read
        // currentRequestCode only when navigation happens.
        setupWebView(savedInstanceState)

        if (extras.getStringExtra(REQUEST_CODE_KEY)!! == REQUEST_CODE_SIGN_UP) {
            supportActionBar!!.title = resources.getString(R.string.signup)
            currentRequestCode = REQUEST_CODE_SIGN_UP
            val uri = buildSignUpUri()
            loadUrl(uri.toString())
        }

        if (extras.getStringExtra(REQUEST_CODE_KEY)!! == REQUEST_CODE_LOGIN) {
            supportActionBar!!.title = resources.getString(R.string.login)
            currentRequestCode = REQUEST_CODE_LOGIN
            codeVerifier = createCodeVerifier()
            val uri = buildAuthorizeUri(codeVerifier!!, true)
            loadUrl(uri.toString())
        }

        if (extras.getStringExtra(REQUEST_CODE_KEY)!! == REQUEST_CODE_USER_PORTAL) {
            supportActionBar!!.title = resources.getString(R.string.calrevio_app_settings_account_title)
            currentRequestCode = REQUEST_CODE_USER_PORTAL
            val uri = buildUserPortalUri()
            loadUrl(uri.toString())
        }

        if (extras.getStringExtra(REQUEST_CODE_KEY)!! == REQUEST_CODE_FORGOT_PASSWORD) {
            supportActionBar!!.title = resources.getString(R.string.calrevio_fragment_login_forgot_password)
            currentRequestCode = REQUEST_CODE_FORGOT_PASSWORD
            // The full URL is two concatenated resources and must contain "ForgotPassword", or
            // onPageStarted finishes the activity at once.
            loadUrl(
                resources.getString(R.string.forgot_password_base_url) +
                        resources.getString(R.string.forgot_password))
        }
    }

    /**
     * Handles only the toolbar up button. The portal and forgot-password flows finish without
     * setting a result. Login and sign-up go back through history before finishing with
     * BACK_PRESSED. When history is empty in other flows, up does nothing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (currentRequestCode == REQUEST_CODE_USER_PORTAL || currentRequestCode == REQUEST_CODE_FORGOT_PASSWORD) {
                finish()
                return true
            }
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else if (currentRequestCode == REQUEST_CODE_LOGIN || currentRequestCode == REQUEST_CODE_SIGN_UP) {
                val resultIntent = Intent()
                resultIntent.putExtra(BACK_PRESSED_EXTRA, BACK_PRESSED_EXTRA)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
        // Returns false even after handling the up button in the history or BACK_PRESSED paths.
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val webViewState = Bundle()
        // Uses webView!!, relying on setupWebView having run in onCreate.
        webView!!.saveState(webViewState)
        outState.putBundle("webViewState", webViewState)
    }

    companion object {
        private val TAG = WebViewActivity::class.java.simpleName
        /**
         * The value under this key picks the flow in onCreate and comes back in the RESULT_OK
         * intent so the caller knows which flow produced the code.
         */
        const val REQUEST_CODE_KEY = "requestCode"
        const val REQUEST_CODE_LOGIN = "requestCodeLogin"
        const val REQUEST_CODE_SIGN_UP = "requestCodeSignUp"
        const val REQUEST_CODE_USER_PORTAL = "REQUEST_CODE_USER_PORTAL"
        const val REQUEST_CODE_FORGOT_PASSWORD = "REQUEST_CODE_FORGOT_PASSWORD"
        const val LOGIN_CODE_EXTRA = "loginCode"
        const val CODE_VERIFIER_EXTRA = "codeVerifier"
        const val BACK_PRESSED_EXTRA = "BACK_PRESSED"
    }
}
