/*
 * PrintingState holding a uniqueId and a nullable list of PrinterDriverProperties.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties

data class GetDriverPropertiesResponseState(val uniqueId : String, val properties : List<PrinterDriverProperties>?) : PrintingState()
