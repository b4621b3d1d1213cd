/*
 * Declares an empty final class with no members or behavior.
 */
package com.velbetec.calrevio.printing.calrevioPrint.data;

public final class PrintDataUtils {
}
