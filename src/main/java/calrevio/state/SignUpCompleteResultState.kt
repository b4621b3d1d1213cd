/*
 * Delivers a sign-up completion result tagged with its uniqueId; the result itself may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteResult

data class SignUpCompleteResultState(
    val uniqueId: String,
    val signUpCompleteResult: SignUpCompleteResult?,
) : ResultState()
