package com.velbetec.calrevio.repos

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.service.NotificationHelper
import com.velbetec.calrevio.util.ErrorHelper
import com.velbetec.calrevio.viewmodel.launchMain
import com.velbetec.calrevio.viewmodel.viewstate.DefaultInitViewState
import com.velbetec.calrevio.viewmodel.viewstate.GetOrganizationByIdResultState
import com.velbetec.calrevio.viewmodel.viewstate.GetOrganizationsErrorState
import com.velbetec.calrevio.viewmodel.viewstate.GetOrganizationsResultState
import com.velbetec.calrevio.viewmodel.viewstate.GetUserByIdResultState
import com.velbetec.calrevio.viewmodel.viewstate.InitResultErrorState
import com.velbetec.calrevio.viewmodel.viewstate.InitResultState
import com.velbetec.calrevio.viewmodel.viewstate.InitViewState
import com.velbetec.calrevio.viewmodel.viewstate.LogoutResultState

import javax.security.auth.login.LoginException

class InitRepoImpl(retrofitApiProvider: RetrofitApiProvider, private val loginCache: LoginCache) : ScopeRepo(), InitRepo {

    private val calrevioClientAuthenticationApi: CalrevioClientAuthenticationApi = retrofitApiProvider.provideCalrevioClientAuthenticationApi(loginCache)

    val stateSuccess = MutableLiveData<InitViewState>()
    val stateError = MutableLiveData<InitViewState>()

    init {
        // LiveData values must be set on the main thread, so every assignment in this class goes
        // through launchMain, and both streams start from a neutral state.
        launchMain(this) {
            stateSuccess.value = DefaultInitViewState(false)
            stateError.value = DefaultInitViewState(false)
        }
    }

    override val successState: MutableLiveData<InitViewState>
        get() = stateSuccess
    override val errorState: MutableLiveData<InitViewState>
        get() = stateError

    override fun initUser(uniqueId: String) {
        val authInfo = loginCache.readAuthenticationInfo()
        // An empty refresh token means no login, reported as LoginException. A missing auth info
        // throws here, outside the try, so it reaches the caller instead of stateError.
        if (authInfo!!.refreshToken != "") {
            try {
                val calrevioRoomDatabase = AppDatabase.getInstance(App.context!!)
                // These API calls run on the calling thread. The session info must come first
                // because its organizationId selects the organization.
                val user = calrevioClientAuthenticationApi.gettingUser()
                val sessionInfo = calrevioClientAuthenticationApi.sessionInfo
                val organization = calrevioClientAuthenticationApi.getOrganizationById(sessionInfo!!.organizationId)
                // The user and organization rows are written before the assignment that links
                // them.
                calrevioRoomDatabase!!.databaseDao()!!.insertOrUpdateUser(user!!)
                calrevioRoomDatabase.databaseDao()!!.insertOrUpdateOrganization(organization!!)
                calrevioRoomDatabase.databaseDao()!!.insertOrUpdateUserOrganizationAssignment(user, sessionInfo)
                // check if default entry already exists
                val userEntries = calrevioRoomDatabase.databaseDao()!!.getUserById("1")
                // This runs only after the real user and organization rows exist, so the
                // placeholder data has somewhere to move.
                if (userEntries.isNotEmpty()) {
                    // move the placeholder entries over to the real user and organization
                    calrevioRoomDatabase.databaseDao()!!.migrateDefaultUserAndOrganization(user, sessionInfo)
                }
                // The user info is stored only after all database writes succeed. getUserById and
                // getOrganizationById read it back.
                loginCache.writeUserInfo(SessionInfo(sessionInfo.userId, sessionInfo.organizationId))
                launchMain(this) {
                    stateSuccess.value = InitResultState(uniqueId)
                }

            } catch (e: Exception) {
                launchMain(this) {
                    stateError.value = InitResultErrorState(uniqueId, e)
                }
            }
        } else {
            launchMain(this) {
                stateError.value = InitResultErrorState(uniqueId, LoginException())
            }
        }
    }

    /**
     * Reports whether a non-empty refresh token is stored. It throws if no auth info exists.
     */
    override fun initUser() = loginCache.readAuthenticationInfo()!!.refreshToken != ""

    /**
     * Success is always published, even when clearing fails. Such a failure is only logged.
     */
    override fun logoutUser(uniqueId: String) {
        try {
            loginCache.clearAll()
            NotificationHelper.cancelAllNotifications(App.context!!)
        } catch (e: Exception) {
            Log.e(TAG, "Logout user : " + e.message)
        }
        launchMain(this) {
            stateSuccess.value = LogoutResultState(uniqueId)
        }
    }

    override fun getUserById(uniqueId: String) {
        val user = getUserById()
        launchMain(this) {
            stateSuccess.value = GetUserByIdResultState(uniqueId, user)
        }
    }

    /**
     * Returns null when no user info is stored or no row matches. Only the first row is used.
     */
    private fun getUserById(): CalrevioUser? {
        var user: CalrevioUser? = null
        val calrevioRoomDatabase = AppDatabase.getInstance(App.context!!)
        if (loginCache.readUserInfo() != null) {
            val userEntry = calrevioRoomDatabase!!.databaseDao()!!.getUserById(loginCache.readUserInfo()!!.userId)
            if (userEntry.isNotEmpty()) {
                user = CalrevioUser(userEntry[0].user_id,
                        userEntry[0].user_email,
                        userEntry[0].user_first_name,
                        userEntry[0].user_last_name,
                        userEntry[0].user_display_name,
                        userEntry[0].user_date_joined)
            }
        }
        return user
    }

    /**
     * A missing organization is still published as success, with a null value.
     */
    override fun getOrganizationById(uniqueId: String) {
        var organization: Organization? = null
        val calrevioRoomDatabase = AppDatabase.getInstance(App.context!!)
        if (loginCache.readUserInfo() != null) {
            val organizationEntry = calrevioRoomDatabase!!.databaseDao()!!.getOrganizationById(loginCache.readUserInfo()!!.organizationId)
            if (organizationEntry.isNotEmpty()) {
                organization = Organization(organizationEntry[0].organization_id,
                        organizationEntry[0].organization_name)
            }
        }
        launchMain(this) {
            stateSuccess.value = GetOrganizationByIdResultState(uniqueId, organization)
        }
    }

    override fun getOrganizations(uniqueId: String) {
        try {
            val modelOrganizations = calrevioClientAuthenticationApi.organizations
            val organizations = modelOrganizations!!.organizations
            // A null or empty list is treated as an error rather than an empty success.
            if (organizations == null || organizations.isEmpty()) {
                launchMain(this) {
                    stateError.value = GetOrganizationsErrorState(uniqueId, "Error message")
                }
            } else {
                launchMain(this) {
                    stateSuccess.value = GetOrganizationsResultState(uniqueId, organizations)
                }
            }
        } catch (e: Exception) {
            launchMain(this) {
                stateError.value = GetOrganizationsErrorState(uniqueId, ErrorHelper.getErrorString(e))
            }
        }
    }

    override fun sendDriverRequestSupportEmail(context: Context, wifiPrinter: WifiPrinter) {
        // Missing printer fields become empty strings, so the message format never receives null.
        val printerName = wifiPrinter.name ?: ""
        val printerManufacturer = wifiPrinter.bonjourManufacturer ?: ""
        val printerModel = wifiPrinter.bonjourModel ?: ""
        val user = getUserById()
        val userName = user?.displayName ?: ""

        val message = context.getString(R.string.email_body_request_driver, printerName, printerManufacturer, printerModel, userName)
        // ACTION_SENDTO with a mailto URI offers only apps that handle email.
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        // Each part is encoded so that spaces, '&' or '?' in the text cannot break the mailto
        // query.
        selectorIntent.data = Uri.parse("mailto:" +
                Uri.encode(context.getString(R.string.support_email)) + "?subject=" +
                Uri.encode(context.getString(R.string.email_subject_request_driver)) +
                "&body=" + Uri.encode(message)
        )

        val chooserIntent = Intent.createChooser(selectorIntent, context.getString(R.string.email_chooser))
        context.startActivity(chooserIntent)
    }

    companion object {
        val TAG = "InitRepoImpl"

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
            ADMIN,
            USER
        }
    }
}
