package com.zebra.sdk.printer;

import com.zebra.sdk.util.internal.MpfStreams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper class for creating various streams related to fonts.
 */
public class FontStreams {

    /**
     * Static helpers only; no instances.
     */
    private FontStreams() {
    }

    /**
     * Builds a header stream of type 'E' for the given data stream.
     *
     * @param stream the stream to encrypt
     * @param passphrase the passphrase used for the header
     */
    public static InputStream encryptStream(InputStream stream, String passphrase) {
        // Encrypt and decrypt differ only in the header type character passed to MpfStreams: 'E'
        // here and 'T' in decryptStream.
        return MpfStreams.buildHeaderStreamFor(stream, passphrase, 'E');
    }

    /**
     * Builds a header stream of type 'T' for the given data stream.
     *
     * @param stream the raw file data
     * @param passphrase the passphrase used for the header
     */
    public static InputStream decryptStream(InputStream stream, String passphrase) {
        return MpfStreams.buildHeaderStreamFor(stream, passphrase, 'T');
    }

    /**
     * Writes an MPF entry to the specified stream for the given TTE input stream.
     *
     * @param inputStream The stream to write.
     * @param output The stream to receive the complete MPF stream and header.
     * @param passphrase The passphrase used to seed encryption.
     */
    public static void writeTteStream(InputStream inputStream, OutputStream output, String passphrase) {
        // The caller supplies both streams, and this method closes neither.
        MpfStreams.writeMpfEntry(inputStream, output, passphrase, ".TTE");
    }

    /**
     * Writes an MPF entry to the specified stream for the given TTE input file.
     *
     * @param inputFilePath The path and name of the file to write.
     * @param output The stream to receive the complete MPF stream and header.
     * @param passphrase The passphrase used to seed encryption.
     */
    public static void writeTteFile(String inputFilePath, OutputStream output, String passphrase) {
        FileInputStream inputStream = null;
        try {
            // A missing file becomes a RuntimeException carrying only the message; the checked
            // FileNotFoundException is not propagated.
            inputStream = new FileInputStream(inputFilePath);
            MpfStreams.writeMpfEntry(inputStream, output, passphrase, ".TTE");
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Writes an MPF entry to the specified stream for the given TTF input stream.
     *
     * @param inputStream The stream to write.
     * @param output The stream to receive the complete MPF stream and header.
     * @param passphrase The passphrase for the entry.
     */
    public static void writeTtfStream(InputStream inputStream, OutputStream output, String passphrase) {
        // Same as writeTteStream except for the .TTF entry extension.
        MpfStreams.writeMpfEntry(inputStream, output, passphrase, ".TTF");
    }

    /**
     * Writes an MPF entry to the specified stream for the given TTF input file.
     *
     * @param inputFilePath The path and name of the file to write.
     * @param output The stream to receive the complete MPF stream and header.
     * @param passphrase The passphrase for the entry.
     */
    public static void writeTtfFile(String inputFilePath, OutputStream output, String passphrase) {
        FileInputStream inputStream = null;
        // The input stream is closed in finally whether or not writing succeeds; a failure to
        // close is also rethrown as RuntimeException.
        try {
            inputStream = new FileInputStream(inputFilePath);
            MpfStreams.writeMpfEntry(inputStream, output, passphrase, ".TTF");
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // Throwing here replaces any exception already leaving the try block.
                throw new RuntimeException(e.getMessage());
            }
        }
    }
}
