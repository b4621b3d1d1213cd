/*
 * Pairs a request's uniqueId with its Configuration result, which may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration

data class GetCalrevioConfigurationResponseState(
    val uniqueId: String,
    val configuration: Configuration?
) : PrintingState()
