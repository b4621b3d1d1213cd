package com.zebra.sdk.util.internal;

import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.printer.internal.PrinterFileCompressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Utilities to deal with MPF files, including wrapping and unwrapping 
 * files in the MPF format, converting filenames, etc.
 */
public class MpfFormat {

	/**
	 * Static helpers only; no instances.
	 */
	private MpfFormat() {
		
	}

	/** 
	 * Lengths of the two header layouts of a packed MPF block.
	 */   
	public static final int SHORT_HEADER_LENGTH = 16;
	public static final int LONG_HEADER_LENGTH = 24;
	
	/**
	 * First line of a storage block.
	 */
	public static final String CRC16_HEADER = "! CISDFCRC16";
	
	/**
	 * First line of a storage block for the R: drive.
	 * @see #CRC16_HEADER
	 */
	public static final String RCRC16_HEADER = "! CISDFRCRC16";
	
	/**
	 * The lookup is case-sensitive and takes the extension without its dot: "ZPL" matches, while
	 * "zpl" and ".ZPL" do not.
	 */
	private static final Set<String> SUPPORTED_TYPES =
			new HashSet<String>(Arrays.asList("FNT", "ZPL", "GRF", "DAT", "STO", "PNG"));
	
	
	/**
	 * Return data bytes by removing the CISDFCRC16 block header
	 * and other blocks before and after.
	 * @param data Block bytes.
	 * @return Extracted bytes.
	 */
	public static byte[] stripHeader(byte[] data) {
		// Data without a signature line is returned as the same array.
		Charset latin1 = Charset.forName("ISO-8859-1");
		String text = new String(data, latin1);
		if(!text.startsWith(CRC16_HEADER) && !text.startsWith(RCRC16_HEADER))  {
			return data;
		}
		// skip the five header lines
		int pos = 0;
		// The five lines are signature, CRC, name, hex size and checksum, the layout written by
		// buildHeader and wrapWithHeader.
		for(int i = 0; i < 5; i++) {		
			pos = findBodyStart(text, pos);
		}
		// The trailing double CRLF postamble is removed; the body itself is kept byte for byte.
		String cnt = text.substring(pos);
		if(cnt.endsWith("\r\n\r\n")) {
			cnt = cnt.substring(0, cnt.length() - 4);
		}
		return cnt.getBytes(latin1);	
	}
	
	/**
	 * Find the start of the line that follows the one at pos.
	 *  
	 * @param text String contents to search.
	 * @param pos Starting character position.
	 * @return Index of the first character after the next line
	 * break, or 0 if there is none.
	 */
	private static int findBodyStart(String text, int pos) {
		// Returns 0 when no character follows a line break.
		int sol = 0;
		boolean seen = false;
		
		while(pos < text.length()) {
			char c = text.charAt(pos);
			// A run of CR/LF characters counts as one break, so blank lines are skipped too. For
			// "AB\r\n\r\nCD" from 0, the result is 6.
			if( seen && c != '\r' && c != '\n' ) {
				sol = pos;
				break;
			}
			if(c == '\r' || c == '\n') {
				seen = true;
			}
			pos++;
		}
		return sol;
	}
	
	/**
	 * Return the line separator byte sequence needed to
	 * separate entities.
	 */
	public static byte[] doubleNewlineBytes() {
		// This is the postamble written after each record body.
		return "\r\n\r\n".getBytes();
	}
	
	/**
	 * Create a DOS style root drive file name from a normal file. To follow
	 * MS-DOS rules, only the first 8 characters of the file name followed by a
	 * '.' and then only the first 3 characters of the extension are returned.
	 * The file name and extension are converted to all uppercase.
	 * 
	 * @param file
	 *            The file for which to create the DOS file name.
	 * 
	 * @return The DOS style file name.
	 */
	public static String toDosName(File file) {
		String fileEntityName = file.getName();
		String dosName = "";
		String extension = "";
		
		// Only the last dot splits name from extension. "report.final.text" gives "REPORT.F.TEX",
		// and ".profile" gives ".PRO".
		if(fileEntityName.contains(".")) {
			extension = fileEntityName.substring(fileEntityName.lastIndexOf('.') + 1);
			if (extension.length() > 3) {
				extension = extension.substring(0, 3);
			}
			fileEntityName = fileEntityName.substring(0, fileEntityName.lastIndexOf('.'));
		}
		if(fileEntityName.length() > 8) {
			fileEntityName = fileEntityName.substring(0, 8);
		}
		
		dosName = fileEntityName.toUpperCase() + ((extension.equals("")) ? "" : "." + extension.toUpperCase());    
		
		return dosName;
	}
	
	/**
	 * Return the MPF first line according to the destination file. In
	 * most cases it's the standard "! CISDFCRC16" header, but files on R:
	 * use "! CISDFRCRC16" instead.
	 * @param destFileName Final destination file name
	 * @return Header string
	 */
	private static String headerPrefix(String destFileName) {
		String prefix = CRC16_HEADER;
		// Any name parseFileName rejects keeps the standard header.
		try {
			FileSpec fspec = FileNames.parseFileName(destFileName);
			String drive = fspec.getDrive();
			// Any drive starting with R, in either case, selects the R: header: "r:" and "RX:"
			// both do.
			if(drive != null && drive.toUpperCase().startsWith("R")) {
				prefix = RCRC16_HEADER;
			}
		} catch (DeviceException e) { }
		return prefix;
	}
	
	/** Return true if the file extension is one of the supported types.
	 * @param extension File extension
	 * @return True for FNT, ZPL, GRF, DAT, STO and PNG.
	 */
	public static boolean isSupportedType(String extension) {
		return SUPPORTED_TYPES.contains(extension);
	}
	
	/**
	 * Return the body of a packed MPF record, after its header.
	 * @param fileExtension File name or extension; ZPL files are escaped.
	 * @param packed Header followed by data.
	 * @return The body of the record, after the header (16 or 24
	 * bytes).
	 */
	public static byte[] unpackBytes(String fileExtension, byte[] packed) {
		/* The header is 24 bytes long when byte 8 is non-zero,
		 * 16 bytes otherwise.
		 */
		int offset = packed[8] == 0? SHORT_HEADER_LENGTH : LONG_HEADER_LENGTH;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		
		// packed needs at least 9 bytes for the byte-8 test and no fewer than offset bytes in
		// total, or an IndexOutOfBoundsException is thrown.
		output.write(packed, offset, packed.length-offset);
		byte[] outputBytes = output.toByteArray();
		
		// Only the text after the last dot is compared, ignoring case. A bare "zpl" with no dot
		// also matches.
		if(fileExtension.substring(fileExtension.lastIndexOf('.')+1).equalsIgnoreCase("ZPL"))
		{
			return PrinterFileUtils.escapeBytes(outputBytes);
		}
		
		return outputBytes;
	}
	
	/**
	 * The name in the header block is limited to 16 characters.
	 * @param fullName Name to be written
	 * @return Truncated name, or an empty string if the name can't be parsed
	 */
	private static String truncateName(String fullName) {
		try {
			FileSpec spec = FileNames.parseFileName(fullName);
			int nameLength = spec.getName().length();
			if (nameLength > 16) {
				nameLength = 16;
			}
			String truncatedName = spec.getName().substring(0, nameLength);
			FileSpec newSpec = new FileSpec(spec.getDrive(), truncatedName, spec.getExtension());
			return newSpec.toString();
		} catch (DeviceException e) {
			// A parse failure leaves the header's name line empty.
			return "";
		}
	}
	
	/**
	 * Build the header part of an MFS record, including the
	 * size of the fixed length binary file.
	 * @param resource The resource for which the headers will be built. 
	 * @return Header portion.
	 */
	public static String buildHeader(FileResource resource) {
		String headerSig = headerPrefix(resource.getName());
		// The length field is hex: Long.toHexString(1000) is "3e8", which is padded with "0" to 8
		// characters and upper-cased.
		String header = headerSig+"\r\n"+
				 resource.getCrc()+"\r\n"+
				 truncateName(resource.getName()) + "\r\n"+
				 StringUtil.padWithString(8, "0", Long.toHexString(resource.getLength()), false).toUpperCase() + "\r\n" +
				 resource.getChecksum() + "\r\n";
		return header;
	}
	
	/** Extract the binary contents from a storage block. The body of the block is
	 * encoded as base64, and is converted back to binary.
	 * @param reply The web page source returned by the printer when 
	 * reading a file.
	 * @return Binary data extracted from the storage block.
	 */
	public static byte[] extractPayload(String reply) {
		// Any "Z64:" anywhere in the reply marks the body as compressed.
		boolean compressedData = reply.indexOf("Z64:") >= 0; 
		int bodyEnd = reply.lastIndexOf(":");
		// The body runs from just after the first "64:" to the last ':', which drops the trailing
		// CRC. For ":B64:QUJD:1A2B" the body is "QUJD". Null is returned when there is no such
		// span.
		int bodyStart = reply.indexOf("64:")+3;
		byte[] payload = null;
		if(bodyStart >= 3 && bodyEnd > bodyStart) {
			String body = reply.substring(bodyStart, bodyEnd);
			payload = Base64Codec.decodeBase64(body, compressedData);
		}
		return payload;
	}
	
	/** Return true if the data starts with an MFS header
	 * @param data Data to search
	 * @return True if the block header is present.
	 */
	private static boolean hasCrcHeader(byte[] data) {
		 // Leading whitespace is trimmed here, unlike the untrimmed startsWith test in
		 // stripHeader.
		 String text = new String(data).trim();
		 return text.startsWith(CRC16_HEADER) || text.startsWith(RCRC16_HEADER);
	}
	
	/**
	 * Wrap the body of a file write with an MFS block header (if it
	 * doesn't already have one), and add a format postamble.
	 * @param body Unencoded file payload.
	 * @param destFileName Name to write on the drive. 
	 * @return Original data wrapped in MFS headers or unchanged if already wrapped.
	 */
	public static byte[] wrapWithHeader(byte[] body, String destFileName) {
		if(hasCrcHeader(body)) {
			// An already-wrapped body is returned as the same array, with no postamble added.
			return body;
		}
		// Same five-line layout as buildHeader, but the CRC and checksum are computed from body
		// here.
		String header = headerPrefix(destFileName)+"\r\n"+
				Crc16.computeCrc(body).toUpperCase()+"\r\n"+
				truncateName(destFileName) + "\r\n"+
				StringUtil.padWithString(8, "0", Long.toHexString(body.length), false).toUpperCase() + "\r\n" +
				Crc16.computeChecksum(body).toUpperCase() + "\r\n";

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(header.getBytes());
			out.write(body);
			out.write(doubleNewlineBytes());
		} catch (IOException e) {
			// Writing to output stream shouldn't fail
		}
		return out.toByteArray();
	}

	/**
	 * Helper to extract a payload from the body of a ~RT response and write
	 * it to an output stream after removing the header block.
	 * @param out Writer to send stripped bytes to.
	 * @param destFileName Name of the file on disk, used to determine if
	 * unpacking is required.
	 * @param htmlResponse Response body returned by the printer.
	 * @throws DeviceException
	 */
	public static void writeResponsePayload(OutputStream out, String destFileName, String htmlResponse)
			throws DeviceException {
		byte[]	bytes = extractPayload(htmlResponse);
		// More than 16 bytes guarantees byte 8 exists and at least one byte follows a short
		// header.
		if(bytes == null || bytes.length <= MpfFormat.SHORT_HEADER_LENGTH) {
			throw new DeviceException("Malformed response from printer for "+destFileName);
		}
		writeUnpacked(out, destFileName, bytes);
	}
	
	/**
	 * Write unpacked MPF contents to an output stream.
	 * @param out Output stream.
	 * @param destFileName Name of file
	 * @param packedBytes Bytes to be written.
	 * @throws DeviceException
	 */
	public static void writeUnpacked(OutputStream out, String destFileName, byte[] packedBytes)
			throws DeviceException {
		// Same header-length rule as unpackBytes.
		int offset = packedBytes[8] == 0? 
				MpfFormat.SHORT_HEADER_LENGTH : MpfFormat.LONG_HEADER_LENGTH;
		String extension = destFileName.substring(destFileName.lastIndexOf('.')+1);
		if (extension.equalsIgnoreCase("ZPL")) {
			// ZPL bodies pass through escaping, and all others are copied raw.
			PrinterFileUtils.copyEscaped(out, new ByteArrayInputStream(packedBytes, offset, packedBytes.length-offset));
		} else {
			try {
				out.write(packedBytes, offset, packedBytes.length-offset);
			} catch (IOException e) {
				throw new DeviceException(e.getMessage());
			}
		}
	}
	
	/** 
	 * <pre>
	 * prefix
	 * &quot;DZ&quot; 				initial sequence marker, 2 ascii chars
	 * &lt;drivespec&gt;
	 * &quot;:&quot;				1 char literal ':'
	 * &lt;filename&gt;
	 * &lt;extension&gt; 		including the '.'
	 * separator
	 * &lt;nbytes&gt; 			decimal length of the data
	 * separator
	 * ':B64:' 			5 chars literal
	 * &lt;b64 string&gt; 	B64 encoded data
	 * ':' 				1 char literal
	 * &lt;crc&gt; 				checksum of &lt;b64string&gt;
	 * </pre>
	 * 
	 * @param sourceFile File to send to printer.
	 * @param destFileName Fully qualified output file name.
	 * @param zip Compression option passed to the compressor.
	 * @param rar Packing option passed to the compressor.
	 * @return Data block text.
 	 * @throws DeviceException 
	 */
	public static String buildMpfFromFile(File sourceFile, String destFileName, boolean zip, boolean rar) throws DeviceException {
		byte[] body = FileContents.readPathBytes(sourceFile.getAbsolutePath());
		return buildMpfFromBytes(body, destFileName, zip, rar);
	}
	
	/**
	 * Create an MPF block from an array of bytes.
	 * @param sourceBytes File contents
	 * @param destFileName Fully qualified output file name
	 * @param zip Compression option passed to the compressor
	 * @param rar Packing option passed to the compressor
	 * @return Data block text
	 * @throws DeviceException
	 * @see {@link MpfFormat#buildMpfFromFile(File, String, boolean, boolean)}
	 */
	public static String buildMpfFromBytes(byte[] sourceBytes, String destFileName, boolean zip, boolean rar) throws DeviceException {
		FileSpec filespec = FileNames.parseFileName(destFileName);
		String shortName = filespec.getName();
		// shortExt keeps the dot. A destFileName without any '.' makes substring(-1) throw
		// StringIndexOutOfBoundsException.
		String shortExt = destFileName.substring(destFileName.lastIndexOf('.'));
		byte[] contents = PrinterFileCompressor.compress(sourceBytes, destFileName, zip, rar);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(contents);
			out.write(sourceBytes);
		} catch (IOException e) {
			// Writing to output stream shouldn't fail
		}
		contents = out.toByteArray();
		String bodyB64 = Base64Codec.encodeBase64(contents, 8);
		// The CRC is taken over the base64 text, not over the raw bytes.
		String checksum = Crc16.computeCrcOfString(bodyB64);
		// The length counts every byte that was base64 encoded, compressor output included.
		int dataLength = contents.length;
		
		return PrinterFileUtils.PREFIX+"DZ"+
				filespec.getDrive()+":"+shortName+shortExt+
				PrinterFileUtils.DATA_SEPARATOR+
				dataLength+PrinterFileUtils.DATA_SEPARATOR+
				":B64:"+
				bodyB64+
				":"+
				checksum;
	}

}
