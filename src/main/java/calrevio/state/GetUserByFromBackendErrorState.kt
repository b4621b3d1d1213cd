/*
 * Holds a uniqueId and an error message as plain text, as a ResultState.
 */
package calrevio.state

data class GetUserByFromBackendErrorState(
    val uniqueId: String,
    val errorMessage: String
    ) : ResultState()
