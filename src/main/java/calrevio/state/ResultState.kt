package calrevio.state

/**
 * Sealed root for result states, so a when over them can be exhaustive.
 */
sealed class ResultState
