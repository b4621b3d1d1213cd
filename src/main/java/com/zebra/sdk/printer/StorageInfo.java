package com.zebra.sdk.printer;

/**
 * Contains information about printer storage.
 */
public class StorageInfo {
	/**
	 * True if the drive is mounted.
	 */
	public boolean mounted;

	/**
	 * The drive letter.
	 */
	public char driveLetter;

	/**
	 * The type of storage.
	 */
	public StorageType type;

	/**
	 * The size of the drive.
	 */
	public long size;
}
