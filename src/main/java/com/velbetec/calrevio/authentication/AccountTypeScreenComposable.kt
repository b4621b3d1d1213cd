/*
 * Shows the account-type choice in the authentication NavHost and sets the header icon shared
 * through the activity. Next goes to the personal route for Personal and to the company route for
 * any other type.
 */
package com.velbetec.calrevio.authentication

import androidx.compose.runtime.Composable
import com.velbetec.calrevio.R
import com.velbetec.calrevio.authentication.AuthenticationActivity.Companion.AccountType

/**
 * Route "SignUpMethod": personal or company account, then the details of that kind.
 */
class AccountTypeScreenComposable(private val activity: AuthenticationActivity) {
    @Composable
    fun renderContent() {
        activity.screenIconState.value = R.drawable.ic_account_smooth
        SignUpMethodScreen(
            nextClicked = { accountType ->
                activity.navController.navigate(
                    if (accountType == AccountType.Personal) "SignUpPersonal" else "SignUpCompany"
                )
            }
        )
    }
}
