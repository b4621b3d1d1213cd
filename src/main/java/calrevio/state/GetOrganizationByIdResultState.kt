/*
 * An OrganizationState pairing a uniqueId with an Organization that may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization

data class GetOrganizationByIdResultState(val uniqueId: String, val organization: Organization?) : OrganizationState()
