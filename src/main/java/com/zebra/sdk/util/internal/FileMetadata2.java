package com.zebra.sdk.util.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import com.zebra.sdk.util.fileConversion.internal.FileFormat;
import com.zebra.sdk.util.fileConversion.internal.FileType;

/**
 * <p>Class to report metadata of a file, allows user to get access to CRC, Checksum or Length of an existing file.</p>
 */
public class FileMetadata2 implements Serializable {

    private static final long serialVersionUID = 8624518581207798813L;

    private long length;
    private String crc;
    private String checksum;
    protected String label;

    /**
     * Type and format stay UNSUPPORTED until their setters are called. No constructor sets them.
     */
    private FileType type = FileType.UNSUPPORTED;
    private FileFormat format = FileFormat.UNSUPPORTED;

    /**
     * Instantiates a FileMetaData instance from the given length, CRC and Checksum
     *
     * @param length File length
     * @param crc A hexadecimal representation of the file's CRC
     * @param checksum A hexadecimal representation of the file's checksum
     */
    public FileMetadata2(long length, String crc, String checksum) {
        initialize(length, crc, checksum, null);
    }

    private void initialize(long length, String crc, String checksum, String label) {
        // Length must be positive, and crc and checksum must each be four hex digits. An empty
        // stream is therefore rejected.
        if (length <= 0 || isInvalidHex(crc) || isInvalidHex(checksum)) {
            throw new IllegalArgumentException("Could not instantiate a valid file metadata"); //$NON-NLS-1$
        }

        this.length = length;
        this.crc = crc;
        this.checksum = checksum;
        this.label = label;
    }

    /**
     * Returns false only for a four-character string that parses as base 16, e.g. "1a2B". "ABC" or
     * null (which throws inside the try) count as invalid.
     */
    private boolean isInvalidHex(String hex) {

        try {
            Integer.parseInt(hex, 16);
            if (hex.length() == 4) {
                return false;
            }

        } catch (Exception e) {
            //invalid
        }
        return true;
    }

    /**
     * Gets the checksum
     *
     * @return Two-byte hexadecimal checksum
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Gets the CRC
     *
     * @return Two-byte hexadecimal CRC
     */
    public String getCrc() {
        return crc;
    }

    /**
     * Gets the label, it may apply or not
     *
     * @return File label name
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets the File length in bytes
     *
     * @return File length
     */
    public long getLength() {
        return length;
    }

    public FileFormat getFormat() {
        return this.format;
    }

    public FileType getType() {
        return this.type;
    }

    public void setLabel(String labelName) {
        this.label = labelName;
    }

    public void setFormat(FileFormat format) {
        this.format = format;
    }

    public void setType(FileType fileType) {
        this.type = fileType;
    }

    /**
     * Instantiates a FileMetaData instance from the given length, CRC, Checksum and label
     *
     * @param length File length
     * @param crc A hexadecimal representation of the file's CRC
     * @param checksum A hexadecimal representation of the file's checksum
     * @param label Arbitrary name associated with the file
     */
    public FileMetadata2(long length, String crc, String checksum, String label) {
        initialize(length, crc, checksum, label);
    }

    /**
     * Instantiates a FileMetaData instance, generating corresponding CRC and
     * Checksum from an input stream.  The client is responsible for the input
     * stream's resources.
     *
     * @param is the input stream to create the metadata from
     * @throws IOException on any I/O issue
     */
    public FileMetadata2(InputStream is) throws IOException {
        // The stream is read byte by byte to its end and is not closed here.
        int data = is.read();
        long totalBytes = 0;
        // char serves as an unsigned 16-bit accumulator, so both sums wrap modulo 65536.
        char checksumValue = 0;
        char crcBytes = 0;
        while (data != -1) {
            // For example, bytes 0x01 and 0x02 sum to 0x0003, whose two's complement below is
            // 0xFFFD.
            checksumValue += data;
            // The CRC state starts at 0 and is updated once per byte, in stream order.
            crcBytes = (char)Crc16.update(crcBytes, data);
            data = is.read();
            totalBytes++;
        }

        // Two's complement of the 16-bit byte sum
        checksumValue = (char)((~checksumValue) + 1);

        // %04X always gives four uppercase digits, which satisfies the length rule in
        // isInvalidHex.
        initialize(totalBytes, String.format("%04X", (int)crcBytes), String.format("%04X", (int)checksumValue), null); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
