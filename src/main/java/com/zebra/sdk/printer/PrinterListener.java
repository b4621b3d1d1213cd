package com.zebra.sdk.printer;

/**
 * A single interface to receive the events of both listener interfaces.
 * 
 *
 */
public interface PrinterListener extends ProgressListener, ProgressListener2 {

}
