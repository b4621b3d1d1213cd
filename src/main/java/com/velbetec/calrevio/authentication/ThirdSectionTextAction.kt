/*
 * Public singleton text-change listener that forwards each new string to onTextChanged.
 */
package com.velbetec.calrevio.authentication

public object ThirdSectionTextAction: (String) -> Unit  {
    public override fun invoke(text: String) {
        onTextChanged(text)
    }

    public fun onTextChanged(text: String) {
    }
}
