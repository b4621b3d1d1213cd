package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationLookups
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.Profile
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.User
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.SignUpCompleteErrorState
import calrevio.state.SignUpCompleteResultState
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Country, state and industry come as the names shown in the sign-up screens and are sent as their
 * codes.
 */
internal class SignUpCompleteCoroutine(
    private val country: String,
    private val state: String?,
    private val firstName: String,
    private val lastName: String,
    private val phoneNumber: String?,
    private val industry: String?,
    private val organizationName: String?, // null or blank falls back to "Private"
    private val isPrivate: Boolean,
    private val repo: InitRepoImpl,
    private val uniqueId: String,
) {

    suspend fun invoke(scope: CoroutineScope) {
        try {
            val countryCode = AuthenticationLookups.countryCodes.get(country)
            // The state lookup is keyed on the country name; only USA and Canada get a state, all
            // others send null.
            val stateCode = when (country) {
                "USA" -> AuthenticationLookups.usStateCodes.get(state)
                "Canada" -> AuthenticationLookups.canadianProvinceCodes.get(state)
                else -> null
            }
            // The language comes from the device default locale when invoke runs.
            val language = Locale.getDefault().language
            val user = User(
                id = null,
                first_name = firstName,
                last_name = lastName,
                preferred_language = language
            )
            val profile = Profile(
                phone_number = phoneNumber,
                industry = AuthenticationLookups.industryCodes.get(industry),
                country = countryCode,
                state = stateCode
            )
            val organization = Organization(
                id = null,
                name = organizationName
                    ?.takeIf { it.isNotBlank() }
                    ?: "Private",
                profile = profile,
                private = isPrivate
            )
            val request = SignUpCompleteRequest(
                user = user,
                organization = organization
            )
            val result = repo.clientAuthApi.signUpComplete(request)
            // The post is handed to launchOnDefault on the given scope, not awaited inline.
            scope.launchOnDefault {
                repo.userEvents.postValue(
                    SignUpCompleteResultState(uniqueId, result)
                )
            }
        } catch (e: Exception) {
            // Any exception, including one from the lookups or request building, is reported under
            // the same uniqueId so the caller can match it.
            scope.launchOnDefault {
                repo.errorEvents.postValue(SignUpCompleteErrorState(uniqueId, e))
            }
        }
    }

}
