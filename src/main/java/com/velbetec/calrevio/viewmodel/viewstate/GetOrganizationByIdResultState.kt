/*
 * Organization-by-id result for uniqueId; the nullable organization may be absent.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization

data class GetOrganizationByIdResultState(val uniqueId: String, val organization: Organization?): InitViewState() {
}
