package com.zebra.sdk.util.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Builds MFS/MPF records from input streams.
 */
public class MpfStreams {
	/** Count the available bytes in a stream, reading them all.
	 * @param stream Stream to read.
	 * @return Number of bytes read
	 * @throws IOException Thrown on any read error.
	 */
	public static long countAvailable(InputStream stream) throws IOException {
		byte[] buffer = new byte[4096];
		long result = 0;
		// Only what available() reports is counted, and the stream is left consumed, so callers
		// need a fresh or reset stream to send the contents.
		while(stream.available() > 0) {
			int readBytes = stream.read(buffer);
			result += readBytes;
		}
		return result;
	}

	/**
	 * Return a header for a new MFS file.
	 * @param contentLength Length of uncompressed file on disk
	 * @param fileName Name of destination file on the printer
	 * @param packageSig Package type signature character.
	 * @return Newly allocated input stream used to wrap a resource with
	 * "-MFS" headers
	 */
	public static InputStream buildHeaderStream(long contentLength, String fileName, char packageSig) { 
		final String MFS_MODIFY_COMMAND = "DY";
		final String DEFAULT_BYTES = "b";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			String len = contentLength+"";
			// Example: name "E:A.ZPL", sig 'F', length 1234 gives 0x10 "DY" "E:A.ZPL" 31 "b" 31
			// "F" 31 "1234" 31 31.
			out.write('\u0010');
			out.write(MFS_MODIFY_COMMAND.getBytes());
			out.write(fileName.getBytes());
			out.write((char)31); // unit separators
			out.write(DEFAULT_BYTES.getBytes());
			out.write((char)31);
			// write(int) keeps only the low 8 bits of the character.
			out.write(packageSig);
			out.write((char)31);
			out.write(len.getBytes());
			out.write((char)31);
			out.write((char)31);
		} catch (IOException e) {
			// We own the output stream, so this should never throw
			throw new RuntimeException(e.getLocalizedMessage());
		}
		in = new ByteArrayInputStream(out.toByteArray());
		return in;
	}

	/**
	 * Return a header for a new MFS file.
	 * @param stream Input stream to measure.
	 * @return header, based on the input stream size
	 */
	public static InputStream buildHeaderStreamFor(InputStream stream, String fileName, char packageSig) { 
		try {
			// The measured stream is consumed; only the header stream is returned.
			int size = (int) countAvailable(stream);
			return buildHeaderStream(size, fileName, packageSig);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Write an MFS format record to create the file.
	 * @param imgStream Contents of the file to be written.
	 * @param out Output stream to write the file to.
	 * @param fileName Name of the file.
	 * @param extension Extension set on the file name.
	 */
	public static void writeMpfEntry(InputStream imgStream, OutputStream out, String fileName, String extension) {
		try {
			String fullName = FileNames.withExtension(fileName, extension);
			// There are three ways to measure the length: the file channel size, a markable stream
			// read then reset, or anything else buffered whole in memory.
			if(imgStream instanceof FileInputStream) {
				FileChannel chan = ((FileInputStream)imgStream).getChannel();
				// On this path the CRC and checksum fields are written as "0000".
				FileMetadata metaData = new FileMetadata(chan.size(), "0000", "0000");
				FileResource resource = new FileResource(imgStream, fullName, metaData);
				
				out.write(MpfFormat.buildHeader(resource).getBytes());
				StreamCopier.copyToStream(out, imgStream);
				out.write(MpfFormat.doubleNewlineBytes());
				// Closing the channel also closes imgStream.
				chan.close();
			}
			else if(imgStream.markSupported()) {
				// The Integer.MAX_VALUE read limit keeps the mark valid after FileMetadata reads
				// the whole stream.
				imgStream.mark(Integer.MAX_VALUE);
				FileMetadata metaData = new FileMetadata(imgStream);
				imgStream.reset();
				FileResource resource = new FileResource(imgStream, fullName, metaData);
				out.write(MpfFormat.buildHeader(resource).getBytes());
				StreamCopier.copyToStream(out, imgStream);
				out.write(MpfFormat.doubleNewlineBytes());
			}
			else {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// Reads byte by byte until the end of the stream.
				int nextByte;
				while((nextByte = imgStream.read()) != -1) {
					output.write(nextByte);
				}
				FileMetadata metaData = new FileMetadata(new ByteArrayInputStream(output.toByteArray()));
				/* Contents are copied separately, so the resource stream is empty */
				FileResource resource = new FileResource(new ByteArrayInputStream("".getBytes()), fullName, metaData);
				out.write(MpfFormat.buildHeader(resource).getBytes());
				StreamCopier.copyToStream(out, new ByteArrayInputStream(output.toByteArray()));
				out.write(MpfFormat.doubleNewlineBytes());
			}
		} catch (Exception e) {
			// Every failure, IOException included, surfaces as an unchecked RuntimeException
			// carrying only the message.
			throw new RuntimeException(e.getLocalizedMessage());
		}
	}


}
