/*
 * Reads image dimensions from the start of a stream, recognising only the PNG signature, and
 * carries the result as an immutable type, width and height value. readImageSize checks the first
 * two bytes, skips to the header fields and reads width then height as big-endian ints;
 * readSizeBundle repackages that under "width" and "height" keys. Other leading bytes, or a failed
 * read, yield null.
 */
package com.velbetec.calrevio.util;

import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageSizeReader {
    public final int height;
    public final ImageType type;
    public final int width;

    public enum ImageType {
        JPG,
        PNG
    }

    public ImageSizeReader(ImageType type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores this object's own fields and returns null when no size could be read, so callers
     * must check before using the Bundle.
     */
    public Bundle readSizeBundle(InputStream stream) throws IOException {
        ImageSizeReader instance = readImageSize(stream);
        if (instance == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("width", instance.width);
        bundle.putInt("height", instance.height);
        return bundle;
    }

    public ImageSizeReader readImageSize(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        try {
            try {
                int code = in.readUnsignedShort();
                // PNG signature starts with 0x89 'P'; width and height follow the rest of the signature and the IHDR chunk header
                if (code == 35152) {
                    in.readFully(new byte[14]);
                    // Arguments are evaluated left to right, so the first int read becomes the
                    // width and the second the height.
                    return new ImageSizeReader(ImageType.PNG, in.readInt(), in.readInt());
                }
            } catch (Exception unused) {
            }
            return null;
        } finally {
            // Closing in finally closes the caller's stream too, whether a size was found or not.
            in.close();
        }
    }

    @Override
    public String toString() {
        // Formats as type name, colon, then width x height, for example PNG:640x480.
        return this.type.name() + ":" + this.width + "x" + this.height;
    }
}
