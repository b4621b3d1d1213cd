package calrevio.state

/**
 * The value a token stream holds before any request is made.
 */
data class LoadingState(val loading: Boolean) : TokenState()
