package com.zebra.sdk.printer;

/**
 * Exception thrown when a printer object (ZebraPrinter or SDK Printer) could 
 * not be created.
 * 
 */
public class UnknownPrinterException extends Exception {

	/**
	 * Fixed serial version keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = -7177748635662213539L;

	/**
	 * Creates a new instance.
	 * 
	 * @param message
	 *            The exception message.
	 */
	public UnknownPrinterException(String message) {
		super(message);
	}
}
