package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.printer.discovery.DiscoveryException;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeoutException;

/**
 * Moves whole files between the host and the printer. Each method takes an optional
 * PrinterListener, which receives both ProgressListener and ProgressListener2 events; pass null
 * for none. All four methods declare the same six checked exceptions, so callers can handle them
 * identically.
 */
public interface FileTransfer {
	/**
	 * Attempt to send the file to the printer.
	 * 
	 * Provide a listener to receive progress updates if
	 * desired (Use null otherwise.)
	 * 
	 * @param filePathName
	 *          The full path and name of file as it is on the host
	 * @param listener
	 *          Optional listener to receive data updates.
	 * @throws TimeoutException
	 * @throws ConnectionException
	 * @throws UnknownPrinterException
	 * @throws DeviceException
	 * @throws DiscoveryException
	 * @throws FileNotFoundException
	 */
	public void sendFile(String filePathName, PrinterListener listener) throws ConnectionException, UnknownPrinterException, DeviceException, DiscoveryException, TimeoutException,
			FileNotFoundException;

	/**
	 * Attempts to send the file to the printer with the given timeout.
	 * 
	 * Provide a listener to receive progress updates if
	 * desired (Use null otherwise.)
	 * 
	 * @param filePathName
	 *          The full path and name of file as it is on the host
	 * @param timeout
	 * @param listener
	 *          Optional listener to receive data updates.
	 * @throws TimeoutException
	 * @throws ConnectionException
	 * @throws UnknownPrinterException
	 * @throws DeviceException
	 * @throws DiscoveryException
	 * @throws FileNotFoundException
	 */
	public void sendFileWithTimeout(String filePathName, long timeout, PrinterListener listener) throws ConnectionException, UnknownPrinterException, DeviceException, DiscoveryException,
			TimeoutException, FileNotFoundException;

	/**
	 * Attempt to retrieve the file from the printer.
	 * 
	 * Provide a listener to receive progress updates if
	 * desired (Use null otherwise.)
	 * 
	 * @param filePathName
	 *          The full path and name of file as it is on the host
	 * @param listener
	 *          Optional listener to receive data updates.
	 * @throws TimeoutException
	 * @throws ConnectionException
	 * @throws UnknownPrinterException
	 * @throws DeviceException
	 * @throws DiscoveryException
	 * @throws FileNotFoundException
	 */
	public void retrieveFile(String filePathName, PrinterListener listener) throws ConnectionException, UnknownPrinterException, DeviceException, DiscoveryException, TimeoutException,
			FileNotFoundException;

	/**
	 * Attempt to retrieve the file from the printer with the given timeout.
	 * 
	 * Provide a listener to receive progress updates if
	 * desired (Use null otherwise.)
	 * 
	 * @param filePathName
	 *          The full path and name of file as it is on the host
	 * @param timeout
	 * @param listener
	 *          Optional listener to receive data updates.
	 * @throws TimeoutException
	 * @throws ConnectionException
	 * @throws UnknownPrinterException
	 * @throws DeviceException
	 * @throws DiscoveryException
	 * @throws FileNotFoundException
	 */
	public void retrieveFileWithTimeout(String filePathName, long timeout, PrinterListener listener) throws ConnectionException, UnknownPrinterException, DeviceException, DiscoveryException,
			TimeoutException, FileNotFoundException;
}
