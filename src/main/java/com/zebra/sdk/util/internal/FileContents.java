package com.zebra.sdk.util.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Read files from local storage into a byte array or a String.
 * The entire file is read into memory before any of the contents
 * are returned.
 */
public class FileContents {

	/**
	 * Return a byte array containing the contents of a file. May be binary if
	 * the file is.
	 * 
	 * @param file
	 *            File to read.
	 * @return Byte array with the file contents, or null if the file isn't
	 *         found or can't be read.
	 */
	public static byte[] readFileBytes(File file) {
		// A null file throws NullPointerException here, before the catch in readPathBytesUpTo can
		// turn it into a null result.
		return readPathBytes(file.getAbsolutePath());
	}

	/**
	 * Return a byte array containing the contents of a file. May be binary if
	 * the file is.
	 * 
	 * @param path
	 *            Path of file.
	 * @return Byte array with the file contents, or null if the file isn't
	 *         found or can't be read.
	 */
	public static byte[] readPathBytes(String path) {
		// Integer.MAX_VALUE as the limit means files of 2^31-1 bytes or more still return null,
		// because no byte array can hold them.
		return readPathBytesUpTo(path, Integer.MAX_VALUE);
	}

	/**
	 * Return a byte array containing the contents of a file. May be binary if
	 * the file is. Files whose length is maxLength or more are not read.
	 * 
	 * @param path
	 *            Path of file.
	 * @param maxLength
	 *            Files must be shorter than this to be read.
	 * @return Byte array with the file contents, or null if the file isn't
	 *         found, can't be read or is too long.
	 */
	public static byte[] readPathBytesUpTo(String path, int maxLength) {
		try {
			if (path == null) {
				return null;
			}

			File file = new File(path);
			// File.length() is 0 for a missing file, so a missing file passes this check and
			// returns null later when the stream fails to open.
			if (file.length() >= maxLength) {
				return null;
			}
			
			// The cast cannot overflow: the check above keeps length below maxLength, which is at
			// most Integer.MAX_VALUE.
			int len = (int) file.length();
			byte[] data = new byte[len];
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// Only one read is made. If it returns fewer bytes than the reported length, the
				// result is null rather than partial contents.
				int bytesRead = fis.read(data);
				if (len != bytesRead) {
					return null;
				}
			} catch (FileNotFoundException e) {
				return null;
			} catch (IOException e) {
				return null;
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					// a failed close does not change the result
				}
			}
			return data;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Return a String containing the contents of a file.
	 * 
	 * @param file
	 *            File (path) to read
	 * @return String with the file contents, or an empty string if the file
	 *         can't be read.
	 */
	public static String readFileText(File file) {
		return readPathText(file.getPath());
	}

	/**
	 * Return a String containing the contents of a file.
	 * 
	 * @param path
	 *            Path to the file
	 * @return String with the file contents, or an empty string if the file
	 *         can't be read.
	 */
	public static String readPathText(String path) {
		return readPathTextUpTo(path, Integer.MAX_VALUE);
	}

	/**
	 * Return a String containing the contents of a file. Files whose length
	 * is maxLength or more are not read.
	 * 
	 * @param path
	 *            Path to the file
	 * @param maxLength
	 *            Files must be shorter than this to be read
	 * @return String with the file contents, or an empty string if the file
	 *         can't be read or is too long.
	 */
	public static String readPathTextUpTo(String path, int maxLength) {
		byte[] data = readPathBytesUpTo(path, maxLength);
		if (data == null) {
			// An empty file and an unreadable one both give "", so callers cannot tell them apart.
			return "";
		}
		// The bytes are decoded with the platform default charset.
		return new String(data);
	}

	/**
	 * Return a string containing the contents of a file. Decode text bytes from
	 * UTF8.
	 * 
	 * @param path
	 *            Path of file.
	 * @return String with the file contents, or an empty string if the file
	 *         can't be read.
	 */
	public static String readPathUtf8(String path) {
		return readPathUtf8UpTo(path, Integer.MAX_VALUE);
	}

	/**
	 * Return a string containing the contents of a file. Decode text bytes from
	 * UTF8. Files whose length is maxLength or more are not read.
	 * 
	 * @param path
	 *            Path of file.
	 * @param maxLength
	 *            Files must be shorter than this to be read.
	 * @return String with the file contents, an empty string if the file
	 *         can't be read or is too long, or null if UTF8 is unsupported.
	 */
	public static String readPathUtf8UpTo(String path, int maxLength) {
		byte[] data = readPathBytesUpTo(path, maxLength);
		if (data == null) {
			return "";
		}
		try {
			// "utf8" is an alias Java accepts for UTF-8. Null is returned only if the runtime
			// lacks that charset, which is distinct from "" for an unreadable file.
			return new String(data, "utf8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

}
