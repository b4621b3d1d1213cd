package com.zebra.sdk.printer;

/**
 * An internal marker interface.
 */
interface PrinterMarker {
}
