/*
 * An organisation refresh failure with a non-null error message and its uniqueId.
 */
package calrevio.state

data class RefreshCurrentOrganisationInfoErrorState(
    val uniqueId: String,
    val errorMessage: String
) : ResultState()
