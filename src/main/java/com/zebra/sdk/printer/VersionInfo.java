package com.zebra.sdk.printer;

/**
 * A base class containing common fields/properties for version info
 */
public abstract class VersionInfo {

	/**
	 * Timestamp when the firmware/version currently on the printer was set
	 */
	protected long timestamp;

	/**
	 * The product name this version info object is based upon
	 */
	protected String productName;

	/**
	 * The OS/product+ version
	 */
	protected String release;

	/**
	 * The platform this version info object is based upon
	 */
	protected String platform;

	/**
	 * Firmware file size
	 */
	protected long fileSize;

	/**
	 * @return the timestamp that the product+ version currently on the printer was set
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @return the product name
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @return the release product+ version
	 */
	public String getRelease() {
		return release;
	}

	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * @return the file size
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * @return the product name and platform, followed by a "." and the release
	 */
	public String getVersion() {
		// Product name and platform are joined with no separator: "P", "X" and "1.2" give
		// "PX.1.2". A null field appears as "null".
		return productName + platform + "." + release;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(long timestamp) {
		// The setters do no validation, and null strings are stored as given.
		this.timestamp = timestamp;
	}

	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @param release the release to set
	 */
	public void setRelease(String release) {
		this.release = release;
	}

	/**
	 * @param platform the platform to set
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * @param fileSize the file size to set
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}


}
