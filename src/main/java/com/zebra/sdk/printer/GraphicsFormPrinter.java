package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.GraphicImage;

import java.util.Map;

/**
 * Form printing with field substitutions keyed by field number, optionally with graphics keyed by
 * image location and an explicit charset name. Only ConnectionException is declared; unlike
 * FormPrinter.printFieldsEncoded, the encoding variants here have no UnsupportedEncodingException
 * in their signatures.
 */
public interface GraphicsFormPrinter {
	/**
	 * Prints a form with the specified form name,
	 * graphics, and field data substitutions.
	 * 
	 * @param formName
	 *            the name of the form to print
	 * @param graphicsMap
	 *            the graphics images to print, keyed by image location
	 * @param fieldMap
	 *            the field data substitutions, keyed by field number
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void printGraphicFields(String formName, Map<Integer, GraphicImage> graphicsMap, Map<Integer, String> fieldMap) throws ConnectionException;

	/**
	 * Prints a form with the specified form name, using
	 * the specified encoding for field data.
	 * 
	 * @param formName
	 *            the name of the form to print
	 * @param fieldMap
	 *            the field data substitutions, keyed by field number
	 * @param encoding
	 *            the name of the charset scheme used to encode the field data
	 * @throws ConnectionException
	 *             if there is a communications error
	 */
	void printFieldsWithEncoding(String formName, Map<Integer, String> fieldMap, String encoding) throws ConnectionException;

	/**
	 * Prints a form with a specified form name and its
	 * field data substitutions.
	 * 
	 * @param formName
	 *            the name of the form to print
	 * @param fieldMap
	 *            the field data substitutions, keyed by field number
	 * @throws ConnectionException
	 *             if there is a communications error
	 */
	void printMappedFields(String formName, Map<Integer, String> fieldMap) throws ConnectionException;

	/**
	 * Prints a form with the specified form name,
	 * graphics, and field data substitutions, using the specified encoding for
	 * the field data.
	 * 
	 * @param formName
	 *            the name of the form to print
	 * @param graphicsMap
	 *            the graphics images to print, keyed by image location
	 * @param fieldMap
	 *            the field data substitutions, keyed by field number
	 * @param encoding
	 *            the name of the charset scheme used to encode the field data
	 * @throws ConnectionException
	 *             if there is a communications error
	 */
	void printGraphicFieldsEncoded(String formName, Map<Integer, GraphicImage> graphicsMap, Map<Integer, String> fieldMap, String encoding) throws ConnectionException;
}
