package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser

/**
 * calrevioUser is nullable, so this result state may carry no user.
 */
data class GetUserByIdResultState(val uniqueId: String, val calrevioUser: CalrevioUser?): InitViewState() {
}
