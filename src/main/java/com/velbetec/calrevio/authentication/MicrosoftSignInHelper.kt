/*
 * Runs sign-in and sign-out with the MSAL single-account client and reports the outcome through
 * SignInCallback. beginSignIn and beginSignOut store the wanted action, then ensureApplication
 * builds the client from the raw config if it does not exist yet. Both paths end in
 * loadCurrentAccount, which asks the client for the cached account and branches on that account
 * and on the stored action. Interactive sign-in and sign-out start from that branch, and their
 * results come back through the callbacks built by createAuthenticationCallback and
 * createSignOutCallback. All of this is asynchronous, so the caller learns the result only through
 * SignInCallback.
 */
package com.velbetec.calrevio.authentication

import android.app.Activity
import android.content.Context
import android.util.Log
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App

internal class MicrosoftSignInHelper(
    private val activity: Activity,
    private val callback: SignInCallback
) {

    /**
     * Every outcome reaches the caller through one of these four methods; onSuccess carries the
     * account's ID token.
     */
    interface SignInCallback {
        fun onError(error: String)
        fun onSuccess(token: String)
        fun onSignOut()
        fun onCancel()
    }

    enum class SignAction {
        SIGN_IN,
        SIGN_OUT
    }

    /**
     * Read when the asynchronous account lookup finishes, not when a begin method is called, so a
     * later beginSignIn or beginSignOut before that point changes which branch runs.
     */
    private var signAction = SignAction.SIGN_IN

    private fun createAuthenticationCallback(): AuthenticationCallback {
        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                Log.v(TAG, "ID Token received")
                // Reports the account's ID token; the !! throws if it is null.
                callback.onSuccess(authenticationResult.account.idToken!!)
            }

            override fun onError(exception: MsalException) {
                Log.e(TAG, "Authentication failed: $exception")
                // Like the other error paths, this falls back to toString when the message is
                // null.
                callback.onError(exception.message ?: exception.toString())
                // The caller has already been notified, so this classification only adds a log
                // line.
                if (exception is MsalClientException) {
                    Log.i(TAG, "MsalClientException")
                } else if (exception is MsalServiceException) {
                    Log.i(TAG, "MsalServiceException. httpStatusCode: ${exception.httpStatusCode}")
                }
            }

            override fun onCancel() {
                Log.d(TAG, "User cancelled login.")
                callback.onCancel()
            }
        }
    }

    /**
     * Scopes.
     */
    private val scopes: Array<String>
        get() {
            // Interactive sign-in requests only the email scope.
            return arrayOf("email")
        }

    /**
     * Prompts the user to sign in interactively
     */
    private fun signIn() {
        Log.i(TAG, "signIn")
        val scopes = scopes
        Log.v(TAG, "signIn scopes: " + scopes.joinToString(", "))
        val authenticationCallback: AuthenticationCallback = createAuthenticationCallback()
        // The null argument is the login hint, so no account name is filled in beforehand.
        singleAccountApp!!.signIn(activity, null, scopes, authenticationCallback)
    }

    private fun createSignOutCallback(): ISingleAccountPublicClientApplication.SignOutCallback {
        return object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {
                callback.onSignOut()
            }

            override fun onError(exception: MsalException) {
                callback.onError(exception.message ?: exception.toString())
            }
        }
    }

    /**
     * Signs the user out.
     */
    private fun signOut() {
        Log.i(TAG, "signOut")
        val signOutCallback: ISingleAccountPublicClientApplication.SignOutCallback =
            createSignOutCallback()
        // Reached only from loadCurrentAccount after it found an account, by which point
        // singleAccountApp is set.
        singleAccountApp!!.signOut(signOutCallback)
    }

    /**
     * Ensure the client is loaded and the cached account is avaliable.
     */
    private fun ensureApplication() {
        // On first use the client is created. Creation is asynchronous, so on that path the
        // account lookup runs from onCreated instead of directly. If creation fails, onError is
        // reported and the requested action is not carried out.
        if (singleAccountApp != null) {
            loadCurrentAccount()
        } else {
            val appContext: Context = App.context!!
            PublicClientApplication.createSingleAccountPublicClientApplication(appContext,
                R.raw.auth_config_single_account,
                object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                    override fun onCreated(application: ISingleAccountPublicClientApplication) {
                        /**
                         * This callback will be invoked with the loaded SingleAccountPublicClientApplication
                         */
                        singleAccountApp = application
                        Log.v(TAG, "ISingleAccountApplicationCreatedListener. onCreated")
                        loadCurrentAccount()
                    }

                    override fun onError(exception: MsalException) {
                        /**
                         * This callback will be invoked if an exception is encountered while initializing the SingleAccountPublicClientApplication
                         */
                        Log.e(TAG, "ISingleAccountApplicationCreatedListener: $exception")
                        callback.onError(exception.message ?: exception.toString())
                    }
                })
        }
    }

    /**
     * Load the current account.
     */
    private fun loadCurrentAccount() {
        // Guards against a lookup attempted while no client exists.
        if (singleAccountApp == null) {
            callback.onError("ClientApplication not initialized")
            return
        }
        singleAccountApp!!.getCurrentAccountAsync(object :
            ISingleAccountPublicClientApplication.CurrentAccountCallback {
            override fun onAccountLoaded(activeAccount: IAccount?) {
                Log.i(
                    TAG,
                    "ISingleAccountApplicationCreatedListener: onAccountLoaded with type ${signAction.name}"
                )
                // Account present with SIGN_IN reports its ID token without a prompt; present with
                // SIGN_OUT signs out through the client; absent with SIGN_IN starts interactive
                // sign-in; absent with SIGN_OUT reports onSignOut directly, since no one is signed
                // in.
                if (activeAccount != null) {
                    when (signAction) {
                        SignAction.SIGN_IN -> callback.onSuccess(activeAccount.idToken!!)
                        SignAction.SIGN_OUT -> signOut()
                    }
                } else {
                    when (signAction) {
                        SignAction.SIGN_IN -> signIn()
                        SignAction.SIGN_OUT -> callback.onSignOut()
                    }
                }
            }

            override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
                /**
                 * This method will be invoked upon a successful account switch
                 */
                Log.i(TAG, "ISingleAccountApplicationCreatedListener: onAccountChanged")
                // Ignores signAction: a switch to no account reports sign-out, and any new account
                // reports its ID token.
                when {
                    currentAccount == null -> {
                        callback.onSignOut()
                    }
                    else -> {
                        callback.onSuccess(currentAccount.idToken!!)
                    }
                }
            }

            override fun onError(exception: MsalException) {
                Log.e(TAG, "ISingleAccountApplicationCreatedListener: MsalException : $exception")
                callback.onError(exception.message ?: exception.toString())
            }
        })
    }

    /**
     * Only records the action before the shared flow starts; beginSignOut does the same with
     * SIGN_OUT.
     */
    fun beginSignIn() {
        signAction = SignAction.SIGN_IN
        ensureApplication()
    }

    fun beginSignOut() {
        signAction = SignAction.SIGN_OUT
        ensureApplication()
    }

    companion object {
        private val TAG = MicrosoftSignInHelper::class.java.simpleName

        /* Azure AD Variables */
        private var singleAccountApp: ISingleAccountPublicClientApplication? = null
    }
}
