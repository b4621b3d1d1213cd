/*
 * Maps printer language strings to constants, each holding the text toString returns; fromString
 * ignores case, treats any string containing "ZPL" as ZPL, and throws UnknownPrinterException
 * otherwise.
 */
package com.zebra.sdk.printer;

public enum PrinterLanguage {

	//// Public Members   /////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	ZPL			("ZPL"),

	CPCL		("CPCL"),

	LINE_PRINT	("LINE_PRINT"),

	;

	//// Private Members   /////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	private final String value;

	//// Constructors   /////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	PrinterLanguage(String value) {
		this.value = value;
	}

	//// Public & Protected Methods   ///////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	public static PrinterLanguage fromString(String value) throws UnknownPrinterException {
		try {
			// The string "<null>" matches no constant, so a null input ends in the exception.
			if (value == null) {
				value = "<null>";
			}
			String upperValue = value.toUpperCase();
			// For example, "zpl ii" gives ZPL and "cpcl" gives CPCL, while "epl" makes valueOf
			// throw.
			return valueOf(upperValue.contains("ZPL") ? "ZPL" : upperValue);

		} catch (Exception e) {
			throw new UnknownPrinterException(value + " is not a valid Zebra printer language");
		}
	}

	@Override
	public String toString() {

		return value;
	}
}
