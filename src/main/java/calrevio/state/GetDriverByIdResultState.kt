/*
 * PrintingState carrying a uniqueId and a Driver, which may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.printing.Driver

data class GetDriverByIdResultState(val uniqueId : String, val driver : Driver?) : PrintingState()
