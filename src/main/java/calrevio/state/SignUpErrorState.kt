/*
 * Wraps the exception raised during sign-up together with its uniqueId.
 */
package calrevio.state

data class SignUpErrorState(val uniqueId: String, val exception: Exception) : ResultState()
