package com.zebra.sdk.util.internal;

import com.fasterxml.jackson.core.type.TypeReference;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.printer.VersionInfo;
import com.zebra.sdk.printer.internal.PrinterFileInfo;
import com.zebra.sdk.settings.internal.SettingsRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.InputStreamBody;

/**
 * Send files to the printer as a multipart request and parse
 * the file list returned by the printer.
 */
public class MultipartFileSender {
	private Connection connection;
	private List<FileResource> files;
	
	/**
	 * Constructor
	 * @param connection An open connection to a printer.
	 * @param files A list of files to be sent to the printer.
	 */
	public MultipartFileSender(Connection connection, List<FileResource> files) {
		this.connection = connection;
		this.files = files;
	}

	/**
	 * Build a multipart entity with one part per file.
	 * @return The multipart entity
	 */
	private HttpEntity buildEntity() {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// STRICT mode writes the multipart headers in standard form.
		builder.setMode(HttpMultipartMode.STRICT);
		for(FileResource fi : files) {
			// Every part uses the field name "files". Each stream is read only when the entity is
			// written, not here.
			builder.addPart("files", new InputStreamBody(fi.getStream(), fi.getName()));
		}
		HttpEntity request = builder.build();
		return request;
	}
	
	/**
	 * Parse the response to a storage dir listing into
	 * a list of file names and statistics.
	 * 
	 * @param jsonCommandResponse Returned by printer on a successful
	 *        directory listing.
	 * @return File list, in the same order as the response
	 */
	public static List<VersionInfo> parseFileList(byte[] jsonCommandResponse) {
		List<VersionInfo> fileNamesAndSizes = new ArrayList<VersionInfo>();
		if(jsonCommandResponse!= null && jsonCommandResponse.length > 0) {
			// The anonymous subclass keeps List<FileEntry> as the generic type for Jackson.
			TypeReference<List<FileEntry>> typeRef = new TypeReference<List<FileEntry>>() {};
			List<FileEntry> filenames = null;
			try {
				filenames = JsonMapperFactory.getMapper().readValue(jsonCommandResponse, typeRef);
				for(FileEntry jsonItem : filenames) {
					// A name parseFileName rejects ends the loop, and earlier entries are kept.
					// "E:LOGO.GRF" becomes "E:", "LOGO", "GRF", with ':' re-added and the dot
					// dropped.
					FileSpec fileSpec = FileNames.parseFileName(jsonItem.getFileName());
					PrinterFileInfo fileInfo = new PrinterFileInfo(fileSpec.getDrive()+":", 
							fileSpec.getName(), fileSpec.getExtension().substring(1),
							jsonItem.getFileSize(), jsonItem.getModified());
					fileNamesAndSizes.add(fileInfo);
				}
			} catch (IOException e) {
				// return the entries parsed so far
			} catch (DeviceException e) {
			}
		}
		return fileNamesAndSizes;
	}
	
	/**
	 * Read the printer's response to the upload and return VersionInfo
	 * objects describing the files.
	 * @return List of name/size/date tuples
	 * @throws ConnectionException
	 */
	private List<VersionInfo> readResponses() throws ConnectionException {
		// Sends a bare CRLF, then reads up to the connection's own terminator and timeout, leaving
		// both unchanged.
		byte[] responseBytes = connection.sendAndReceive("\r\n".getBytes(), 
				connection.getResponseTerminator(),
				connection.getResponseTimeout(),
				new SettingsRequest());
		List<VersionInfo> result = parseFileList(responseBytes);
		return result;
	}
	
	/** Return VersionInfo for the file just sent. @see VersionInfo. 
	 * @param fs Connection to open printer
	 * @param file File to send.
	 * @return Information about the file on the printer.
	 * @throws ConnectionException 
	 */
	public static VersionInfo storeFile(Connection fs, FileResource file) throws ConnectionException {
		List<FileResource> files = new ArrayList<FileResource>();
		files.add(file);
		List<VersionInfo> infos = sendFiles(fs, files);
		// An empty, unparsable or empty-list reply gives no entries.
		if(infos.size() < 1) {
			throw new ConnectionException("No printer response to MPF storage request");
		}
		// Returns the first entry in the printer's list, whichever file that names.
		return infos.get(0);
	}

	/**
	 * Send files to the printer and return the resulting list of uploaded
	 * files. This method does not affect the timeout or terminator set on
	 * the connection.
	 * @return List of files returned by the printer.
	 * @throws ConnectionException
	 */
	private List<VersionInfo> sendAndRead() throws ConnectionException {
		// Checked before anything is written to the connection.
		if (files == null || files.isEmpty()) {
			throw new IllegalArgumentException("No files to send");
		}
		HttpEntity request = buildEntity();
		writeEntity(request);
		return readResponses();
	}

	/**
	 * Send files to the printer and return the resulting list of uploaded
	 * files. This method does not affect the timeout or terminator set on
	 * the connection.
	 * @param connection An open connection to a printer.
	 * @param files A list of files to be sent to the printer.
	 * @return List of files and their sizes in the destination
	 *         directory on the printer. See #VersionInfo#
	 */
	public static List<VersionInfo> sendFiles(Connection connection, List<FileResource> files)  
			throws ConnectionException {
		MultipartFileSender instance = new MultipartFileSender(connection, files);
		return instance.sendAndRead();
	}
	
	class ConnectionOutputStream extends OutputStream {
		private Connection connection;
		public ConnectionOutputStream(Connection connection) {
			this.connection = connection;
		}
		@Override
		public void write(int oneByte) throws IOException {
			// Single-byte writes always fail, so only array writes reach the connection.
			throw new IOException("Unsupported Operation");
		}
		@Override
		public void write(byte[] b) throws IOException {
			write(b, 0, b.length);
		}
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			try {
				connection.write(b, off, len);
			} catch (ConnectionException e) {
				throw new IOException(e.getLocalizedMessage());
			}
		}
	}
	
	private void writeEntity(HttpEntity entity) throws ConnectionException {
		OutputStream out;
		try {
			out = new ConnectionOutputStream(connection); 
			// "{}" precedes the multipart body, matching FileRetrieveRequest.
			out.write("{}".getBytes());
			entity.writeTo(out);
			// The connection is flushed but not closed; the caller keeps ownership of it.
			out.flush();
		} catch (IOException e) {
			throw new ConnectionException(e.getLocalizedMessage());
		}
	}
}
