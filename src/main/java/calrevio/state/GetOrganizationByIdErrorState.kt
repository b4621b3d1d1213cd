/*
 * An OrganizationState pairing a uniqueId with an error message only, without an exception.
 */
package calrevio.state

data class GetOrganizationByIdErrorState(val uniqueId: String, val errorMessage: String) : OrganizationState()
