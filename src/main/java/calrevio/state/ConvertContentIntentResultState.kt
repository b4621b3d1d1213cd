/*
 * Pairs a conversion result with its uniqueId, and is delivered as a ConvertState.
 */
package calrevio.state

import com.velbetec.calrevio.documents.ConversionResult

data class ConvertContentIntentResultState(
    val uniqueId: String,
    val convertContentIntentResult: ConversionResult
) : ConvertState()
