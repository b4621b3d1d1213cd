/*
 * A successful initialisation result that holds nothing beyond its uniqueId.
 */
package calrevio.state

data class InitResultState(val uniqueId: String) : ResultState()
