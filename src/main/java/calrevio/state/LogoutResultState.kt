/*
 * A logout result that carries nothing but its uniqueId.
 */
package calrevio.state

data class LogoutResultState(val uniqueId: String) : ResultState()
