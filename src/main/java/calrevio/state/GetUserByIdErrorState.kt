/*
 * Holds a uniqueId and an error message string, as a ResultState subtype.
 */
package calrevio.state

data class GetUserByIdErrorState(
    val uniqueId: String,
    val errorMessage: String
    ) : ResultState()
