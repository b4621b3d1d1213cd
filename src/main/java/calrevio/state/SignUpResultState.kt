/*
 * Sign-up outcome tagged by uniqueId, with an optional error response that may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse

data class SignUpResultState(val uniqueId: String, val errorResponse: SignUpErrorResponse?) : ResultState()
