/*
 * Shared no-op callback used as the preview top bar's navigate-up action.
 */
package com.velbetec.calrevio.settings

internal class ContentPreviewEmptyAction private constructor() : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val instance = ContentPreviewEmptyAction()
    }
}
