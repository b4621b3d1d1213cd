package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Operations on the files stored on a printer. Every method declares ConnectionException as well
 * as IOException, so link failures can be handled apart from stream errors. Only writeFileTo,
 * runFile and formatFile also report printer-side errors through DeviceException. The lock flag
 * and CloneMode are passed to the printer as given.
 */
public interface PrinterFileOps {

    /**
     * A method that writes all the files on the printer to an os.
     * @param os An OutputStream to write files out
     * @throws IOException -- If there is a low level IO problem
     * @throws DeviceException -- If the printer returns an error
     */
    void writeFileTo(OutputStream os) throws IOException, DeviceException, ConnectionException;

    /**
     * A method that sends a file to the printer to be stored
     * @param fileNameWithPath
     * @throws IOException -- If there is a low level IO problem
     */
    void sendFile(String fileNameWithPath) throws IOException, ConnectionException;

    /**
     * Send a file to the printer specifying whether the file should be locked on the printer
     * @param fileNameWithPath
     * @param lock
     * @throws IOException
     */
    void sendFileWithFlag(String fileNameWithPath, boolean lock) throws IOException, ConnectionException;

    /**
     * Send a file to the printer specifying the download file name format and whether the file should be locked
     * on the printer
     * @param fileNameWithPath
     * @param cloneMode
     * @param lock
     * @throws IOException
     */
    void sendFileWithFormat(String fileNameWithPath, CloneMode cloneMode, boolean lock) throws IOException, ConnectionException;

    /**
     * Delete a file on the printer
     * @param fileName The name of the file on the printer to be deleted
     * @throws IOException -- If there is a low level IO problem 
     */
    void deleteFile(String fileName) throws IOException, ConnectionException;

    /**
     * Run a file on the printer
     * @param filename
     * @throws IOException -- If there is a low level IO problem
     * @throws DeviceException -- If the printer returns an error
     */
    void runFile(String filename) throws IOException, DeviceException, ConnectionException;
    
    /**
     * Format a file on the printer
     * @param filename
     * @throws IOException -- If there is a low level IO problem
     * @throws DeviceException -- If the printer returns an error
     */
    void formatFile(String filename) throws IOException, DeviceException, ConnectionException;
}
