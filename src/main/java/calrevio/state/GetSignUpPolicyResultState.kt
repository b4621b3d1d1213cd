/*
 * Holds a uniqueId, a non-null SignUpPolicy and a nullable Exception side by side.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicy

data class GetSignUpPolicyResultState(
    val uniqueId: String,
    val policy: SignUpPolicy,
    val exception: Exception?
    ) : ResultState()
