/*
 * Manages the signed-in session: it logs in with a password or an external token, stores the
 * granted tokens in loginCache, and on initUser copies the user, organization and assignment from
 * the server into the local printing database. The profile, organization and flag queries then
 * answer from that database and from the SessionInfo that initUser writes, so they only give data
 * after initUser has succeeded. Most calls answer by posting a state tagged with the caller's
 * uniqueId, on userEvents for results and on errorEvents for failures. The stored appearance
 * preference and the two support mails are also handled here.
 */
package com.velbetec.calrevio.repos

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.exception.InvalidResponseException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioSignUpPolicyApi
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicy
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicyDetails
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.UserEntry
import com.velbetec.calrevio.printing.calrevioPrint.service.NotificationHelper
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ErrorHelper
import calrevio.state.GetOrganizationByIdErrorState
import calrevio.state.GetOrganizationByIdResultState
import calrevio.state.GetOrganizationsErrorState
import calrevio.state.GetOrganizationsResultState
import calrevio.state.GetUserByFromBackendErrorState
import calrevio.state.GetUserByFromBackendResultState
import calrevio.state.GetUserByIdErrorState
import calrevio.state.GetUserByIdResultState
import calrevio.state.IdleState
import calrevio.state.InitResultErrorState
import calrevio.state.InitResultState
import calrevio.state.LoginResultErrorState
import calrevio.state.LogoutResultState
import calrevio.state.RefreshCurrentOrganisationInfoErrorState
import calrevio.state.RefreshCurrentOrganisationInfoResultState
import calrevio.state.ResultState
import kotlinx.coroutines.launch

import java.net.URL
import java.util.Locale
import javax.security.auth.login.LoginException

/**
 * The provider is used only to build the three API clients, and each is handed the same loginCache
 * that this class writes tokens and session info into.
 */
class InitRepoImpl(private val reportUtil: ReportUtil, retrofitApiProvider: RetrofitApiProvider, private val loginCache: LoginCache) : ScopeRepo(), SessionRepository {

    /**
     * Internal rather than private, so other code in the same module can reach it through the
     * repository instance.
     */
    internal val clientAuthApi: CalrevioClientAuthenticationApi = retrofitApiProvider.provideCalrevioClientAuthenticationApi(loginCache)
    private val api2Api: Api2Api = retrofitApiProvider.provideApi2Api(loginCache)
    private val signUpPolicyApi: CalrevioSignUpPolicyApi = retrofitApiProvider.provideCalrevioSignUpPoliciesApi(loginCache)

    // Results are posted, so every call may run on any thread; both streams start idle.
    val userEvents = StateStream<ResultState>(IdleState)
    val errorEvents = StateStream<ResultState>(IdleState)

    /**
     * The policy that a failed policy request carries (signUpPolicyFailure).
     */
    internal val defaultSignUpPolicy = SignUpPolicy(SignUpPolicyDetails(6, 1, true, true, true, true))

    /**
     * getUiMode dereferences App.context with !!, so the repository can only be built once
     * App.context is set; otherwise construction throws NullPointerException.
     */
    init {
        // The stored appearance applies from the first screen on.
        AppCompatDelegate.setDefaultNightMode(getUiMode().nightMode)
    }

    /**
     * Hands out the stream object itself, so observers see every later postValue from any method
     * here.
     */
    override fun observeUserEvents(): MutableLiveData<ResultState> = userEvents

    override fun observeErrorEvents(): MutableLiveData<ResultState> = errorEvents

    /**
     * Both streams go back to idle, so a new screen does not receive the last screen's results.
     */
    override fun resetStates() {
        // postValue dispatches on the main thread and LiveData keeps only the latest pending
        // value, so a result posted just before this reset may never reach observers.
        userEvents.postValue(IdleState)
        errorEvents.postValue(IdleState)
    }

    /**
     * Data moves from server to database to cache; the SessionInfo written at the end is what
     * isUserVerified, isPullPrintingEnabled, isPrintLaterAvailable, getUserById and
     * getOrganizationById read afterwards.
     */
    override fun initUser(uniqueId: String) {
        val authInfo = loginCache.readAuthenticationInfo()
        // An empty refresh token means no login, reported as LoginException. A missing auth info
        // throws here, outside the try, so it reaches the caller instead of errorEvents.
        if (authInfo!!.refreshToken != "") {
            try {
                // A null App.context or database throws inside the try, so it ends as an
                // InitResultErrorState rather than a crash.
                val dao = AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
                val user = clientAuthApi.gettingUser()
                val sessionInfo = clientAuthApi.sessionInfo
                // The organization is looked up by the id in the session info; a null sessionInfo
                // throws here and is reported through errorEvents.
                val organization = clientAuthApi.getOrganizationById(sessionInfo!!.organizationId)
                val userSettings = api2Api.getUserInfo()
                // All four server calls finish before the first write, so a failure in any of them
                // leaves the database as it was.
                dao.insertOrUpdateUser(user!!)
                dao.insertOrUpdateOrganization(organization!!)
                dao.insertOrUpdateUserOrganizationAssignment(user, sessionInfo)
                // check if default entry already exists
                val userEntries = dao.getUsersById(UserEntry.DEFAULT_USER_ID)
                if (userEntries.isNotEmpty()) {
                    // move the placeholder entries over to the real user and organization
                    dao.deleteUserSession(user, sessionInfo)
                }
                // The ids come from the server session, the two printing flags from the user
                // settings and the verified flag from the user; because this write comes after the
                // database writes, a failed init keeps the earlier session info.
                loginCache.writeUserInfo(SessionInfo(sessionInfo.userId, sessionInfo.organizationId,
                    userSettings.pullPrintingEnabled, userSettings.printLaterEnabled, user.isVerified))
                userEvents.postValue(InitResultState(uniqueId))
            } catch (e: Exception) {
                errorEvents.postValue(InitResultErrorState(uniqueId, e))
            }
        } else {
            errorEvents.postValue(InitResultErrorState(uniqueId, LoginException()))
        }
    }

    /**
     * Applies the same empty-refresh-token test as initUser, but throws NullPointerException
     * instead of answering false when no authentication info is stored.
     */
    override fun isUserLoggedIn() = loginCache.readAuthenticationInfo()!!.refreshToken != ""

    /**
     * When no session info is stored, this and the two flag queries below answer false.
     */
    override fun isUserVerified() = loginCache.readUserInfo()?.isVerified ?: false

    override fun isPullPrintingEnabled() = loginCache.readUserInfo()?.hasPullPrinting ?: false

    override fun isPrintLaterAvailable() = loginCache.readUserInfo()?.hasPrintLater ?: false

    /**
     * A failure while clearing the cache or cancelling notifications is only logged;
     * LogoutResultState is posted either way, so the screen can still leave the session.
     */
    override fun logoutUser(uniqueId: String) {
        try {
            loginCache.clearAll()
            NotificationHelper.cancelAll(App.context!!)
        } catch (e: Exception) {
            Log.e(TAG, "Logout user : " + e.message)
        }
        userEvents.postValue(LogoutResultState(uniqueId))
    }

    override fun loginUser(uniqueId: String, username: String, password: String, signInFlow: AuthenticationActivity.Companion.SignInFlow) {
        try {
            val accesToken = clientAuthApi.loginUserNamePassword(username, password)
            // The error branch comes first, so a reply carrying both an error and tokens is
            // reported as an error.
            when {
                accesToken == null -> accessTokenNull(uniqueId, signInFlow)
                accesToken.error != null -> loginAccessTokenError(uniqueId, accesToken, signInFlow)
                // writeAccessToken runs as the branch condition, so the tokens are stored before
                // loginSuccess; when it returns false nothing has been written and
                // loginUnknownError follows.
                writeAccessToken(accesToken) -> loginSuccess(uniqueId, signInFlow)
                else -> loginUnknownError(uniqueId, signInFlow)
            }
        } catch (e: Exception) {
            // Thrown errors carry ErrorHelper's message, an empty description and a null provider,
            // unlike the social variant, which passes its provider on.
            errorEvents.postValue(LoginResultErrorState(uniqueId, ErrorHelper.getErrorString(e), "", null, signInFlow))
        }
    }

    /**
     * Errors carry the provider, so the sign-in screen can offer a sign-up with the same token.
     */
    override fun loginUserSocial(uniqueId: String, provider: SocialProvider, token: String, signInFlow: AuthenticationActivity.Companion.SignInFlow) {
        try {
            // The provider travels as its value string, e.g. MICROSOFT goes as "microsoft".
            val accesToken = clientAuthApi.loginSocialLoginToken(provider.value, token)
            when {
                accesToken == null -> accessTokenNull(uniqueId, signInFlow)
                // A server error is posted here directly, not through loginAccessTokenError, so
                // the state keeps the provider.
                accesToken.error != null -> errorEvents.postValue(
                    LoginResultErrorState(uniqueId, accesToken.error, accesToken.error_description, provider, signInFlow)
                )
                writeAccessToken(accesToken) -> loginSuccess(uniqueId, signInFlow)
                else -> loginUnknownError(uniqueId, signInFlow)
            }
        } catch (e: Exception) {
            errorEvents.postValue(LoginResultErrorState(uniqueId, ErrorHelper.getErrorString(e), "", provider, signInFlow))
        }
    }

    /**
     * Stores a granted token; false when the reply lacks one of its fields.
     */
    private fun writeAccessToken(accesToken: AccesToken): Boolean {
        val authenticationInfo = AuthenticationInfo()
        authenticationInfo.refreshToken = accesToken.refresh_token ?: return false
        authenticationInfo.token = accesToken.access_token ?: return false
        authenticationInfo.scope = accesToken.scope ?: ""
        authenticationInfo.tokenType = accesToken.token_type ?: ""
        authenticationInfo.expiresIn = accesToken.expires_in ?: ""
        loginCache.writeAuthenticationInfo(authenticationInfo)
        return true
    }

    /**
     * Unlike signUpSocial, the request runs inside launch, so this returns before it completes and
     * the outcome arrives through signUpSuccess or SignUpFailureHandler.
     */
    override fun signUp(uniqueId: String, username: String, password: String) {
        launch {
            try {
                signUpSuccess(uniqueId, clientAuthApi.signUp(username, password))
            } catch (e: Exception) {
                SignUpFailureHandler(this@InitRepoImpl, uniqueId, e).invoke()
            }
        }
    }

    /**
     * Runs on the calling thread and blocks it until the server answers.
     */
    override fun signUpSocial(uniqueId: String, provider: SocialProvider, token: String) {
        try {
            signUpSocialSuccess(uniqueId, provider, token, clientAuthApi.signUpSocial(provider.value, token))
        } catch (e: Exception) {
            signUpSocialFailure(uniqueId, e)
        }
    }

    override fun completeSignUp(
        uniqueId: String,
        firstName: String,
        lastName: String,
        organizationName: String?,
        isPrivate: Boolean,
        phoneNumber: String?,
        industry: String?,
        country: String,
        state: String?
    ) {
        // The launched coroutine's own scope is passed to invoke, together with this repository
        // and every form field.
        launch {
            SignUpCompleteCoroutine(country, state, firstName, lastName, phoneNumber, industry,
                organizationName, isPrivate, this@InitRepoImpl, uniqueId).invoke(this)
        }
    }

    override fun getSignUpPolicy(uniqueId: String) {
        try {
            // A null policy throws on !! and is handled like any other failure, by
            // signUpPolicyFailure.
            signUpPolicySuccess(uniqueId, signUpPolicyApi.getSignUpPolicy()!!)
        } catch (e: Exception) {
            signUpPolicyFailure(uniqueId, e)
        }
    }

    override fun getCustomerBitmap(uniqueId: String, url: String) {
        try {
            // use closes the stream even when decoding throws; decodeStream returns null when the
            // bytes are not an image, which is then reported as InvalidResponseException.
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                customerBitmapSuccess(uniqueId, bitmap)
            } else {
                customerBitmapFailure(uniqueId, InvalidResponseException())
            }
        } catch (e: Exception) {
            customerBitmapFailure(uniqueId, e)
        }
    }

    /**
     * Example: a stored roles string "admin, USER" splits into "admin" and " USER", which match
     * ADMIN and USER after trimming and ignoring case. Unknown names are dropped, duplicates
     * collapse, and the result follows the enum order.
     */
    override fun getUserById(uniqueId: String) {
        try {
            val user = getUserById()
            // The roles of the current organization are kept comma-separated with its assignment.
            val roles = loginCache.readUserInfo()?.let { session ->
                AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
                    .getUserOrganizationAssignments(session.userId, session.organizationId)
                    .flatMap { it.roles.split(",") }
            } ?: emptyList()
            // A user missing from the database still yields a result state, with a null user.
            userEvents.postValue(GetUserByIdResultState(uniqueId, user,
                UserRole.values().filter { role -> roles.any { it.trim().equals(role.name, true) } }))
        } catch (e: Exception) {
            errorEvents.postValue(GetUserByIdErrorState(uniqueId, ErrorHelper.getErrorString(e)))
        }
    }

    /**
     * Reads only the local database: the first row for the session's user id is used, and the
     * result is null when there is no session or no row. isVerified is stored as an integer, where
     * only 1 counts as verified.
     */
    private fun getUserById(): CalrevioUser? {
        var user: CalrevioUser? = null
        val dao = AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
        if (loginCache.readUserInfo() != null) {
            val userEntry = dao.getUsersById(loginCache.readUserInfo()!!.userId)
            if (userEntry.isNotEmpty()) {
                user = CalrevioUser(userEntry[0].userId,
                        userEntry[0].email,
                        userEntry[0].firstName,
                        userEntry[0].lastName,
                        userEntry[0].displayName,
                        userEntry[0].dateJoined,
                        userEntry[0].isVerified == 1)
            }
        }
        return user
    }

    /**
     * The user is read from the server and stored, so getUserById answers with it afterwards.
     */
    override fun getUserFromBackend(uniqueId: String) {
        try {
            // A null user throws on !! and becomes an error state; the user is stored before the
            // result is posted, so a later local read returns it.
            val user = clientAuthApi.gettingUser()!!
            AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!.insertOrUpdateUser(user)
            userEvents.postValue(GetUserByFromBackendResultState(uniqueId, user))
        } catch (e: Exception) {
            errorEvents.postValue(GetUserByFromBackendErrorState(uniqueId, ErrorHelper.getErrorString(e)))
        }
    }

    /**
     * Local read only, with no server call; a missing session or row is posted as a result with a
     * null organization, not as an error.
     */
    override fun getOrganizationById(uniqueId: String) {
        try {
            var organization: Organization? = null
            val dao = AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
            if (loginCache.readUserInfo() != null) {
                val organizationEntry = dao.getOrganizationById(loginCache.readUserInfo()!!.organizationId)
                if (organizationEntry.isNotEmpty()) {
                    organization = Organization(organizationEntry[0].organization_id,
                            organizationEntry[0].organization_name)
                }
            }
            userEvents.postValue(GetOrganizationByIdResultState(uniqueId, organization))
        } catch (e: Exception) {
            errorEvents.postValue(GetOrganizationByIdErrorState(uniqueId, ErrorHelper.getErrorString(e)))
        }
    }

    /**
     * The current organization is read from the server and stored; its id comes from the session.
     */
    override fun refreshCurrentOrganisationInfo(uniqueId: String) {
        try {
            // Without session info this throws and ends in the error state. A null organization
            // from the server stores nothing but is still posted as a result.
            val organization = clientAuthApi.getOrganizationById(loginCache.readUserInfo()!!.organizationId)
            if (organization != null) {
                AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!.insertOrUpdateOrganization(organization)
            }
            userEvents.postValue(RefreshCurrentOrganisationInfoResultState(uniqueId, organization))
        } catch (e: Exception) {
            errorEvents.postValue(RefreshCurrentOrganisationInfoErrorState(uniqueId, ErrorHelper.getErrorString(e)))
        }
    }

    override fun getOrganizations(uniqueId: String) {
        try {
            val modelOrganizations = clientAuthApi.organizations
            val organizations = modelOrganizations!!.organizations
            // A null or empty list is reported with an empty message, while thrown errors,
            // including a null reply failing on !!, carry ErrorHelper's text.
            if (organizations == null || organizations.isEmpty()) {
                errorEvents.postValue(GetOrganizationsErrorState(uniqueId, ""))
            } else {
                userEvents.postValue(GetOrganizationsResultState(uniqueId, organizations))
            }
        } catch (e: Exception) {
            errorEvents.postValue(GetOrganizationsErrorState(uniqueId, ErrorHelper.getErrorString(e)))
        }
    }

    override fun getUiMode(): UiMode {
        val name = PreferenceManager.getDefaultSharedPreferences(App.context!!).getString(PREFERENCE_UI_MODE, null)
        // The preference holds the enum name, e.g. "DARK_MODE" gives DARK_MODE; a missing or
        // unknown name falls back to SYSTEM.
        return UiMode.values().firstOrNull { it.name == name } ?: UiMode.SYSTEM
    }

    override fun setUiMode(uiMode: UiMode) {
        // apply writes to disk in the background, but SharedPreferences updates its in-memory copy
        // at once, so a getUiMode right after this already returns the new mode.
        PreferenceManager.getDefaultSharedPreferences(App.context!!).edit().putString(PREFERENCE_UI_MODE, uiMode.name).apply()
        AppCompatDelegate.setDefaultNightMode(uiMode.nightMode)
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the given context must be one that can start
     * activities directly, such as an Activity; from an application context Android refuses the
     * start.
     */
    override fun sendDriverRequestSupportEmail(context: Context, wifiPrinter: WifiPrinter) {
        // Missing printer fields and a missing user or display name become empty strings in the
        // mail body.
        val printerName = wifiPrinter.name ?: ""
        val printerManufacturer = wifiPrinter.bonjourManufacturer ?: ""
        val printerModel = wifiPrinter.bonjourModel ?: ""
        val user = getUserById()
        val userName = user?.displayName ?: ""

        val message = context.getString(R.string.email_body_request_driver, printerName, printerManufacturer, printerModel, userName)
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        // Each part is encoded with Uri.encode, so spaces, & or ? in the subject or body cannot
        // break the mailto query.
        selectorIntent.data = Uri.parse("mailto:" +
                Uri.encode(context.getString(R.string.support_email)) + "?subject=" +
                Uri.encode(context.getString(R.string.email_subject_request_driver)) +
                "&body=" + Uri.encode(message)
        )

        val chooserIntent = Intent.createChooser(selectorIntent, context.getString(R.string.email_chooser))
        context.startActivity(chooserIntent)
    }

    /**
     * The report file of the last day's log entries goes as an attachment to the support address,
     * shared through the app's FileProvider. Without a report file the mail goes without it.
     */
    override fun sendReportIssueSupportEmail() {
        // This is the application context rather than an Activity, which is why the chooser below
        // needs FLAG_ACTIVITY_NEW_TASK.
        val context = App.context!!
        val reportFile = reportUtil.createReportFile()
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email)))
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.title_report_problem))
            if (reportFile != null) {
                // The authority packageName plus ".fileprovider" must match a FileProvider
                // declared with that authority; otherwise getUriForFile throws
                // IllegalArgumentException.
                val reportUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", reportFile)
                putExtra(Intent.EXTRA_STREAM, reportUri)
                // The clip carries the read grant on to the mail app chosen in the chooser.
                clipData = ClipData.newRawUri(reportFile.name, reportUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Only apps that handle email are offered.
            selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        }
        val chooserIntent = Intent.createChooser(emailIntent, context.getString(R.string.email_chooser))
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)
    }

    companion object {
        val TAG = "InitRepoImpl"
        /**
         * Key under which setUiMode stores the mode's enum name in the default shared preferences.
         */
        private const val PREFERENCE_UI_MODE = "preferenceUiMode"

        /**
         * Identity providers for the external-token sign-in and sign-up. value is what the account
         * server takes as external_provider (and as provider of a social sign-up).
         */
        enum class SocialProvider(val value: String) {
            MICROSOFT("microsoft")
        }

        /**
         * The user's roles in the current organisation. Stored and restored by enum name.
         */
        enum class UserRole {
            /**
             * getUserById matches stored role strings against these names ignoring case and
             * surrounding spaces.
             */
            ADMIN,
            USER
        }

        /**
         * The appearance chosen in UiModeActivity, with the AppCompat night mode it stands for.
         */
        enum class UiMode(val nightMode: Int) {
            LIGHT_MODE(AppCompatDelegate.MODE_NIGHT_NO),
            DARK_MODE(AppCompatDelegate.MODE_NIGHT_YES),
            SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
