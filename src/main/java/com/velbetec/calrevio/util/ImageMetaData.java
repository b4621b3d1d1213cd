/*
 * Holds an image's type and pixel size, and reads that size from a stream header.
 * getImageTypeAndSize recognises PNG only: it checks the first two bytes, then reads width and
 * height. Anything else, or a read error, yields null. getImageSize puts the same result in a
 * Bundle.
 */
package com.velbetec.calrevio.util;

import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageMetaData {

    public enum ImageType {
        JPG, PNG
    }

    public final ImageType type;
    public final int width;
    public final int height;

    public ImageMetaData(ImageType type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return type.name() + ":" + width + "x" + height;
    }

    public Bundle getImageSize(InputStream in) throws IOException {
        ImageMetaData imageType = getImageTypeAndSize(in);
        if (imageType == null) {
            return null;
        } else {
            Bundle size = new Bundle();
            size.putInt("width", imageType.width);
            size.putInt("height", imageType.height);
            return size;
        }

    }

    public ImageMetaData getImageTypeAndSize(InputStream in) throws IOException {
        ImageMetaData imageMetaData = null;
        final DataInputStream din = new DataInputStream(new BufferedInputStream(in));

        try {
            // PNG
            if (din.readUnsignedShort() == 0x8950) {
                // The 2 bytes already read plus these 14 reach offset 16, where the PNG header's
                // width and height fields start.
                byte[] bytes = new byte[14];
                din.readFully(bytes);
                // Width is read before height, each as a big-endian 4-byte int.
                imageMetaData = new ImageMetaData(ImageType.PNG, din.readInt(), din.readInt());
            }

        } catch (Exception e) {
            // ignore all exception to return null
        } finally {
            // Closing the wrapper also closes the caller's stream.
            din.close();
        }
        return imageMetaData;
    }
}
