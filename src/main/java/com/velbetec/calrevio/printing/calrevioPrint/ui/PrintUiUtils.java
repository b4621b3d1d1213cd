/*
 * Declares an empty final class; it currently has no members.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui;

public final class PrintUiUtils {
}
