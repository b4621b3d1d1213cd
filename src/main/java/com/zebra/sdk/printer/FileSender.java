package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

import java.io.InputStream;

/**
 * The <code>FileSender</code> interface is implemented by printers that
 * support sending file and font data to the printer.
 */
public interface FileSender {
    /**
     * Sends the data to be save as a file with the provided filename from the InputStream.
     *
     * @param stream The stream containing the raw data being sent to the printer.
     * @param filename The filename under which to save the data on the printer.
     */
    void sendStream(InputStream stream, String filename) throws ConnectionException;

    /**
     * Sends the data to be saved as a file with the provided filename from the File at the provided path.
     *
     * @param file The file path from which the raw data will be read and sent to the printer.
     * @param filename The filename under which to save the data on the printer.
     */
    void sendNamedFile(String file, String filename) throws ConnectionException;

    /**
     * Sends font data to be saved as a file with the provided filename from the
     * InputStream.
     *
     * @param stream The stream containing the raw font data being sent to the printer.
     * @param filename The filename under which to save the font on the printer.
     */
    void sendFontStream(InputStream stream, String filename) throws ConnectionException;

    /**
     * Sends font data to be saved as a file with the provided filename from the
     * File at the provided path.
     *
     * @param file The file path from which the raw font data will be read and sent to the printer.
     * @param filename The filename under which to save the font data on the printer.
     */
    void sendFontFile(String file, String filename) throws ConnectionException;
}
