package com.zebra.sdk.printer;

public interface ProgressListener {
	/**
	 * 
	 * @param totalBytesSent
	 *            The number of bytes sent
	 * @param totalBytesToSend
	 *            The total number of bytes to send.
	 */
	public void onProgress(int totalBytesSent, int totalBytesToSend);

	/**
	 * Takes no arguments; byte totals are reported only through onProgress.
	 */
	public void onFinished();
}
