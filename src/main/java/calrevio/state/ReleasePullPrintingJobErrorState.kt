/*
 * A failure to release a pull-printing job, with a non-null message and its uniqueId.
 */
package calrevio.state

data class ReleasePullPrintingJobErrorState(
    val uniqueId: String,
    val errorMessage: String
) : PrintingState()
