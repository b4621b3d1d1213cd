/*
 * Reports a completed pull-printing job deletion by uniqueId only, with no other payload.
 */
package calrevio.state

data class DeletePullPrintingJobResultState(val uniqueId: String) : PrintingState()
