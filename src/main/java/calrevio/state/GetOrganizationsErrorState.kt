/*
 * An OrganizationState pairing a uniqueId with an error message, carrying no exception.
 */
package calrevio.state

data class GetOrganizationsErrorState(
    val uniqueId: String,
    val errorMessage: String
) : OrganizationState()
