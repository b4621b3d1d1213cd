/*
 * Lists object type constants whose doc numbers run 00 to 39 in declaration order, so each
 * constant's ordinal() equals its listed number.
 */
package com.zebra.sdk.util.internal;

/**
 * Inserting or reordering constants shifts every later ordinal, e.g. a new second constant would
 * move FONTobj from 1 to 2.
 */
public enum ObjectType {

	/** 00 */
	NULLobj,

	/** 01 */
	FONTobj,

	/** 02 */
	BCODEobj,

	/** 03 */
	FORMATobj,

	/** 04 */
	GIMAGEobj,

	/** 05 */
	PMAPobj,

	/** 06 */
	PARSERobj,

	/** 07 */
	CACHEobj,

	/** 08 */
	ANYobj,

	/** 09 */
	MAGobj,

	/** 10 */
	MULobj,

	/** 11 */
	MIRobj,

	/** 12 */
	DEFAULTobj,

	/** 13 */
	MAGICobj,

	/** 14 */
	KEYobj,

	/** 15 */
	FNTENCobj,

	/** 16 */
	BASICobj,

	/** 17 */
	STORAGEobj,

	/** 18 */
	PIMAGEobj,

	/** 19 */
	DBCobj,

	/** 20 */
	BZNCRYPobj,

	/** 21 */
	LABELobj,

	/** 22 */
	TTFobj,

	/** 23 */
	PCXobj,

	/** 24 */
	BMPobj,

	/** 25 */
	IMGobj,

	/** 26 */
	ASCobj,

	/** 27 */
	TTEobj,

	/** 28 */
	TTlistobj,

	/** 29 */
	NRD_TLSobj,

	/** 30 */
	PAC_FASTobj,

	/** 31 */
	EFORMATobj,

	/** 32 */
	GETobj,

	/** 33 */
	WMLobj,

	/** 34 */
	MIBobj,

	/** 35 */
	CSVobj,
	
	/** 36 */
	HTMobj,

	/** 37 */
	BAEobj,

	/** 38 */
	TXTobj,

	/** 39 */
	EXCODEobj,;

}
