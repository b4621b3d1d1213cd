package com.zebra.sdk.printer;

/**
 * Callback that receives a printer together with a status text.
 */
public interface ProgressListener2 {

	//// Public & Protected Methods   ///////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	void onProgress(ZebraPrinter printer, String status);

}
