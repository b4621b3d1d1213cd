/*
 * Token state that pairs a uniqueId with an Exception and a separate message.
 */
package calrevio.state

data class GettingAccessTokenErrorState(val uniqueId: String,val exception: Exception,val errorMessage:String): TokenState()
