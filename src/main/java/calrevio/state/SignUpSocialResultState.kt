/*
 * Social sign-up outcome recording which SocialProvider and token were used, plus an error
 * response that may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse
import com.velbetec.calrevio.repos.InitRepoImpl.Companion.SocialProvider

/**
 * As a data class, the generated toString includes the token value.
 */
data class SignUpSocialResultState(
    val uniqueId: String,
    val provider: SocialProvider,
    val token : String,
    val errorResponse: SignUpErrorResponse?,
) : ResultState()
