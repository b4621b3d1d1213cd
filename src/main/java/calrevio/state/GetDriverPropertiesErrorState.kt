/*
 * PrintingState pairing uniqueId with a non-null exception and an error message.
 */
package calrevio.state

data class GetDriverPropertiesErrorState(val uniqueId : String, val exception : Exception, val errorMessage : String) : PrintingState()
