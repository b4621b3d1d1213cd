package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.internal.ConnectionFactory;
import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.graphics.GraphicImage;
import com.zebra.sdk.graphics.internal.GraphicImageImpl;
import com.zebra.sdk.printer.discovery.DiscoveryException;
import com.zebra.sdk.printer.internal.CpclGraphicConverter;
import com.zebra.sdk.printer.internal.ZplGraphicConverter;
import com.zebra.sdk.printer.operations.internal.PrinterStatusOperation;
import com.zebra.sdk.settings.PrinterSetting;
import com.zebra.sdk.settings.SettingsException;
import com.zebra.sdk.settings.internal.SettingsConnectionWrapper;
import com.zebra.sdk.util.internal.PrinterFileUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Static helper methods that open a connection to the printer at a given address,
 * run one operation on it and close the connection again.
 * <p/>
 * It also converts a {@link GraphicImage} into a ZPL or CPCL graphic.
 * <p/>
 */
public class PrinterHelper {

	/**
	 * Holds only static methods; the private constructor prevents instances.
	 */
	private PrinterHelper() {}

	//// Public & Protected Methods   ///////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Calibrates the printer at the given address.
	 *
	 * @param printerAddress	- The address of the printer to calibrate.
	 * @throws ConnectionException 		- Occurs when the printer connection fails.
	 * @throws UnknownPrinterException 	- Occurs if the <code>ZebraPrinter</code> is connected but isn't a known printer
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer.
	 */
	public static void calibrate(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		// Each helper gets its own connection through openPrinter and closes it in finally,
		// whether the operation succeeds or throws.
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.calibrate();
		} finally {
			// printer stays null only when openPrinter threw. When no printer is created,
			// openPrinter closes the connection itself.
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Resets the printer at the given address.
	 *
	 * @param printerAddress	- a <code>String</code> containing the destination printer.
	 * @throws ConnectionException 		- Occurs when the printer could not be reached.
	 * @throws UnknownPrinterException 	- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer.
	 */
	public static void resetPrinter(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.reset();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Feeds a label on the printer at the given address.
	 *
	 * @param printerAddress	- The address of the printer.
	 * @throws ConnectionException 		- Occurs when the printer connection fails.
	 * @throws UnknownPrinterException 	- Occurs if the <code>ZebraPrinter</code> is connected but isn't a known printer
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer.
	 */
	public static void feedLabel(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.cancel();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Restarts the printer at the given address.
	 *
	 * @param printerAddress	- a <code>String</code> containing the destination printer.
	 * @throws ConnectionException 		- Occurs when the printer could not be reached.
	 * @throws UnknownPrinterException 	- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer thus cannot be restarted.
	 */
	public static void restartPrinter(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.restart();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Sends data from an InputStream to the printer at the given address.
	 *
	 * @param printerAddress	- a <code>String</code> containing the address of the printer to send data to.
	 * @param dataStream 		- The InputStream that is to be sent.
	 * @throws ConnectionException 	- Occurs when a connection could not be established with the given address.
	 * @throws IOException 			- Occurs when there is an error reading from or writing to the Stream on which data was sent.
	 */
	public static void sendStream(String printerAddress, InputStream dataStream) throws ConnectionException, IOException {
		// sendStreamEncoded does not use the charset passed on; the stream's bytes are sent as
		// read.
		sendStreamEncoded(printerAddress, dataStream, "UTF8");
	}

	/**
	 * Sends the contents of a data stream to the printer with the given address.
	 *
	 * @param printerAddress	- The address of the printer to send data to.
	 * @param dataStream 		- The stream to send to the printer.
	 * @param charset			- Not used; the bytes are sent as they are read.
	 * @throws ConnectionException 	- Occurs when a connection could not be established with the given address.
	 * @throws IOException 			- Occurs when there is an error reading from or writing to the Stream on which data was sent.
	 */
	public static void sendStreamEncoded(String printerAddress, InputStream dataStream, String charset) throws ConnectionException, IOException {
		Connection printerConnection = null;
		try {
			// Assigned inside try. If createConnection throws, printerConnection stays null and
			// finally has nothing to close.
			printerConnection = ConnectionFactory.createConnection(printerAddress);

			printerConnection.open();

			byte[] bytes = new byte[0x1000];
			int numRead;
			while ((numRead = dataStream.read(bytes)) != -1) {
				printerConnection.write(bytes, 0, numRead);
			}
		} finally {
			if (printerConnection != null) {
				printerConnection.close();
			}
		}
	}

	/**
	 * Sends data in a <code>String</code> to the printer at the given address.
	 *
	 * @param printerAddress	- The destination for the data defined by the <code>String</code>
	 * @param data 				- The <code>String</code> to send to the printer.  Must be plain text.
	 * @throws ConnectionException 	- Occurs when a connection could not be established with the given address.
	 * @throws IOException 			- Occurs when there is an error reading from or writing to the Stream on which data was sent.
	 */
	public static void sendString(String printerAddress, String data) throws ConnectionException, IOException {
		sendStringEncoded(printerAddress, data, "UTF8");
	}

	/**
	 * Sends an encoded data string to the printer at the given address.
	 *
	 * @param printerAddress	- The address to send format data to.
	 * @param data 				- The data to be sent.
	 * @param charset 			- The charset to be used to encode string data.
	 * @throws ConnectionException 	- Occurs when a connection could not be established with the given address.
	 * @throws IOException 			- Occurs when there is an error reading from or writing to the Stream on which data was sent.
	 */
	public static void sendStringEncoded(String printerAddress, String data, String charset) throws ConnectionException, IOException {
		// Encoding happens before any connection is made. Null data fails with
		// NullPointerException, and an unknown charset name fails with
		// UnsupportedEncodingException, an IOException.
		InputStream stream = new ByteArrayInputStream(data.getBytes(charset));
		// The bytes are already encoded with charset. The "UTF8" that sendStream passes on is not
		// applied to them.
		sendStream(printerAddress, stream);
	}

	/**
	 * Sends data from an InputStream to the printer at the given address through a settings connection wrapper.
	 *
	 * @param printerAddress	- the destination of the data to come from the given <code>InputStream</code>
	 * @param dataStream 		- the given <code>InputStream</code> to be read and sent.
	 * @param charset 			- not used; the bytes are sent as they are read.
	 * @throws ConnectionException 	- Occurs when a connection could not be established with the given address.
	 * @throws IOException 			- Occurs when there is an error reading from or writing to the stream on which the data was sent.
	 */
	public static void sendStreamWithSettings(String printerAddress, InputStream dataStream, String charset) throws ConnectionException, IOException {
		Connection printerConnection = null;
		try {
			printerConnection = ConnectionFactory.createConnection(printerAddress);

			printerConnection.open();

			// From here on printerConnection is the wrapper, so both the write and the close in
			// finally go through it. If wrap throws, the variable still holds the open raw
			// connection, and finally closes that.
			printerConnection = SettingsConnectionWrapper.wrap(printerConnection);

			byte[] bytes = new byte[0x1000];
			int numRead;
			while ((numRead = dataStream.read(bytes)) != -1) {
				printerConnection.write(bytes, 0, numRead);
			}
		} finally {
			if (printerConnection != null) {
				printerConnection.close();
			}
		}
	}

	/**
	 * Opens a connection to a printer located at a given address and directly sends it command data.
	 *
	 * @param printerAddress	- the destination of the command.
	 * @param data 				- the given command.
	 * @throws ConnectionException 				- Occurs when a connection could not be established with the given address.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws DeviceException 					- Occurs when the command could not be sent.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 */
	public static void sendCommand(String printerAddress, String data) throws ConnectionException, UnknownPrinterException, DeviceException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.sendFileData(data);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Stores a new value for a given option, or deletes the option when the value is <code>null</code>.
	 *
	 * @param printerAddress	- The address of the intended printer.
	 * @param option 			- The option's key.
	 * @param value 			- The option's new value, or <code>null</code> to delete it.
	 * @throws ConnectionException 				- Occurs when the printer connection fails.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws DeviceException 					- Occurs when the option could not be set or deleted.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 * @throws IOException 						- Occurs when there is an error reading from or writing to the stream on which the data was sent.
	 */
	public static void setFileOption(String printerAddress, String option, String value) throws ConnectionException, UnknownPrinterException, DeviceException, NotLinkOsPrinterException, IOException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			// Only null deletes the option; an empty string is stored as a value.
			if (value != null) {
				//Set option
				printer.setOption(option, value);
			} else {
				//Delete option
				printer.deleteOption(option);
			}
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Transfers a file with the printer at the given address, using a listener that ignores all callbacks.
	 * Nothing is transferred if no printer implementation is created for the connection.
	 *
	 * @param printerAddress	- the identifying address of the printer.
	 * @param filename 			- the name of the file to be transferred.
	 * @param updateTimeout 	- the timeout passed to the transfer.
	 * @throws ConnectionException 				- Occurs when a connection could not be established with the given address.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws DeviceException 					- Occurs when the transfer fails.
	 * @throws DiscoveryException 				- Occurs when the printer properties cannot be read.
	 * @throws TimeoutException 				- Occurs when the timeout is exceeded.
	 * @throws FileNotFoundException 			- Occurs when the file cannot be found.
	 */
	public static void sendFileWithListener(String printerAddress, String filename, long updateTimeout) throws ConnectionException, UnknownPrinterException, DeviceException, DiscoveryException, TimeoutException, FileNotFoundException {
		// Created before try, so a failing createConnection leaves nothing to close. Once it is
		// created, finally closes it even if open throws.
		Connection connection = ConnectionFactory.createConnection(printerAddress);

		try {
			connection.open();

			// Unlike openPrinter, a null printer is not an error here; the method returns without
			// transferring anything.
			FileTransfer printer = PrinterFactory.createPrinter(PrinterFactory.detectPrinter(connection));

			if (printer != null) {
				// This listener ignores every callback, so no progress or completion is reported
				// to the caller.
				printer.getFile(filename, updateTimeout, new PrinterListener() {
					@Override
					public void onProgress(int percentComplete, int bytesSent) {
					}

					@Override
					public void onProgress(ZebraPrinter printer, String filename) {
					}

					@Override
					public void onFinished() {
					}
				});
			}

		} finally {
			connection.close();
		}
	}

	/**
	 * Converts a {@link GraphicImage} to a graphic and writes it to the stream. The format is chosen by the
	 * file extension: .GRF or .PNG give ZPL, .PCX gives CPCL.
	 *
	 * @param imageFilename 	- Name of the image file; its extension selects the format.
	 * @param image 			- The image to store into <code>imageDataStream</code>.
	 * @param width 			- Width of the image in the printer's pixels.
	 * @param height 			- Height of the image in the printer's pixels.
	 * @param imageDataStream 	- <code>OutputStream</code> to store the image in.
	 * @throws DeviceException 	- Occurs when any parameter given is <code>null</code>.  Also occurs when there is an unsupported file type for the given image.
	 * @throws IOException 		- Occurs when there is an error writing to the stream.
	 */
	public static void convertGraphic(String imageFilename, GraphicImage image, int width, int height, OutputStream imageDataStream) throws DeviceException, IOException {
		// The three object arguments are checked for null, but width and height pass through
		// unchecked. The extension is checked next, so an unsupported type throws DeviceException
		// before any converter exists. The image must be a GraphicImageImpl, or the cast throws
		// ClassCastException.
		if (imageFilename != null && image != null && imageDataStream != null) {
			(getGraphicFormat(imageFilename) == PrinterLanguage.CPCL ? new CpclGraphicConverter() : new ZplGraphicConverter())
					.convertGraphic(imageFilename, (GraphicImageImpl) image, width, height, imageDataStream);
		} else {
			throw new DeviceException("Parameter cannot be null");
		}
	}
	
	/**
	 * Convenience method for converting an image and saving it to an output stream,
	 * passing 0 for width and height.
	 *
	 * @param imageFilename the name of the image to convert.
	 * @param image         the image to convert.
	 * @param imageDataStream the OutputStream to write the image data to.
	 * @throws DeviceException In the case that any of the arguments are null or the image type isn't supported by the method.
	 * @throws IOException     If there is a problem writing to the stream.
	 */
	public static void convertGraphicDefault(String imageFilename, GraphicImage image, OutputStream imageDataStream) throws DeviceException, IOException {
		// Both dimensions are passed as 0; what 0 means is left to the chosen converter.
		PrinterHelper.convertGraphic(imageFilename, image, 0, 0, imageDataStream);
	}

	/**
	 * Writes the given file to the given printer.
	 *
	 * @param printerAddress	- The destination for the print data.
	 * @param filename 			- The name of the file to be written.
	 * @throws ConnectionException 		- Occurs when a connection could not be established with the given address.
	 * @throws IOException 				- Occurs when there is an error reading from or writing to the stream on which the data is sent.
	 * @throws UnknownPrinterException 	- Occurs when the printer model cannot be determined.
	 * @throws DeviceException 			- Occurs when the printer operation fails.
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer.
	 */
	public static void writeFile(String printerAddress, String filename) throws ConnectionException, IOException, UnknownPrinterException, DeviceException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.formatFile(filename);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Runs the given data as a file on the printer.
	 *
	 * @param printerAddress 	- The address of the printer to send to.
	 * @param data 				- The data to run.
	 * @throws IOException 			- Occurs when there is an error reading from or writing to the stream on which the data is sent.
	 * @throws DeviceException 		- Occurs when the printer operation fails.
	 * @throws ConnectionException 	- Occurs when a connection could not be established with the given address.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 */
	public static void setFileContent(String printerAddress, String data) throws IOException, DeviceException, ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.runFile(data);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Deletes the file with the given name from the printer.
	 *
	 * @param printerAddress	- the address of the printer.
	 * @param filename 			- the name of the file.
	 * @throws ConnectionException 		- Occurs when a connection could not be established with the given address.
	 * @throws UnknownPrinterException 	- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer.
	 */
	public static void setFileName(String printerAddress, String filename) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.deleteFile(filename);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Deletes a file from the printer and returns the names of the files that are gone afterwards.
	 * 
	 * @param printerAddress - the address of the printer to delete the file from
	 * @param filename - the name of the file to delete
	 * @throws ConnectionException 				- Occurs when a connection could not be established with the given address.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws DeviceException 					- Occurs when the printer listing cannot be created.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 * @return the names listed before the delete but not after it.
	 */
	public static String[] deleteFileFromPrinter(String printerAddress, String filename) throws ConnectionException, UnknownPrinterException, DeviceException, NotLinkOsPrinterException {
		// Holds the names from before the delete. After the loop it holds only the names missing
		// from the later listing.
		List<String> initialFileList = new ArrayList<>();
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			// Copied into an ArrayList because the list from Arrays.asList is fixed-size, and its
			// remove would throw UnsupportedOperationException.
			initialFileList.addAll(Arrays.asList(printer.getFileNames()));
			// The listing is taken before the delete so the two listings can be compared
			// afterwards.
			printer.deleteFile(filename);
			String[] updatedFileListArr = printer.getFileNames();
			for(String val : updatedFileListArr){
			   // remove drops only the first match, and names that appear only after the delete
			   // are ignored. Before [A, B, C] and after [A, C] returns [B]. Before [A, A] and
			   // after [A] returns [A].
			   initialFileList.remove(val);
			}

		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}

		return initialFileList.toArray(new String[0]);
	}

	/**
	 * Get the printer status.
	 *
	 * @param conn the connection to the printer 
	 * @param language the language of the printer
	 * @throws ConnectionException Thrown if connection to the printer fails.
	 * @return the printer status
	 */
	public static PrinterStatus queryPrinterStatus(Connection conn, PrinterLanguage language) throws ConnectionException {
		// conn is neither opened nor closed here; the caller owns it.
		return new PrinterStatusOperation(conn, language).execute();
	}
	
	/**
	 * Opens a connection to the printer and determines printer type.
	 * @param printerAddress the address of the printer.
	 * @return an implementation instance of the class {@link ZebraPrinter} if printer is LinkOS.
	 * @throws ConnectionException if connection can not be established.
	 * @throws UnknownPrinterException if the printer can not be determined.
	 * @throws NotLinkOsPrinterException if the printer is not LinkOs.
	 */
	private static ZebraPrinter openPrinter(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		// Each call creates a new connection from the address, and nothing is kept between calls.
		Connection printerConnection = ConnectionFactory.createConnection(printerAddress);
		printerConnection.open();

		// A null from createPrinter is the only case reported as NotLinkOsPrinterException.
		ZebraPrinter printer;
		try {
			printer = PrinterFactory.createPrinter(PrinterFactory.detectPrinter(printerConnection));
		} catch (Exception e) {
			// The caller gets no printer here either, so the connection is closed before the failure goes on.
			printerConnection.close();
			throw e;
		}
		if (printer == null) {
			// Closed here because the caller receives no printer through which it could close the
			// connection.
			printerConnection.close();
			throw new NotLinkOsPrinterException();
		}
		
		return printer;
	}

	/**
	 * Reads a file from the printer and writes it to the given stream.
	 *
	 * @param inputStream       the stream the file contents are written to.
	 * @param printerAddress    the printer to retrieve the contents of the file from.
	 * @param fileName          the name of the file to retrieve.
	 * @throws ConnectionException      if connection cannot be established.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 * @throws DeviceException any other errors.
	 */
	public static void retrieveFile(OutputStream inputStream, String printerAddress, String fileName) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException, DeviceException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.retrieveFile(inputStream, fileName);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Reads a file from the printer and returns it as a byte array.
	 *
	 * @param printerAddress the printer to retrieve the file contents from.
	 * @param fileDestination the name of the file to retrieve.
	 * @throws ConnectionException if connection cannot be established.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 * @throws DeviceException any other errors.
	 * @return file content as bytes.
	 */
	public static byte[] readFileBytes(String printerAddress, String fileDestination) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException, DeviceException {
		// Assigned only when the read returns. Otherwise the exception propagates after finally
		// has closed the connection.
		byte[] fileBytes; 
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			fileBytes = printer.readFileBytes(fileDestination);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
		return fileBytes;
	}

	/**
	 * Retrieves a file from the printer with the given encoding and writes it to the given stream.
	 *
	 * @param inputStream where the contents will be written to.
	 * @param printerAddress the printer to retrieve the file from.
	 * @param fileName the name of the file to retrieve.
	 * @param encoding encoding type for this file.
	 * @throws ConnectionException if connection cannot be established.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 * @throws DeviceException any other errors.
	 */
	public static void retrieveFileWithEncoding(OutputStream inputStream, String printerAddress, String fileName, String encoding) throws
			ConnectionException, UnknownPrinterException, NotLinkOsPrinterException, DeviceException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.retrieveFileWithEncoding(inputStream, fileName, encoding);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Retrieves a file from the printer with the given encoding as byte array.
	 * @param printerAddress the printer to retrieve the file contents from.
	 * @param fileName the file to retrieve contents from.
	 * @param encoding type of encoding while reading the file.
	 * @throws ConnectionException if connection cannot be established.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 * @throws DeviceException any other errors.
	 * @return bytes of file contents.
	 */
	public static byte[] readFileBytesWithEncoding(String printerAddress, String fileName, String encoding) throws
			ConnectionException, UnknownPrinterException, NotLinkOsPrinterException, DeviceException {
		byte[] fileBytes;
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			fileBytes = printer.readFileBytesWithEncoding(fileName, encoding);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
		return fileBytes;
	}

	/**
	 * Reads the values of a fixed set of odometer records from the printer.
	 *
	 * @param printerAddress the address of the printer to use
	 * @throws ConnectionException Thrown if connection to the printer fails.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 * @return the list of odometer records
	 */
	public static List<String> getOdometer(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		List<String> odometer = new ArrayList<>();
		// Only getConnection and getPrinterStatus-style access are needed, so the variable is
		// declared as Printer.
		Printer printer = null;
		try {
			printer = openPrinter(printerAddress);
			Connection connection = printer.getConnection();

			// Eleven entries are added in fixed order over the same connection, each a label
			// followed by the raw query result.
			odometer.add("Total Print Length: " + OdometerQuery.query("odometer.total_print_length", connection));
			odometer.add("Head Clean Count: " + OdometerQuery.query("odometer.headclean", connection));
			odometer.add("Label Dot Length: " + OdometerQuery.query("odometer.label_dot_length", connection));
			odometer.add("Head New: " + OdometerQuery.query("odometer.headnew", connection));
			odometer.add("Latch Open Count: " + OdometerQuery.query("odometer.latch_open_count", connection));
			odometer.add("User Resettable Counter: " + OdometerQuery.query("odometer.media_marker_count", connection));
			odometer.add("User Resettable Counter 1: " + OdometerQuery.query("odometer.media_marker_count1", connection));
			odometer.add("User Resettable Counter 2: " + OdometerQuery.query("odometer.media_marker_count2", connection));
			odometer.add("User Label Resettable Counter: " + OdometerQuery.query("odometer.user_label_count", connection));
			odometer.add("User Label Resettable Counter 1: " + OdometerQuery.query("odometer.user_label_count1", connection));
			odometer.add("User Label Resettable Counter 2: " + OdometerQuery.query("odometer.user_label_count2", connection));
		}finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}

		return odometer;
	}
	
	/**
	 * Gets the list of Alerts from the printer
	 * 
	 * @param printerAddress - the address of the printer to use
	 * @return the list of PrinterAlerts
	 * @throws ConnectionException 				- Occurs when a connection could not be established with the given address.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 */
	public static List<PrinterAlert> getAlerts(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		List<PrinterAlert> alertsList = null;
		try {
			printer = openPrinter(printerAddress);
			alertsList = printer.listFiles();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
		
		return alertsList;
	}

	private static PrinterLanguage getGraphicFormat(String imageFilename) throws DeviceException {
		PrinterLanguage language;

		// The last dot is used, so "a.b.pcx" gives CPCL. A dot at index 0 does not count, so
		// ".png" is rejected, as is a name with no dot at all.
		int dotPos = imageFilename.lastIndexOf('.');
		if (dotPos > 0) {
			// Trimmed and upper-cased, so "label.png " and "LABEL.Png" both give PNG.
			String fileExt = imageFilename.substring(dotPos + 1).trim().toUpperCase();
			if (fileExt.equals("GRF") || fileExt.equals("PNG")) {
				language = PrinterLanguage.ZPL;
			} else if (fileExt.equals("PCX")) {
				language = PrinterLanguage.CPCL;
			} else {
				throw new DeviceException("Unsupported file type for graphics conversion");
			}
		} else {
			throw new DeviceException("Unsupported file type for graphics conversion");
		}
		return language;
	}

	/**
	 * Get the status of the printer at the given address
	 *
	 * @param printerAddress the address of the printer to use
	 * @return list of printer status strings
	 * @throws ConnectionException Thrown if connection to the printer fails.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 */
	public static List<String> getPrinterStatus(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		List<String> printerStatus = new ArrayList<>();
		Printer printer = null;
		try {
			printer = openPrinter(printerAddress);
			PrinterStatus status = printer.getPrinterStatus();
			// The status is parsed even when the printer is ready, but the parsed messages are
			// used only when it is not.
			String[] parsedStatus = new PrinterStatusParser(status).parse();

			// When ready, a single "Ready To Print" entry replaces all parsed messages.
			if (status.readyToPrint) {
				printerStatus.add("Ready To Print");
			} else {
				for (String stat : parsedStatus) {
					printerStatus.add(stat);
				}
			}

			// These three entries are always appended, for example "Labels remaining in queue: 3".
			printerStatus.add("Partial format is in progress: " + Boolean.toString(status.partialFormatInProgress));
			printerStatus.add("Labels remaining in queue: " + status.labelsInQueue);
			printerStatus.add("Printing " + status.labelsInBatch + " labels remaining in current batch");
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}

		return printerStatus;
	}

	/**
	 * Retrieves all the printer settings on the given printer
	 *
	 * @param printerAddress	- the address of the printer to use
	 * @return the map of printer settings
	 * @throws ConnectionException Thrown if connection to the printer fails.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 * @throws SettingsException Thrown if an error occurs while retrieving the printer settings.
	 */
	public static Map<String, PrinterSetting> getSettings(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException, SettingsException {
		ZebraPrinter printer = null;

		try {
			printer = openPrinter(printerAddress);
			// getSettings returns its value before finally closes the connection, so the settings
			// are read while the connection is still open.
			return printer.getSettings();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Returns all file names on the given printer that match the file name pattern
	 *
	 * @param printerAddress    - the address of the printer to search
	 * @param filePattern       - the file name or wildcard pattern to search for
	 * @return array of file names
	 * @throws ConnectionException Thrown if connection to the printer fails.
	 * @throws DeviceException Thrown if an error occurs while retrieving printer files.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 */
	public static String[] getSettingValues(String printerAddress, String filePattern) throws ConnectionException, DeviceException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;

		try {
			printer = openPrinter(printerAddress);
			// The full file listing is fetched, then filtered by the pattern.
			return PrinterFileUtils.filterByPattern(printer.getFileNames(), filePattern);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Sends a command to the printer without multi channel.
	 *
	 * @param printerAddress	- The address of the printer to send the command to.
	 * @param command 			- A string containing the command to be sent.
	 * @throws ConnectionException       		- Occurs when the printer connection fails.
	 * @throws IOException              	    - Occurs when there is an error reading from or writing to the stream the data is sent on.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 */
	public static void setSetting(String printerAddress, String command) throws ConnectionException, IOException, UnknownPrinterException, NotLinkOsPrinterException {
		setSettingWithFlag(printerAddress, command, false);
	}

	/**
	 * Sends a command to the printer.
	 *
	 * @param printerAddress  - The address of the printer to send the command to.
	 * @param command                   - A string containing the command to be sent.
	 * @param viaMultiChannel flag to send command with multi channel or without
	 * @throws ConnectionException - Occurs when the printer connection fails.
	 * @throws IOException         - Occurs when there is an error reading from or writing to the stream the data is sent on.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 */
	public static void setSettingWithFlag(String printerAddress, String command, boolean viaMultiChannel) throws ConnectionException, IOException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.sendFileWithFlag(command, viaMultiChannel);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Convenience method for applying a configuration to the printer without multi channel.
	 *
	 * @param printerAddress	- The address of the printer to set the settings on.
	 * @param command 			- The config to apply to the printer.
	 * @param mode 				- Mode to apply the config with.
	 * @throws ConnectionException     - Occurs when the printer connection fails.
	 * @throws IOException             - Occurs when there is an error reading from or writing to the stream the data is sent on.
	 * @throws UnknownPrinterException 			- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException 		- Occurs when the printer is a non-LinkOS printer.
	 */
	public static void setSettingWithMonitor(String printerAddress, String command, CloneMode mode) throws ConnectionException, IOException, UnknownPrinterException, NotLinkOsPrinterException {
		setSettingWithMonitorFlag(printerAddress, command, mode, false);
	}

	/**
	 * Convenience method for applying a configuration to the printer.
	 *
	 * @param printerAddress  - The address of the printer to set the settings on.
	 * @param command         - The config to apply to the printer.
	 * @param mode            - Mode to apply the config with.
	 * @param viaMultiChannel flag to send command with multi channel or without
	 * @throws ConnectionException - Occurs when the printer connection fails.
	 * @throws IOException         - Occurs when there is an error reading from or writing to the stream the data is sent on.
	 * @throws UnknownPrinterException if a local printer implementation could not be decided.
	 * @throws NotLinkOsPrinterException if the passed in printer address points to a printer that is not LinkOS.
	 */
	public static void setSettingWithMonitorFlag(String printerAddress, String command, CloneMode mode, boolean viaMultiChannel) throws ConnectionException, IOException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.sendFileWithFormat(command, mode, viaMultiChannel);
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Pauses the printer at the given address.
	 *
	 * @param printerAddress - The address of the printer.
	 * @throws ConnectionException 	- Occurs when a connection to the printer could not be established.
	 * @throws UnknownPrinterException 		- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException 	- Occurs when the printer is a non-LinkOS printer.
	 */
	public static void resetSettings(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.pause();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/** 
	 * Clears the buffer of the printer at the given address.
	 *
	 * @param printerAddress			- The address of the printer to clear it's buffer.
	 * @throws ConnectionException 		- Occurs when a connection cannot be established to the printer.
	 * @throws UnknownPrinterException 	- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer and thus cannot clear its buffer.
	 */
	public static void clearBuffer(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.stop();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Convenience method for flushing the printer buffer.
	 *
	 * @param printerAddress	- The address of the printer to flush it's buffer.
	 * @throws ConnectionException 		- Occurs when a connection to the printer cannot be established.
	 * @throws UnknownPrinterException 	- Occurs when the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException - Occurs when the printer is a non-LinkOS printer and thus cannot flush it's buffer.
	 */
	public static void flushBuffer(String printerAddress) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		ZebraPrinter printer = null;
		try {
			printer = openPrinter(printerAddress);
			printer.flush();
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
	}

	/**
	 * Query the printer for its status and return the first status message.
	 *
	 * @param map					- The address of the printer to be used.
	 * @return A String describing the state of the printer, or "Ready To Print" if the printer is available.
	 * @throws ConnectionException Thrown when the printer connection fails.
	 * @throws UnknownPrinterException In the case that the printer model cannot be determined.
	 * @throws NotLinkOsPrinterException In the case that the printer is a non-LinkOS printer.
	 */
	public static String getStatusMessage(String map) throws ConnectionException, UnknownPrinterException, NotLinkOsPrinterException {
		Printer printer = null;
		String printerStatus = null;
		try {
			printer = openPrinter(map);
			PrinterStatus status = printer.getPrinterStatus();
			String[] parsedStatus = new PrinterStatusParser(status).parse();
			// When the printer is not ready, only the first parsed message is returned.
			if(status.readyToPrint) {
				printerStatus = "Ready To Print";
			} else {
				printerStatus = parsedStatus[0];
			}
		} finally {
			if (printer != null) {
				printer.getConnection().close();
			}
		}
		
		return printerStatus;
	}
}
