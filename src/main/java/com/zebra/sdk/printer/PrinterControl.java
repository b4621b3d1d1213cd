package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;

/**
 * Job-level control of a printer: cancel, stop and restart printing, send a file, and restart the
 * printer. Every call may fail with ConnectionException.
 */
public interface PrinterControl {
	/**
	 * Cancels the current print job.
	 * 
	 * @throws ConnectionException
	 */
	void cancel() throws ConnectionException;

	/**
	 * Starts printing again after a stop.
	 * 
	 * @throws ConnectionException
	 */
	void start() throws ConnectionException;

	/**
	 * Stops printing.
	 * 
	 * @throws ConnectionException
	 */
	void stop() throws ConnectionException;

	/**
	 * Sends the given file to the printer.
	 * 
	 * @param file
	 *            the file to send
	 * @throws ConnectionException
	 * @throws DeviceException
	 */
	void sendFileData(String file) throws ConnectionException, DeviceException;

	/**
	 * Restarts the printer.
	 * 
	 * @throws ConnectionException
	 */
	void restart() throws ConnectionException;

}
