package calrevio.state

/**
 * The value a result stream holds while no request has answered.
 */
object IdleState : ResultState()
