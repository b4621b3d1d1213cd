package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The <code>FormPrinter</code> interface is implemented by printers that support
 * form printing.
 * 
 */
public interface FormPrinter {

	/**
	 * Prints a form to the specified <code>stream</code>.
	 * 
	 * @param stream
	 *            the stream to receive the output
	 * @param quantitySetting
	 *            the quantity setting
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void printToStream(OutputStream stream, String quantitySetting) throws ConnectionException;

	/**
	 * Returns an array representing the entries in the field descriptor table
	 * for a template file.
	 * 
	 * @param templateFileName
	 *            the file name of template file
	 */
	FieldMapping[] getFieldMappings(String templateFileName);

	/**
	 * Prints a form with the specified <code>fieldNames</code> data.
	 * 
	 * @param templateName
	 *            the name of the template to print
	 * @param fieldNames
	 *            the field data to print, keyed by field number
	 * @throws ConnectionException
	 *             if there is an error accessing the printer
	 */
	void printFields(String templateName, Map<Integer, String> fieldNames) throws ConnectionException;

	/**
	 * Prints a form with the specified <code>fieldNames</code> data.
	 * 
	 * @param templateName
	 *            the name of the template to print
	 * @param fieldNames
	 *            the field data to print, keyed by field number
	 * @param charsetName
	 *            the name of the character set used to encode the fieldNames
	 * @throws ConnectionException
	 *             if there is an error accessing the printer
	 * @throws UnsupportedEncodingException
	 *             if there is an error with the specified character set
	 */
	void printFieldsEncoded(String templateName, Map<Integer, String> fieldNames, String charsetName) throws ConnectionException, UnsupportedEncodingException;

	/**
	 * Prints a form with a set of strings by field number.
	 * 
	 * @param templateName
	 *            the name of the template to print
	 * @param unmappedFieldNames
	 *            an array of unmapped field names
	 * @throws ConnectionException
	 *             if there is an error accessing the printer
	 */
	void printStrings(String templateName, String[] unmappedFieldNames) throws ConnectionException;

	/**
	 * Reads and returns the contents of an uploaded form file.
	 * 
	 * @param formFileName
	 *            the file name of the form to read
	 * @return a byte[] containing the contents of the file
	 * @throws ConnectionException
	 *             if there is an error accessing the printer
	 */
	byte[] readFormFile(String formFileName) throws ConnectionException;

	/**
	 * Prints a form with a set of strings by field number, using the given
	 * character set.
	 * 
	 * @param templateName
	 *            the name of the template to print
	 * @param unmappedFieldNames
	 *            an array of unmapped field names
	 * @param charsetName
	 *            the name of the character set used to encode the field names
	 * @throws ConnectionException
	 *             if there is an error accessing the printer
	 * @throws UnsupportedEncodingException
	 *             if there is an error with the specified character set
	 */
	void printStringsEncoded(String templateName, String[] unmappedFieldNames, String charsetName) throws ConnectionException, UnsupportedEncodingException;

}
