package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser

/**
 * Unlike GetUserByIdResultState, calrevioUser here is non-null and no roles are carried.
 */
data class GetUserByFromBackendResultState(
    val uniqueId: String,
    val calrevioUser: CalrevioUser
    ) : ResultState()
