/*
 * Reports a released pull-printing job by uniqueId, with no further payload.
 */
package calrevio.state

data class ReleasePullPrintingJobResultState(val uniqueId: String) : PrintingState()
