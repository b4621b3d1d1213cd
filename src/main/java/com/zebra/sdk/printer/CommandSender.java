package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

import java.io.UnsupportedEncodingException;

/**
 * The <code>CommandSender</code> interface is implemented by printers that
 * support sending commands to the printer.
 * 
 */
public interface CommandSender {

	/**
	 * Sends the value of the <code>command</code> string to the printer with
	 * the specified <code>charset</code>.
	 * 
	 * @param command
	 *            the command to send
	 * @param charset
	 *            the character set used to encode the <code>command</code>
	 *            string
	 * @throws ConnectionException
	 *             if there is a communication error
	 * @throws UnsupportedEncodingException
	 *             if the given character set is invalid
	 */
	void sendEncoded(String command, String charset) throws ConnectionException, UnsupportedEncodingException;

	/**
	 * Sends the value of the <code>command</code> string to the printer.
	 * 
	 * @param command
	 *            the command to send
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void sendCommand(String command) throws ConnectionException;

	/**
	 * Pauses the printer.
	 * 
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void pause() throws ConnectionException;

	/**
	 * Resets the printer.
	 * 
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void reset() throws ConnectionException;

	/**
	 * Forces the printer to print any data left in the format buffer.
	 * 
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void flush() throws ConnectionException;

	/**
	 * Calibrates the printer.
	 * 
	 * @throws ConnectionException
	 *             if there is a communication error
	 */
	void calibrate() throws ConnectionException;
}
