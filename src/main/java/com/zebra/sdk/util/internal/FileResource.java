/*
 * Pairs an input stream with a drive-qualified file name and a FileMetadata2; the constructor
 * checks name and stream, while getChecksum, getCrc and getLength read through to the stored
 * metadata.
 */
package com.zebra.sdk.util.internal;

import java.io.InputStream;

/**
 * Simple class to encapsulate a file resource (input stream) and name
 */
public class FileResource {

    private InputStream stream;
    private String name;

    private FileMetadata2 metadata;

    public FileResource(InputStream stream, String name, FileMetadata2 metadata) {
        // The length test runs first so charAt(1) exists: "E:LOGO.GRF" passes, "E:" fails as too
        // short, and "LOGO.GRF" fails because its second character is not a colon.
        if (null == name || name.length() <= 2)
            throw new IllegalArgumentException("File name not provided"); //$NON-NLS-1$
        if(name.charAt(1) != ':') {
            throw new IllegalArgumentException("Drive letter not specified"); //$NON-NLS-1$
        }
        if (stream == null) {
            throw new IllegalArgumentException("Source stream is null"); //$NON-NLS-1$
        }

        this.name = name;
        this.stream = stream;
        this.metadata = metadata;
    }

    public String getChecksum() {
        return metadata.getChecksum();
    }

    public String getCrc() {
        return metadata.getCrc();
    }

    public long getLength() {
        return metadata.getLength();
    }

    public String getName() {
        return name;
    }

    public InputStream getStream() {
        return stream;
    }

}
