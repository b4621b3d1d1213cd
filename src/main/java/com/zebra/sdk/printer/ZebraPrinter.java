package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.ConfigurableDevice;
import com.zebra.sdk.device.StatusDevice;

import java.util.List;

/**
 * The <code>ZebraPrinter</code> interface combines the printer interfaces.
 * 
 */
public interface ZebraPrinter extends Printer, ConfigurableDevice, PrinterFileOps, FileSender, FileStore, StatusDevice, GraphicsFormPrinter, PrinterControl, FileTransfer {

	/**
	 * Lists the alerts of the printer.
	 * 
	 * @throws ConnectionException
	 */
	List<PrinterAlert> listFiles() throws ConnectionException;

	/**
	 * Sets the printer name.
	 * 
	 * @param name
	 *          Set the Printer name.
	 */
	void setPrinterName(String name);

	/**
	 * Get the language of the current printer
	 * 
	 * @return The LinkOsVersion
	 */
	LinkOsVersion getCommandLanguage();

	/**
	 * Gets the printer name.
	 * 
	 * @return {@link String} The name set for the printer
	 */
	String getPrinterName();
}
