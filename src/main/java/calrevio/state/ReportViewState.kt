/*
 * Sealed report view state whose only shown case wraps a single default flag.
 */
package calrevio.state

sealed class ReportViewState {
    data class DefaultReportViewState(val defaultState: Boolean) : ReportViewState()
}
