package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.Device;

/**
 * The <code>Printer</code> interface is implemented by printers that support
 * graphics, form printing and commands.
 * 
 */
public interface Printer extends Device, GraphicsPrinter, FormPrinter, CommandSender 
{
	/**
	 * Gets the printer status.
	 * @return the current printer status
	 * @throws ConnectionException 
	 * 						if there is a communication error
	 */
	PrinterStatus getPrinterStatus() throws ConnectionException;

	/**
	 * Sets a new connection for a printer.
	 * @param connection
	 * 					the new connection
	 */
	public void setConnection(Connection connection);
	
	/**
	 * Gets a connection for a printer.
	 */
	public Connection getConnection();
	
	/**
	 * Gets the printer language type.
	 * @return the printer language
	 */
	public PrinterLanguage getPrinterLanguage();
}
