package com.zebra.sdk.printer;

import au.com.bytecode.opencsv.CSVReader;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.DualModeConnection;
import com.zebra.sdk.comm.StatusConnection;
import com.zebra.sdk.comm.internal.ConnectionFactory;
import com.zebra.sdk.printer.internal.CsvFormatter;
import com.zebra.sdk.printer.internal.CsvUtils;
import com.zebra.sdk.printer.internal.EncodedReader;
import com.zebra.sdk.printer.internal.MissingHeaderException;
import com.zebra.sdk.printer.internal.PrintLog;
import com.zebra.sdk.printer.internal.WifiPrinterResultState;
import com.zebra.sdk.util.internal.FileContents;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The <code>CsvPrinter</code> class uses character-separated values (CSV) data and a
 * template file to create formatted printer output. The character used to
 * separate values must be a comma.
 * 
 */
public class CsvPrinter {

	private CsvPrinter() {
	}

	/**
	 * Maps CSV name/value pairs onto template field numbers. Names with no matching template field
	 * are dropped, and a name used by several mappings fills each of their numbers.
	 */
	private static Map<Integer, String> toFieldMap(String[] fields, WifiPrinterResultState state) {
		Map<String, String> keyedByFieldName = CsvUtils.toMap(fields);
		Map<Integer, String> keyedByFieldNumber = new HashMap<Integer, String>();

		for (String fieldName : keyedByFieldName.keySet()) {
			for (FieldMapping fm : state.fields) {
				if (fieldName.equals(fm.fieldName)) {
					keyedByFieldNumber.put(fm.fieldNumber, keyedByFieldName.get(fieldName));
				}
			}
		}

		return keyedByFieldNumber;
	}

	/**
	 * True only for exactly one CSV row that CsvUtils.toMap turns into at least one pair. An empty
	 * CSV is not single-line.
	 */
	private static boolean isSingleLine(List<String[]> csv) {
		if (csv.size() == 1) {
			Map<String, String> keyedByFieldName = CsvUtils.toMap(csv.get(0));

			if (keyedByFieldName.size() != 0) {
				return true;
			}
		}

		return false;
	}

	private static void printLine(String printerPath, String templateFormat, String encoding, OutputStream output, WifiPrinterResultState state, Map<Integer, String> valuesByFieldNumber)
			throws IOException, ConnectionException {
		String line;
		line = CsvFormatter.fill(state.format, valuesByFieldNumber, encoding);

		if (output != null) {
			// The output stream always receives UTF-8 bytes, whatever encoding was used to fill
			// the line.
			output.write(line.getBytes("utf8"));
		}

		if (printerPath != null) {
			sendZpl(printerPath, line.getBytes());
		}
	}

	/**
	 * A dual-mode connection counts as a status port only when not in print mode; any other
	 * connection counts only if it is a StatusConnection.
	 */
	private static boolean isStatusPort(Connection portInterface) {
		boolean statusPort = false;
		if (portInterface instanceof DualModeConnection) {
			if (((DualModeConnection) portInterface).getMode().isPrintMode() == false) {
				statusPort = true;
			}
		} else {
			if (portInterface instanceof StatusConnection) {
				statusPort = true;
			}
		}
		return statusPort;
	}

	/**
	 * The reverse of isStatusPort: a dual-mode connection in print mode, or any connection that is
	 * not a StatusConnection.
	 */
	private static boolean isPrintPort(Connection portInterface) {
		boolean printPort = false;
		if (portInterface instanceof DualModeConnection) {
			if (((DualModeConnection) portInterface).getMode().isPrintMode() == true) {
				printPort = true;
			}
		} else {
			if (!(portInterface instanceof StatusConnection)) {
				printPort = true;
			}
		}
		return printPort;
	}

	/**
	 * True for a print port paired with LINE_PRINT, and always true for a status port.
	 */
	private static boolean isInvalidForLanguage(Connection portInterface, PrinterLanguage pl) {
		boolean retVal = false;
		if (isPrintPort(portInterface)) {
			if (pl == PrinterLanguage.LINE_PRINT) {
				retVal = true;
			}
		}

		if (retVal) {
			return true;
		} else {
			return isStatusPort(portInterface);
		}
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using CSV
	 * input data and a template file.
	 * 
	 * @param data
	 *            the CSV data to be printed
	 * @param templateFile
	 *            the location of the template file to use
	 * @param charsetName
	 *            the character set name used to encode the data
	 * @param outStream
	 *            the <code>OutputStream</code> to receive the formatted output
	 * @throws IOException
	 * @throws ConnectionException
	 */
	public static void printCsv(InputStream data, String templateFile, String charsetName, OutputStream outStream) throws IOException, ConnectionException {
		printCsvData(null, data, templateFile, charsetName, outStream, false);
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using CSV
	 * input data and a template file. If verbose is true it will log status
	 * messages while it is working.
	 * 
	 * @param data
	 *            the CSV data to be printed
	 * @param templateFile
	 *            the location of the template file to use
	 * @param charsetName
	 *            the character set name used to encode the data
	 * @param outStream
	 *            the <code>OutputStream</code> to receive the formatted output
	 * @param verbose
	 *            true to include additional log output.
	 * @throws IOException
	 * @throws ConnectionException
	 */
	public static void printCsvDebug(InputStream data, String templateFile, String charsetName, OutputStream outStream, boolean verbose) throws IOException, ConnectionException {
		printCsvData(null, data, templateFile, charsetName, outStream, verbose);
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using CSV
	 * input data and a template file.
	 * 
	 * @param printerPath
	 *            the Connection string, as passed to
	 *            <code>ConnectionFactory</code>, to which to send the generated
	 *            ZPL data, or null for no transmission
	 * @param data
	 *            the CSV data to be printed
	 * @param templateFile
	 *            the location of the template file to use
	 * @param charsetName
	 *            the character set name used to encode the data
	 * @param outStream
	 *            the <code>OutputStream</code> to receive the formatted output, or
	 *            null for no output
	 * @throws IOException
	 * @throws ConnectionException
	 */
	public static void printCsvToPort(String printerPath, InputStream data, String templateFile, String charsetName, OutputStream outStream) throws IOException, ConnectionException {
		printCsvData(printerPath, data, templateFile, charsetName, outStream, false);
	}

	/**
	 * Prints printer output to the specified <code>OutputStream</code> using CSV
	 * input data and a template file. If verbose is true it will log
	 * status messages while it is working.
	 * 
	 * @param printerPath
	 *            the Connection string, as passed to
	 *            <code>ConnectionFactory</code>, to which to send the generated
	 *            ZPL data, or null for no transmission
	 * @param data
	 *            the CSV data to be printed
	 * @param templateFile
	 *            the location of the template file to use
	 * @param charsetName
	 *            the character set name used to encode the data
	 * @param outStream
	 *            the <code>OutputStream</code> to receive the formatted output, or
	 *            null for no output
	 * @param verbose
	 *            true to include additional log output.
	 * @throws IOException
	 * @throws ConnectionException
	 */
	public static void printCsvData(String printerPath, InputStream data, String templateFile, String charsetName, OutputStream outStream, boolean verbose) throws IOException, ConnectionException {
		PrintLog printLog = new PrintLog(verbose);

		printLog.info("Reading CSV data...");

		List<String[]> csv;

		// The CSV input is always decoded as UTF-8; charsetName plays no part in reading it.
		EncodedReader encodedReader = new EncodedReader(data, "utf8");
		CSVReader reader = new CSVReader(encodedReader);
		// The whole CSV is read into memory, and both readers are closed, before the template is
		// loaded.
		csv = reader.readAll();
		reader.close();
		encodedReader.close();

		printLog.info(String.format("CSV Data contains %d lines...", csv.size()));
		for (String[] fields : csv) {
			printLog.debug(String.format("This lines contains %d items...", fields.length));
			for (String item : fields) {
				printLog.debug(String.format("<%s>", item));
			}
			printLog.info("");
		}
		printLog.info("...end of CSV Data");

		// A one-element array lets findColumnIndexes report the label column; -1 means there is no
		// label column.
		int[] labelIndex = new int[1];
		labelIndex[0] = -1;

		WifiPrinterResultState templatePrinterState = new WifiPrinterResultState();
		templatePrinterState.load(printerPath, templateFile);
		printLog.info("Done acquiring template");

		int arraySize = templatePrinterState.fields.length;
		// Default mapping: template field i reads CSV column i. It is kept when no header row is
		// found.
		int[] fieldIndexes = new int[arraySize];

		for (int x = 0; x < arraySize; x++) {
			fieldIndexes[x] = x;
		}

		// When the template asks to be stored and a printer path is given, its raw file bytes are
		// sent before any filled lines.
		if (templatePrinterState.storeTemplate && printerPath != null) {
			sendZpl(printerPath, FileContents.readPathBytes(templateFile));
		}

		// A single row of name/value pairs is mapped by field name; every other shape is treated
		// as a table of columns.
		if (isSingleLine(csv)) {
			printLog.info("Is single line w/variables");
			Map<Integer, String> valuesByFieldNumber = toFieldMap(csv.get(0), templatePrinterState);
			printLog.info("Done convertToKeyedByFieldNumber");
			printLine(printerPath, templateFile, charsetName, outStream, templatePrinterState, valuesByFieldNumber);
			printLog.info("Printed the line of CSV");
		} else {
			printLog.info("Is not single line w/variables");

			try {
				printLog.info("Getting first line of data...");
				// With empty CSV data, get(0) throws IndexOutOfBoundsException, which is not
				// caught here.
				String[] header = csv.get(0);
				printLog.info("...extracted first line of data");
				fieldIndexes = CsvUtils.findColumnIndexes(templatePrinterState.fields, header, labelIndex);

				printLog.info("Done extractFdsByColumnHeading");
				// The header row is removed only when column headings were matched, so it is not
				// printed as data.
				csv.remove(0);
			} catch (MissingHeaderException e) {
				// No column headings: the fields keep their template order
			}

			printLog.info("Starting CSV processing...");
			for (String[] fields : csv) {
				Map<Integer, String> mappedValuesByFieldNumber = new HashMap<Integer, String>();

				// Rows with fewer columns than the template has fields are skipped without notice.
				if (templatePrinterState.fields.length <= fields.length) {
					for (int i = 0; i < templatePrinterState.fields.length; i++) {
						mappedValuesByFieldNumber.put(templatePrinterState.fields[i].fieldNumber, fields[fieldIndexes[i]]);
					}

					printLine(printerPath, templateFile, charsetName, outStream, templatePrinterState, mappedValuesByFieldNumber);
					printLog.info("...printed a line of CSV");
				}
			}

			printLog.info("Done processing CSV");
		}
	}

	/**
	 * Sends ZPL bytes to the connection at the specified path.
	 * 
	 * @param printerPath
	 *            the Connection string, as passed to
	 *            <code>ConnectionFactory</code>, to which to send the generated
	 *            ZPL data
	 * @param zpl
	 *            the ZPL data to send
	 * @throws ConnectionException
	 *             if there is a communications error
	 */
	private static void sendZpl(String printerPath, byte[] zpl) throws ConnectionException {
		// A new connection is opened and closed on every call, so each printed line costs a full
		// connect and disconnect.
		Connection connection = null;

		try {
			connection = ConnectionFactory.create(printerPath);
			connection.open();

			PrinterLanguage printerLanguage = PrinterLanguage.ZPL;
			Printer genPrinter = PrinterFactory.createGenericPrinter(connection);
			// Falls back to ZPL only when no generic printer is created.
			printerLanguage = ((genPrinter != null) ? genPrinter.getPrinterLanguage() : printerLanguage);
			// Checked after open and before any write, so a rejected port receives no data.
			if (isInvalidForLanguage(connection, printerLanguage)) {
				throw new ConnectionException("Cannot send Zpl - printer is in line mode or port is status port.");
			}

			connection.write(zpl);
		} finally {
			// Closes even if the language check or the write throws; the connection stays null if
			// create() itself throws.
			if (connection != null) {
				connection.close();
			}
		}
	}
}
