package com.zebra.sdk.printer;

/**
 * Exception thrown by SNMP operations.
 */
public class SnmpException extends Exception {

	/**
	 * Fixed serial version so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 986695332296361578L;

	/**
	 * Creates a new instance.
	 * 
	 * @param message
	 *            The exception message.
	 */
	public SnmpException(String message) {
		super(message);
	}
}
