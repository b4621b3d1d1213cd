/*
 * A single shared zero-argument callback; invoking it does nothing.
 */
package com.velbetec.calrevio.settings

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
