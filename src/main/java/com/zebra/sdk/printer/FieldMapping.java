/*
 * Pairs a template field number with its name, ordered by number.
 */
package com.zebra.sdk.printer;

public class FieldMapping implements Comparable<FieldMapping> {
	public final int fieldNumber;
	public final String fieldName;

	public FieldMapping(int fieldNumber, String fieldName) {
		this.fieldNumber = fieldNumber;
		this.fieldName = fieldName;
	}

	@Override
	public int compareTo(FieldMapping fieldMapping) {
		// E.g. 3 versus 7 gives -4, so 3 sorts first.
		return fieldNumber - fieldMapping.fieldNumber;
	}
}
