/*
 * A failed login result. The error, its description and the social provider may each be null, but
 * signInFlow is always set.
 */
package calrevio.state

import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.repos.InitRepoImpl

data class LoginResultErrorState(
    val uniqueId: String,
    val error: String?,
    val errorDescription: String?,
    val provider: InitRepoImpl.Companion.SocialProvider?,
    val signInFlow: AuthenticationActivity.Companion.SignInFlow
) : ResultState()
