/*
 * A successful login result that records the uniqueId and the sign-in flow.
 */
package calrevio.state

import com.velbetec.calrevio.authentication.AuthenticationActivity

data class LoginResultState(
    val uniqueId: String,
    val signInFlow: AuthenticationActivity.Companion.SignInFlow
) : ResultState()
