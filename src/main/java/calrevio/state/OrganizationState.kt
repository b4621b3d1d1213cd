package calrevio.state

/**
 * Sealed: the organisation results, delivered on the same streams as the other results.
 */
sealed class OrganizationState : ResultState()
