/*
 * Carries the error message of a failed pull-printing job deletion, keyed by its uniqueId.
 */
package calrevio.state

data class DeletePullPrintingJobErrorState(val uniqueId: String, val errorMessage: String) : PrintingState()
