/*
 * Holds a uniqueId together with an Exception, as a PrintingState subtype.
 */
package calrevio.state

data class GetPullPrintingJobErrorState(
    val uniqueId: String,
    val exception: Exception,
) : PrintingState()
