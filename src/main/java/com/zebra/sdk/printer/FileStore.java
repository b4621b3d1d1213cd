package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;

import java.util.List;

/**
 * Stores PrinterInfo2 entries on the printer. Writes declare only ConnectionException; getAll can
 * also throw DeviceException.
 */
public interface FileStore {
	/**
	 * Adds a list of entries to the printer.
	 * 
	 * @param list
	 * @throws ConnectionException
	 */
	void addAll(List<PrinterInfo2> list) throws ConnectionException;

	/**
	 * Adds a single entry to the printer.
	 * 
	 * @param e
	 *          The entry
	 * @throws ConnectionException
	 */
	void add(PrinterInfo2 e) throws ConnectionException;

	/**
	 * Removes all stored entries.
	 * 
	 * @throws ConnectionException
	 */
	void clear() throws ConnectionException;

	/**
	 * Removes an entry from the printer.
	 * 
	 * @param e
	 *          The entry to remove
	 * @throws ConnectionException
	 */
	void remove(PrinterInfo2 e) throws ConnectionException;

	/**
	 * Get a list of all entries
	 * 
	 * @return {@link List}
	 * @throws ConnectionException
	 * @throws DeviceException
	 */
	List<PrinterInfo2> getAll() throws ConnectionException, DeviceException;
}
