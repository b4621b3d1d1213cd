/*
 * TokenState carrying a uniqueId and error message, with no exception attached.
 */
package calrevio.state

data class SwitchOrganizationErrorState(val uniqueId : String, val errorMessage : String) : TokenState()
