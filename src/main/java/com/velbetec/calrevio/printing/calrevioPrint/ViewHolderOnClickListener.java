/*
 * Declares the two callbacks a view holder calls on a tap or a long press, each given one item as
 * an untyped object.
 */
package com.velbetec.calrevio.printing.calrevioPrint;

public interface ViewHolderOnClickListener {
    abstract public void onClick(Object obj);

    abstract public void onLongClick(Object obj);
}
