package com.zebra.sdk.printer;

/**
 * Describes the available types of printer storage.
 */
public enum StorageType {
	/**
	 * Reordering the constants changes ordinal() and the order of values().
	 */
	FLASH, RAM, MASS_STORAGE, UNKNOWN, READ_ONLY
}
