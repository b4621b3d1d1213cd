/*
 * Declares an empty final class with no fields or methods.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection;

public final class DriverSelectionUtils {
}
