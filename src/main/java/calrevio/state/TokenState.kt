package calrevio.state

/**
 * Sealed root for token states, so a when over them can be exhaustive.
 */
sealed class TokenState
