/*
 * An organisation refresh result. The organization may be null, so consumers must handle null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization

data class RefreshCurrentOrganisationInfoResultState(
    val uniqueId: String,
    val organization: Organization?
) : ResultState()
