package com.velbetec.calrevio.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import com.velbetec.calrevio.authentication.AuthenticationActivity.Companion.SignInFlow
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.repos.InitRepoImpl
import com.velbetec.calrevio.repos.RepositoryViewModel
import com.velbetec.calrevio.repos.SessionRepository
import calrevio.state.ResultState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * `InitViewModel` is a ViewModel for the initialization and authentication flow.
 * Every call is passed on to the repository (`SessionRepository`); the asynchronous
 * ones run in a coroutine launched on this view model's scope.
 *
 * @property initRepo The repository the calls are delegated to.
 */
class InitViewModel(private val initRepo: SessionRepository) : RepositoryViewModel(){

    /**
     * Refreshes the current organisation info for the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the refresh
     */
    fun refreshCurrentOrganisationInfo(uniqueId: String): Job {
        return launch {
            initRepo.setUserId(uniqueId)
        }
    }

    /**
     * Sends a driver request support email for the given printer.
     *
     * @param context The Android [Context] passed on to the repository.
     * @param wifiPrinter The [WifiPrinter] the driver is requested for.
     * @return A [Job] representing the coroutine handling the operation, allowing for cancellation if needed.
     */
    fun sendDriverRequestSupportEmail(context: Context, wifiPrinter: WifiPrinter): Job {
        return launch {
            // This runs clearPrinterCache with the context and printer in a coroutine, so the call
            // returns before the repository finishes. Hold the context only as long as that call
            // needs it.
            initRepo.clearPrinterCache(context, wifiPrinter)
        }
    }

    /**
     * Sends a report-issue support email.
     *
     * @return A [Job] representing the coroutine handling the operation, allowing for cancellation if needed.
     */
    fun sendReportIssueSupportEmail(): Job {
        return launch {
            // The only work launched here is the repository's refreshSession, with no arguments.
            initRepo.refreshSession()
        }
    }

    /**
     * Logs out through the repository.
     */
    fun reset() {
        // logout() is returned directly, which compiles only because it yields Unit.
        return initRepo.logout()
    }

    /**
     * Sets the UI mode in the repository.
     *
     * @param uiMode The desired [UiMode] to set for the current session.
     */
    fun setUiMode(uiMode: InitRepoImpl.Companion.UiMode) {
        return initRepo.setLoginState(uiMode)
    }

    /**
     * Passes the user's credentials to the repository.
     *
     * @param uniqueId The unique identifier of the user.
     * @param username The username.
     * @param password The password.
     */
    fun saveCredentials(uniqueId: String, username: String, password: String) {
        // The three strings are forwarded to updateProfile in the same order without checks, so
        // empty values reach the repository.
        return initRepo.updateProfile(uniqueId, username, password)
    }

    /**
     * Registers a new user with the provided information.
     *
     * @param uniqueId The unique identifier for the user.
     * @param firstname The first name of the user.
     * @param lastname The last name of the user.
     * @param country The country of the user.
     */
    fun registerUser(
        uniqueId: String,
        firstname: String,
        lastname: String,
        middleName: String?,
        subscribed: Boolean,
        company: String?,
        phone: String?,
        country: String,
        postalCode: String?
    ) {
        // All nine values go through in declaration order, and the nullable ones stay null rather
        // than becoming empty.
        initRepo.registerAccount(
            uniqueId,
            firstname,
            lastname,
            middleName,
            subscribed,
            company,
            phone,
            country,
            postalCode
        )
    }


    /**
     * Sets an external authentication token for user login.
     *
     * @param uniqueId The unique identifier of the user.
     * @param externalProvider The social provider.
     * @param token Access token from provider.
     */
    fun setExternalToken(
        uniqueId: String,
        externalProvider: InitRepoImpl.Companion.SocialProvider,
        token: String
    ) {
        initRepo.loginWithProvider(uniqueId, externalProvider, token)
    }

    /**
     * Observes the state of the organization using LiveData.
     *
     * @return LiveData containing the current [ResultState] of the organization.
     */
    fun getOrganizationState(): LiveData<ResultState> = initRepo.observeSession()

    /**
     * Observes the state of the user using LiveData.
     *
     * @return LiveData containing the current [ResultState] of the user.
     */
    fun getUserState(): LiveData<ResultState> = initRepo.observeUser()

    /**
     * Sets the server URL in the repository.
     *
     * @param uniqueId The unique identifier of the user.
     * @param url The server URL to set.
     */
    fun setServerUrl(
        uniqueId: String,
        url: String
    ) {
        // The id and url are forwarded to setSessionData synchronously and unvalidated.
        initRepo.setSessionData(uniqueId, url)
    }

    /**
     * Fetches organization information for the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the fetch operation.
     */
    fun getOrganizationById(uniqueId: String): Job {
        return launch {
            initRepo.getOrganizationById(uniqueId)
        }
    }

    /**
     * Fetches the organizations of the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the fetch operation.
     */
    fun getOrganizations(uniqueId: String): Job {
        return launch {
            // saveSession gets the id asynchronously, and any fetched data must be read from the
            // observed state.
            initRepo.saveSession(uniqueId)
        }
    }

    /**
     * Clears the data of the given user.
     *
     * @param uniqueId The unique identifier of the user.
     */
    fun clearUser(
        uniqueId: String
    ) {
        initRepo.clearToken(uniqueId)
    }

    /**
     * Checks if the user is currently logged in.
     *
     * @return True if a user is logged in, false otherwise.
     */
    fun isLoggedIn(): Boolean {
        // This passes on isOnline() unchanged, and it runs synchronously on the caller's thread.
        return initRepo.isOnline()
    }

    /**
     * Retrieves the current UI mode.
     *
     * @return The current [UiMode] set in the repository.
     */
    fun getUiMode(): InitRepoImpl.Companion.UiMode {
        // getCurrentUser() has to yield a UiMode for this return to compile.
        return initRepo.getCurrentUser()
    }

    /**
     * Fetches user information for the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the fetch operation.
     */
    fun getUserById(uniqueId: String): Job {
        return launch {
            // setLoginHint receives the id asynchronously, and nothing is returned besides the
            // Job.
            initRepo.setLoginHint(uniqueId)
        }
    }

    /**
     * Fetches the user from the backend.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the fetch operation.
     */
    fun getUserFromBackend(uniqueId: String): Job {
        return launch {
            // The id is handed to setAccessToken in a coroutine, and results reach observers only
            // through the LiveData getters.
            initRepo.setAccessToken(uniqueId)
        }
    }

    /**
     * Checks if the application is being launched for the first time.
     *
     * @return True if it's the first run, false otherwise.
     */
    fun isFirstRun(): Boolean {
        // The answer is the repository's hasPendingLogin() as is. It is a different check from
        // this class's own hasPendingLogin, which asks isTokenExpired.
        return initRepo.hasPendingLogin()
    }

    /**
     * Checks if the user is verified.
     *
     * @return True if the user is verified, false otherwise.
     */
    fun isUserVerified(): Boolean {
        // This is the repository's isLoggedIn(), while this class's isLoggedIn asks isOnline(). Do
        // not swap the two.
        return initRepo.isLoggedIn()
    }

    /**
     * Initializes the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the operation.
     */
    fun initUser(uniqueId: String): Job {
        return launch {
            // setRefreshToken runs in the launched coroutine, so ordering against other launched
            // calls is not guaranteed here.
            initRepo.setRefreshToken(uniqueId)
        }
    }

    /**
     * Checks if there is a pending login operation.
     *
     * @return True if there is a pending login, false otherwise.
     */
    fun hasPendingLogin(): Boolean {
        // This reflects isTokenExpired() in the repository, not hasPendingLogin(), so the two
        // pending checks here can disagree.
        return initRepo.isTokenExpired()
    }

    /**
     * Logs in a user with username and password.
     *
     * @param uniqueId The unique identifier of the user.
     * @param username User's username.
     * @param password User's password.
     * @param signInFlow The sign-in flow type.
     * @return Job for the coroutine handling the login operation.
     */
    fun loginUser(
        uniqueId: String,
        username: String,
        password: String,
        signInFlow: SignInFlow
    ): Job {
        return launch {
            initRepo.registerWithCallback(uniqueId, username, password, signInFlow)
        }
    }

    /**
     * Logs in the user using social provider authentication.
     *
     * @param uniqueId The unique identifier of the user.
     * @param externalProvider The social provider.
     * @param token Access token from provider.
     * @param signInFlow The sign-in flow type.
     * @return Job for the coroutine handling the login operation.
     */
    fun loginUserSocial(
        uniqueId: String,
        externalProvider: InitRepoImpl.Companion.SocialProvider,
        token: String,
        signInFlow: SignInFlow
    ): Job {
        return launch {
            initRepo.loginWithCallback(uniqueId, externalProvider, token, signInFlow)
        }
    }

    /**
     * Logs out the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the logout operation.
     */
    fun logoutUser(uniqueId: String): Job {
        return launch {
            // The user id goes to setEmail inside the launched coroutine, and the returned Job is
            // the only handle to wait on or cancel it.
            initRepo.setEmail(uniqueId)
        }
    }
}
