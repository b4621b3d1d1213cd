/*
 * Sealed base for printing outcomes, so a when over its subclasses can be exhaustive without an
 * else branch.
 */
package calrevio.state

sealed class PrintingState
