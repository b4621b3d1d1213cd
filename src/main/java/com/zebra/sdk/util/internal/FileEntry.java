package com.zebra.sdk.util.internal;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson fills the private fields directly. Unknown JSON keys are ignored, and missing ones leave
 * null or 0.
 */
@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.ANY,
			    getterVisibility=JsonAutoDetect.Visibility.ANY,
			    setterVisibility=JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class FileEntry {
	/**
	 * JSON object passed back by the printer for each file.
	 */
	private String fileName;
	private long fileSize;
	private long modified;

	/**
	 * Return the modified time of the file.
	 */
	public long getModified() {
		return modified;
	}
	/** Fully qualified file name
	 * @return File name
	 */
	public String getFileName() {
		return fileName;
	}
	/** Size of file
	 * @return File size
	 */
	public long getFileSize() {
		return fileSize;
	}
	public void setModified(long modified) {
		this.modified = modified;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
}
