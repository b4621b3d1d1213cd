/*
 * Turns submitted sign-up form data into a registration call on the activity's view model, and
 * marks the activity as loading first.
 */
package com.velbetec.calrevio.authentication

/**
 * Completes a personal sign-up: a private organisation, without company, phone or industry.
 */
class SubmitRegistrationAction(private val activity: AuthenticationActivity) : (SignUpFormData) -> Unit {
    override fun invoke(formData: SignUpFormData) {
        // The flag is set before the call and is not cleared in this class.
        activity.isLoading.value = true
        activity.initViewModel.registerUser(
            activity.currentUser.uniqueId,
            formData.firstName,
            formData.lastName,
            null,
            true,
            null,
            null,
            formData.country,
            formData.state
        )
    }
}
