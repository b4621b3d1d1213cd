/*
 * Init state carrying uniqueId and an error message from an organizations request.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetOrganizationsErrorState(val uniqueId: String, val errorMessage: String): InitViewState() {
}
