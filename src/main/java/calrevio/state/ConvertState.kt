/*
 * Sealed root for conversion states, so a when over them can be exhaustive.
 */
package calrevio.state

sealed class ConvertState
