/*
 * Sealed hierarchy of screen states, so a when over ScreenState needs no else branch once every
 * subclass is matched.
 */
package calrevio.state

sealed class ScreenState {

    data class DefaultFirebaseViewState(val defaultState : Boolean) : ScreenState()

    data class CheckForFeedbackResultState(val uniqueId : String, val show : Boolean) : ScreenState()

    data class FailReasonsResultState(val uniqueId : String, val failReasons : Map<String,String>) : ScreenState()

    data class FailReasonsErrorState(val uniqueId : String, val initError : Exception) : ScreenState()
}
