/*
 * Init state carrying organizations for uniqueId; generated equals compares the array by
 * reference.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization

data class GetOrganizationsResultState(val uniqueId: String, val organizationList: Array<Organization>): InitViewState() {
}
