package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.repos.InitRepoImpl.Companion.UserRole

/**
 * calrevioUser may be null while roles is always non-null, possibly empty.
 */
data class GetUserByIdResultState(
    val uniqueId: String,
    val calrevioUser: CalrevioUser?,
    val roles: List<UserRole>
    ) : ResultState()
