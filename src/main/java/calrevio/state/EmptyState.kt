package calrevio.state

/**
 * The value a printing stream holds before any printing work is reported.
 */
data class EmptyState(val empty: Boolean) : PrintingState()
