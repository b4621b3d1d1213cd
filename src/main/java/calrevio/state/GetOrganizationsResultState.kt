/*
 * Pairs a uniqueId with an Organization array; data-class equality compares that array by
 * reference.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization

data class GetOrganizationsResultState(
    val uniqueId: String,
    val organizationList: Array<Organization>,
) : ResultState()
