/*
 * Callback notified with an integer when an item is clicked or changed.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui;

public interface ItemClickListener {
    void onClick(int i);

    void onItemChanged(int i);
}
