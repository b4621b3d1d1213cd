/*
 * Shared single no-op callback; invoking it changes nothing in the preview.
 */
package com.velbetec.calrevio.settings

internal class AccountPreviewFirstAction private constructor() : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val instance = AccountPreviewFirstAction()
    }
}
