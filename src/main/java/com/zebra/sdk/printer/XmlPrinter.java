package com.zebra.sdk.printer;

import com.zebra.sdk.printer.internal.PrintLog;
import com.zebra.sdk.printer.internal.XmlToCsv;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The <code>XmlPrinter</code> class uses XML data and a template file to create
 * formatted print output.
 * 
 */
public class XmlPrinter {

	/**
	 * Static helpers only; no instances.
	 */
	private XmlPrinter() {
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using XML
	 * input data and a template file.
	 * 
	 * @param xmlData
	 *            the XML data to be printed
	 * @param templateFile
	 *            the location of the template file to use
	 * @param charsetName
	 *            the character set name used to encode the data
	 * @param output
	 *            the <code>OutputStream</code> to receive the formatted output
	 */
	public static void printXml(InputStream xmlData, String templateFile, String charsetName, OutputStream output) {
		// No printer path and not verbose, so output goes only to the stream.
		printXmlWithTemplateDebug(null, xmlData, templateFile, charsetName, output, false);
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using XML
	 * input data and a template file. If verbose is true it will log
	 * status messages while it is working.
	 * 
	 * @param xmlData
	 * @param templateFile
	 * @param charsetName
	 * @param output
	 * @param verbose
	 */
	public static void printXmlDebug(InputStream xmlData, String templateFile, String charsetName, OutputStream output, boolean verbose) {
		printXmlWithTemplateDebug(null, xmlData, templateFile, charsetName, output, verbose);
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using XML
	 * input data and a template file.
	 * 
	 * If <code>printerPath</code> is not null, the output is also sent to it,
	 * using <code>CsvPrinter.sendZpl</code>.
	 * 
	 * @param printerPath
	 *            the Connection string, as passed to
	 *            <code>ConnectionFactory</code>, or null for no transmission
	 * @param xmlData
	 *            the XML data to be printed
	 * @param templateFile
	 *            the location of the template file to use
	 * @param charsetName
	 *            the character set name used to encode the data
	 * @param output
	 *            the <code>OutputStream</code> to receive the formatted output, or
	 *            null for no output
	 */
	public static void printXmlWithTemplate(String printerPath, InputStream xmlData, String templateFile, String charsetName, OutputStream output) {
		printXmlWithTemplateDebug(printerPath, xmlData, templateFile, charsetName, output, false);
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using XML
	 * input data and a template file.
	 * 
	 * If <code>printerPath</code> is not null, the output is also sent to it,
	 * using <code>CsvPrinter.sendZpl</code>.
	 * 
	 * If verbose is true it will log status messages while it is working
	 * 
	 * @param printerPath
	 * @param xmlData
	 * @param templateFile
	 * @param charsetName
	 * @param output
	 * @param verbose
	 */
	public static void printXmlWithTemplateDebug(String printerPath, InputStream xmlData, String templateFile, String charsetName, OutputStream output, boolean verbose) {
		// Every failure, checked or unchecked, is rethrown as a RuntimeException that carries only
		// the message text.
		try {
			PrintLog pl = new PrintLog(verbose);
			pl.info("Starting XML print...");

			// Do the transform
			pl.debug("Converting XML data to CSV...");
			// The XML is fully converted to CSV first and then printed through the CSV path, so
			// template and field handling follow CsvPrinter's rules.
			InputStream csvData = XmlToCsv.convert(xmlData);
			pl.info("done.");

			CsvPrinter.printCsvData(printerPath, csvData, templateFile, charsetName, output, verbose);
		} catch (Exception xmlePe) {
			// SAX parse messages are reworded by replacing the exception class name. The original
			// exception is not attached as the cause.
			throw new RuntimeException(xmlePe.getLocalizedMessage().replace("org.xml.sax.SAXParseException", "Error parsing xml"));
		}
	}
}
