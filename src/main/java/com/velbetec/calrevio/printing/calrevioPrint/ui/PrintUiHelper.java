/*
 * Declares an empty final class that holds no members or behavior.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui;

public final class PrintUiHelper {
}
