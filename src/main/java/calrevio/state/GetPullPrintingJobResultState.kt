/*
 * Holds a uniqueId with PullPrintJobs that may be null, as a PrintingState.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs

data class GetPullPrintingJobResultState(
    val uniqueId: String,
    val pullPrintingJobs: PullPrintJobs?,
) : PrintingState()
