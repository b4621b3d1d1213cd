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
 * The organization address reuses the user's street and postal code.
 */
internal class SignUpCompleteCoroutine(
    private val countryCode: String,
    private val stateCode: String,
    private val firstName: String,
    private val lastName: String,
    private val street: String,
    private val postalCode: String,
    private val organizationName: String?, // null or blank falls back to "Private"
    private val isPublic: Boolean,
    private val repo: InitRepoImpl,
    private val uniqueId: String,
) {

    suspend fun invoke(scope: CoroutineScope) {
        try {
            val countryName = AuthenticationLookups.countryCodes.get(countryCode)
            // The state lookup is keyed on the resolved country name, not the code; only USA and
            // Canada get a state, all others send null.
            val stateName = when (countryName) {
                "USA" -> AuthenticationLookups.usStateCodes.get(stateCode)
                "Canada" -> AuthenticationLookups.canadianProvinceCodes.get(stateCode)
                else -> null
            }
            // The language comes from the device default locale when invoke runs.
            val language = Locale.getDefault().language
            val user = User(
                id = null,
                firstName = firstName,
                lastName = lastName,
                language = language
            )
            val address = Profile(
                street = street,
                postalCode = postalCode,
                country = countryName,
                state = stateName
            )
            val organization = Organization(
                id = null,
                name = organizationName
                    ?.takeIf { it.isNotBlank() }
                    ?: "Private",
                address = address,
                showInList = isPublic
            )
            val request = SignUpCompleteRequest(
                user = user,
                organization = organization
            )
            val result = repo.clientAuthApi.signUpComplete(request)
            // The emit is handed to launchOnDefault on the given scope, not awaited inline.
            launchOnDefault(scope) {
                repo.userEvents.emit(
                    SignUpCompleteResultState(uniqueId, result)
                )
            }
        } catch (e: Exception) {
            // Any exception, including one from the lookups or request building, is reported under
            // the same uniqueId so the caller can match it.
            launchOnDefault(scope) {
                repo.errorEvents.emit(SignUpCompleteErrorState(uniqueId, e))
            }
        }
    }

}
