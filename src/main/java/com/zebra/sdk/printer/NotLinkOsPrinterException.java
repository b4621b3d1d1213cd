package com.zebra.sdk.printer;

/**
 * Exception for instances where a printer returns <code>null</code> as its type. 
 */
public class NotLinkOsPrinterException extends Exception {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 710438925934533135L;

	/**
	 * Default constructor.
	 */
	public NotLinkOsPrinterException() {
		// The message is fixed; this constructor offers no way to attach a cause or detail.
		super("This is not a Link-OS printer");
	}	
}
