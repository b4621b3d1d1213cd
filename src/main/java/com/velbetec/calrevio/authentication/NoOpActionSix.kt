/*
 * No-argument callback object; calling it changes no state at all.
 */
package com.velbetec.calrevio.authentication

internal object NoOpActionSix : () -> Unit {
    override fun invoke() {
    }
}
