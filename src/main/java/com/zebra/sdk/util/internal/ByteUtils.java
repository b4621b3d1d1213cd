package com.zebra.sdk.util.internal;

public class ByteUtils {

	/**
	 * Get the integer which corresponds to the given byte, interpreting the given byte as unsigned.
	 */
	public static int toUnsigned(byte b) {
		int val = (int)b;
		// For example, -1 becomes 255 and -128 becomes 128.
		return (val >= 0) ? val : val + 256;
	}

	/**
	 * Get the dotted string which represents the given IP byte array.
	 */
	public static String toDottedString(byte[] bytes, int offset, int length) {
		StringBuffer stringBuffer = new StringBuffer("");
		for (int i = offset, end = i + length; i < end; i++) {
			stringBuffer.append(Integer.toString(toUnsigned(bytes[i])));
			if ((i + 1) != end) {
				stringBuffer.append(".");
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Whether any of the given bytes equals 1.
	 */
	public static boolean hasFlagSet(byte[] bytes, int offset, int length) {
		for (int i = offset; i < offset+length; i++) {
			// Only a byte equal to exactly 1 counts. Other nonzero values do not.
			if (bytes[i] == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the byte array in hex string format.
	 */
	public static String toHexString(byte[] bytes, int offset, int length) {
		StringBuffer stringBuffer = new StringBuffer("");
		for (int i = offset; i < offset+length; i++) {
			String currentHexString = Integer.toHexString(toUnsigned(bytes[i])).toUpperCase();
			// Pads to two digits, so 0x0A gives "0A" rather than "A".
			if (currentHexString.length() == 1) {
				stringBuffer.append("0");
			}
			stringBuffer.append(currentHexString);
		}
		return stringBuffer.toString();
	}

	/**
	 * Read in a string from the given byte stream.
	 */
	public static String readCString(byte[] bytes, int offset, int maxLength) {
		int length = 0;
		// If no 0 byte occurs within maxLength, all maxLength bytes are used. The String is built
		// with the platform default charset.
		for (int i = offset; i < offset + maxLength; i++) {

			// We've reached the end of the string.
			if (bytes[i] == 0) {
				break;
			}
			length++;
		}
		return new String(bytes, offset, length);
	}

	/**
	 * Read the given number of bytes in the given byte stream as a big-endian integer.
	 */
	public static int readBigEndianInt(byte[] bytes, int offset, int length) {

		int val = 0;
		// For example, {0x01,0x02} gives 0x0102 = 258. The result only fits in an int for length
		// up to 4.
		int shiftAmt = (length - 1) * 8;
		for (int i = offset; i < offset + length; i++) {
			val |= (bytes[i] & 0xFF) << shiftAmt;
			shiftAmt -= 8;
		}
		return val;
	}
	
}
