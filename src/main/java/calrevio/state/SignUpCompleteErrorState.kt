/*
 * Wraps the exception from completing sign-up, keyed by uniqueId, as a ResultState.
 */
package calrevio.state

data class SignUpCompleteErrorState(val uniqueId: String, val exception: Exception) : ResultState()
