package com.zebra.sdk.util.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.device.ProgressMonitor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities for constructing, converting, and
 * sending files for named MPF files to the drive.
 */
public class FileNames {
	/**
	 * Create a name for an E: drive file.
	 * @param fileName Fully qualified File path.
	 */
	public static String storageNameFor(String fileName) throws DeviceException {
		if(fileName == null) throw new DeviceException("Invalid file path");
		// getName() drops any directories. An empty path or a filesystem root gives an empty name.
		String nf = new File(fileName).getName();
		if(nf.equals("")) throw new DeviceException("Invalid file path");
		// The drive is always E:, whatever drive fileName carries. Upper-casing is applied after
		// truncation.
		return "E:"+StringUtil.truncateName8(nf).toUpperCase();
	}

	/**
	 * Overlay a file name with an extension.
	 * @param name Filename, with or without extension.
	 * @param ext file extension, like ".ext".
	 * @return Filename with extension set.
	 */
	public static String withExtension(String name, String ext) {
		// contains() rather than startsWith(): "zpl" becomes ".zpl", while an ext with a dot
		// anywhere is used as given.
		if(!ext.contains(".")) {
			ext = "."+ext;
		}
		// The match is case-sensitive and trim() applies only to the test. For example,
		// ("label.zpl", "ZPL") does not match ".ZPL", so the result is "label.ZPL".
		if(name.trim().endsWith(ext)) {
			return name;
		}
		// Only the last dot counts: "a.b.c" with ".zpl" gives "a.b.zpl".
		int p = name.lastIndexOf('.');
		if( p < 0 ) {
			name += ext;
		}
		else {
			name = name.substring(0, p) + ext;
		}
		return name;
	}
	
	/**
	 * <pre>
   		^(				start of line, start of drive {captured as group 1}
    	(				start of drive letters {captured as group 2}
     	[A-Za-z]+			<drive>
    	)				end of drive letters
     	:				colon separator for <drive>
    	)?				end drive, optional
    	([^.:]+)			<name> {captured as group 3}
    	(				start of extension {captured as group 4}
     	\.				 dot separator
     	[^.]{0,3}			 <extension>
    	)?				end of extension, optional
   		$				end of line
  	</pre>
	 */
	public static final String USER_FILE_PARSE_PATTERN = "^(([A-Za-z]+):)?([^.:]+)(\\.[^.]{0,3})?$";
	
	/**
	 * Parse a Zebra file name, which is <name> or <drive>:<name>,
	 * optionally followed by an extension.
	 * @param nameSpec Name of the file.
	 * @return Drive, name and extension of the file.
	 * @throws DeviceException On invalid input.
	 */
	public static FileSpec parseFileName(String nameSpec) throws DeviceException {
		Pattern pattern = Pattern.compile(USER_FILE_PARSE_PATTERN);

		if (nameSpec == null || nameSpec.length()<= 0) {
			throw new DeviceException("Incorrect file name : ");				
		}

		Matcher m = pattern.matcher(nameSpec);
		// Examples: "E:LOGO.GRF" gives drive "E", name "LOGO", extension ".GRF", and "LOGO" alone
		// gives null drive and extension. Names with a dot, such as "a.b.c", or extensions over 3
		// characters, such as "a.jpeg", are rejected. Group 4 keeps the leading dot.
		if(!m.matches()) {
			throw new DeviceException("Incorrect file name : " + nameSpec);		
		}
		String driveLetter = m.group(2);
		String fileNameWithoutExtension = sanitizeName(m.group(3));
		String extension = m.group(4);
		return new FileSpec(driveLetter, fileNameWithoutExtension, extension);
	}
	
	/**
	 * Copy an input stream of a certain size to a stream connection,
	 * and update a progress monitor.
	 * @param conn Connection to write output to.
	 * @param monitor Monitor to notify of writes.
	 * @param imgStream Input stream to read from.
	 * @param count Number of bytes to be copied.
	 * @throws ConnectionException When the connection fails.
	 */
	public static void copyToConnectionWithProgress(Connection conn, 
			ProgressMonitor monitor, InputStream imgStream,
			int count) throws ConnectionException {
		int buffSize = 0x1000; /* 4k buffers */
		int remain = count;
		if(!conn.isOpen()) {
			throw new ConnectionException("Connection is not open.");
		}
		while(remain > 0) { /* Read one buff, write one buff, till done */
			// toRead never exceeds remain, so the loop never reads past count bytes.
			int toRead = remain > buffSize ? buffSize : remain;
			byte[] buff = new byte[toRead];
			try {
				// A short read is allowed: remain drops by what was actually read, and the loop
				// reads again.
				int numRead = imgStream.read(buff);
				conn.write(buff, 0, numRead);
				remain -= numRead;
				// The monitor receives the bytes sent so far and the total. For count 10000 the
				// updates are 4096, 8192, then 10000.
				monitor.update(count - remain, count);
			} catch (IOException e) {
				throw new ConnectionException(e.getMessage());
			}
		}
	}
	
	public static void copyStreamToConnection(Connection conn, InputStream stream) throws ConnectionException {
		int size = 0x1000; /* 4k buffers */
		if(!conn.isOpen()) {
			throw new ConnectionException("Connection is not open.");
		}
		// The buffer is reused, and only numRead bytes are written each pass. A read of 0 or -1
		// ends the copy.
		byte[] buff = new byte[size];
		while(true) {
			try {
				int numRead = stream.read(buff);
				if(numRead <= 0) { 
					break;
				}
				conn.write(buff, 0, numRead);
			} catch (IOException e) {
				throw new ConnectionException(e.getMessage());
			}
		}
	}
	
	/**
	 * Limit the length of a name for MFS files names and replace spaces with '_'
	 * @param name Name to limit.
	 * @return A legal MPF file name
	 */
	private static String sanitizeName(String name) {
		// Truncation happens before spaces are replaced; replacing does not change the length.
		return StringUtil.truncateName16(name).replace(" ", "_"); 
	}

}
