/*
 * Shared single no-op callback; the support preview invokes it without effect.
 */
package com.velbetec.calrevio.settings

internal class SupportPreviewFirstAction private constructor() : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val instance = SupportPreviewFirstAction()
    }
}
