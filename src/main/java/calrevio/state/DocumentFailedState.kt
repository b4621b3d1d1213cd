package calrevio.state

/**
 * The value a conversion stream holds before any document is converted.
 */
data class DocumentFailedState(val failed: Boolean) : ConvertState()
