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
            initRepo.refreshCurrentOrganisationInfo(uniqueId)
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
            // This runs in a coroutine, so the call returns before the repository finishes. Hold the
            // context only as long as that call needs it.
            initRepo.sendDriverRequestSupportEmail(context, wifiPrinter)
        }
    }

    /**
     * Sends a report-issue support email.
     *
     * @return A [Job] representing the coroutine handling the operation, allowing for cancellation if needed.
     */
    fun sendReportIssueSupportEmail(): Job {
        return launch {
            initRepo.sendReportIssueSupportEmail()
        }
    }

    /**
     * Sets both result streams back to idle, before a screen starts observing them.
     */
    fun reset() {
        return initRepo.resetStates()
    }

    /**
     * Sets the UI mode in the repository.
     *
     * @param uiMode The desired [UiMode] to set for the current session.
     */
    fun setUiMode(uiMode: InitRepoImpl.Companion.UiMode) {
        return initRepo.setUiMode(uiMode)
    }

    /**
     * Signs up a new account with e-mail and password.
     *
     * @param uniqueId The unique identifier of the request.
     * @param username The username.
     * @param password The password.
     */
    fun signUp(uniqueId: String, username: String, password: String) {
        // The three strings are forwarded in the same order without checks, so empty values reach
        // the repository.
        return initRepo.signUp(uniqueId, username, password)
    }

    /**
     * Completes the sign-up of a new user with the provided information.
     *
     * @param uniqueId The unique identifier for the user.
     * @param firstname The first name of the user.
     * @param lastname The last name of the user.
     * @param country The country of the user, as shown in the country list.
     */
    fun registerUser(
        uniqueId: String,
        firstname: String,
        lastname: String,
        organizationName: String?,
        isPrivate: Boolean,
        phoneNumber: String?,
        industry: String?,
        country: String,
        state: String?
    ) {
        // All nine values go through in declaration order, and the nullable ones stay null rather
        // than becoming empty.
        initRepo.completeSignUp(
            uniqueId,
            firstname,
            lastname,
            organizationName,
            isPrivate,
            phoneNumber,
            industry,
            country,
            state
        )
    }


    /**
     * Signs up a new account with an external authentication token.
     *
     * @param uniqueId The unique identifier of the user.
     * @param externalProvider The social provider.
     * @param token Access token from provider.
     * @return Job for the coroutine handling the sign-up.
     */
    fun signUpSocial(
        uniqueId: String,
        externalProvider: InitRepoImpl.Companion.SocialProvider,
        token: String
    ): Job {
        return launch {
            initRepo.signUpSocial(uniqueId, externalProvider, token)
        }
    }

    /**
     * Observes the error states of all requests using LiveData.
     *
     * @return LiveData containing the last error [ResultState].
     */
    fun getOrganizationState(): LiveData<ResultState> = initRepo.observeErrorEvents()

    /**
     * Observes the result states of all requests using LiveData.
     *
     * @return LiveData containing the last result [ResultState].
     */
    fun getUserState(): LiveData<ResultState> = initRepo.observeUserEvents()

    /**
     * Loads the customer bitmap from the given URL.
     *
     * @param uniqueId The unique identifier of the request.
     * @param url The URL of the bitmap.
     * @return Job for the coroutine handling the download.
     */
    fun getCustomerBitmap(
        uniqueId: String,
        url: String
    ): Job {
        return launch {
            initRepo.getCustomerBitmap(uniqueId, url)
        }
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
            // The repository gets the id asynchronously, and any fetched data must be read from
            // the observed state.
            initRepo.getOrganizations(uniqueId)
        }
    }

    /**
     * Fetches the password policy for the sign-up.
     *
     * @param uniqueId The unique identifier of the request.
     * @return Job for the coroutine handling the fetch operation.
     */
    fun getSignUpPolicy(
        uniqueId: String
    ): Job {
        return launch {
            initRepo.getSignUpPolicy(uniqueId)
        }
    }

    /**
     * Checks if the user is currently logged in.
     *
     * @return True if a user is logged in, false otherwise.
     */
    fun isLoggedIn(): Boolean {
        // This runs synchronously on the caller's thread.
        return initRepo.isUserLoggedIn()
    }

    /**
     * Retrieves the current UI mode.
     *
     * @return The current [UiMode] set in the repository.
     */
    fun getUiMode(): InitRepoImpl.Companion.UiMode {
        return initRepo.getUiMode()
    }

    /**
     * Fetches user information for the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the fetch operation.
     */
    fun getUserById(uniqueId: String): Job {
        return launch {
            // The repository receives the id asynchronously, and nothing is returned besides the
            // Job.
            initRepo.getUserById(uniqueId)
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
            // The id is handed over in a coroutine, and results reach observers only through the
            // LiveData getters.
            initRepo.getUserFromBackend(uniqueId)
        }
    }

    /**
     * Checks if print later is available to the user.
     *
     * @return True if the session allows print later, false otherwise.
     */
    fun isPrintLaterAvailable(): Boolean {
        return initRepo.isPrintLaterAvailable()
    }

    /**
     * Checks if the user is verified.
     *
     * @return True if the user is verified, false otherwise.
     */
    fun isUserVerified(): Boolean {
        return initRepo.isUserVerified()
    }

    /**
     * Initializes the given user.
     *
     * @param uniqueId The unique identifier of the user.
     * @return Job for the coroutine handling the operation.
     */
    fun initUser(uniqueId: String): Job {
        return launch {
            // This runs in the launched coroutine, so ordering against other launched calls is not
            // guaranteed here.
            initRepo.initUser(uniqueId)
        }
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
            initRepo.loginUser(uniqueId, username, password, signInFlow)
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
            initRepo.loginUserSocial(uniqueId, externalProvider, token, signInFlow)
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
            // The user id goes to the repository inside the launched coroutine, and the returned
            // Job is the only handle to wait on or cancel it.
            initRepo.logoutUser(uniqueId)
        }
    }
}
