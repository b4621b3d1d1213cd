/*
 * A token state that carries nothing but the uniqueId it is tied to.
 */
package calrevio.state

data class GettingAccessTokenResponseState(val uniqueId: String) : TokenState()
