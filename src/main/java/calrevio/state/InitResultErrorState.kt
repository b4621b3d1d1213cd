/*
 * A failed initialisation result that pairs the uniqueId with the thrown Exception.
 */
package calrevio.state

data class InitResultErrorState(val uniqueId: String, val initError: Exception) : ResultState()
