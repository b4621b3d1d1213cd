/*
 * Holds an exception and error text, tagged with uniqueId, as a PrintingState.
 */
package calrevio.state

data class GetCalrevioConfigurationErrorState(val uniqueId: String, val exception:Exception, val errorString : String) : PrintingState()
