/*
 * TokenState carrying only uniqueId, unlike the error variant's extra message.
 */
package calrevio.state

data class SwitchOrganizationResponseState(val uniqueId : String) : TokenState()
