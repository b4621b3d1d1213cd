/*
 * Copies an InputStream to either a Connection or an OutputStream. Both entry points wrap their
 * destination in an OutputTarget, so one 16 KB read/write loop serves both. The input is closed
 * after the copy.
 */
package com.zebra.sdk.util.internal;

import com.zebra.sdk.comm.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {

	public static void copyToConnection(Connection object, InputStream inputStream) throws IOException {
		OutputTarget outputTarget = new OutputTarget(object);
		copyTo(outputTarget, inputStream);
	}
	
	private static void copyTo(OutputTarget target, InputStream inputStream) throws IOException {
        final int bufferSize = 1024 * 16;
        int bytesRead;
		byte buffer[] = new byte[bufferSize];

		// Copying continues until the end of the input is reached.
		while ((bytesRead = inputStream.read(buffer)) != -1) {
			// Only bytesRead bytes are written, because a read can fill just part of the buffer: a
			// 20000-byte input goes out as 16384 bytes and then 3616 bytes.
			target.write(buffer, 0, bytesRead);
		}
        inputStream.close();
    }
	
	public static void copyToStream(OutputStream outStream, InputStream inputStream) throws IOException {
		OutputTarget outputTarget = new OutputTarget(outStream);
		copyTo(outputTarget, inputStream);
    }
}
