/*
 * Builds the authentication navigation graph by binding each route string to the composable that
 * draws it. The screens share state held on the AuthenticationActivity: several set
 * screenIconState before drawing, the company sign-up route raises isLoading and passes form data
 * to initViewModel, and the terms links open the privacy policy URL through an ACTION_VIEW intent.
 * Route names here must match the strings that other code passes to navigate, such as LogIn and
 * SignUpMethod from the error dialog callback.
 */
package com.velbetec.calrevio.authentication


import com.velbetec.calrevio.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

class NavGraphRegistrar(private val activity: AuthenticationActivity, private val context: Context) {

    fun registerRoutes(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("LogIn") {
            SignInScreenComposable(
                activity = activity,
                context = context
            ).renderContent()
        }

        navGraphBuilder.composable("SignUp") {
            SignUpScreenComposable(
                activity = activity,
                context = context
            ).renderContent()
        }

        navGraphBuilder.composable("SignUpMethod") {
            AccountTypeScreenComposable(activity = activity).renderContent()
        }

        navGraphBuilder.composable("SignUpPersonal") {
            // Because this assignment sits in the composable body, it runs again on every
            // recomposition of the route, not only on first arrival.
            activity.screenIconState.value = R.drawable.ic_account_smooth
            SignUpPersonalScreen(
                signUpClicked = SubmitRegistrationAction(activity),
                termsAndConditionsClicked = {
                    this@NavGraphRegistrar.activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(this@NavGraphRegistrar.activity.getString(R.string.privacy_policy_url))
                    })
                }
            )
        }

        navGraphBuilder.composable("SignUpCompany") {
            activity.screenIconState.value = R.drawable.ic_account_smooth
            SignUpCompanyScreen(
                signUpClicked = { formData ->
                    this@NavGraphRegistrar.activity.isLoading.value = true
                    this@NavGraphRegistrar.activity.initViewModel.registerUser(
                        this@NavGraphRegistrar.activity.currentUser.uniqueId,
                        formData.firstName,
                        formData.lastName,
                        formData.organization,
                        false,
                        formData.phoneNumber,
                        formData.industry,
                        formData.country,
                        formData.state
                    )
                },
                termsAndConditionsClicked = {
                    this@NavGraphRegistrar.activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(this@NavGraphRegistrar.activity.getString(R.string.privacy_policy_url))
                    })
                }
            )
        }

        navGraphBuilder.composable("ChooseOrganization") {
            activity.screenIconState.value = R.drawable.ic_company_smooth
            // The non-null assertion requires pendingUser to be set before navigating here;
            // otherwise composing this route throws a NullPointerException.
            val pending = activity.pendingUser!!
            ChooseOrganizationScreen(
                user = pending,
                listOrganizations = activity.organizations,
                continueClicked = { organizationId ->
                    activity.onOrganizationPicked(organizationId)
                }
            )
        }
    }
}
