package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * This class represents the printer status
 */
public abstract class PrinterStatus {
	/**
	 * A <code>boolean</code> field that indicates if the printer is paused.
	 */
	public boolean paused;

	/**
	 * A <code>boolean</code> field that indicates if the printer is out of paper.
	 */
	public boolean paperOut;

	/**
	 * A <code>boolean</code> field that indicates if the printer is out of ribbon.
	 */
	public boolean ribbonOut;

	/**
	 * A <code>boolean</code> field that indicates if the printer is busy.
	 */
	public boolean busy;

	/**
	 * A <code>boolean</code> field that indicates if the printer head is open.
	 */
	public boolean headOpen;

	/**
	 * A <code>boolean</code> field that indicates if there is a paper jam.
	 */
	public boolean paperJam;

	/**
	 * A <code>boolean</code> field that indicates if the printer is ready to print.
	 */
	public boolean readyToPrint;
	
	/**
	 * A <code>boolean</code> field that indicates if this instance of PrinterStatus has had its initialize()
	 * method called.
	 */
	private boolean initialized = false;

	/**
	 * The connection object.
	 */
	protected Connection connection;

	/**
	 * An <code>int</code> field that indicates how many labels are in the queue.
	 */
	public int labelsInQueue;

	/**
	 * An <code>int</code> field that indicates how many labels are in the batch.
	 */
	public int labelsInBatch;

	/**
	 * A <code>boolean</code> field that indicates one or more partial formats are currently in progress.
	 */
	public boolean partialFormatInProgress;

	/**
	 * A <code>boolean</code> field that indicates if the printer is still printing a batch of labels.
	 */
	public boolean batchInProgress;
	
	public PrinterFamily printerFamily;

	public int errorCode;

	/**
	 * Constructor
	 */
	public PrinterStatus(Connection connection) throws ConnectionException {
		this.connection = connection;
		// These defaults are set before initialize, so values filled in by queryStatus are not
		// overwritten afterwards.
		this.labelsInQueue = 0;
		this.labelsInBatch = 0;
		this.partialFormatInProgress = false;
		this.batchInProgress = false;
		this.printerFamily = PrinterFamily.UNKNOWN;
		this.errorCode = 0;
		// queryStatus runs inside this constructor, before a subclass's field initializers and
		// constructor body have run. It must not depend on subclass state set there.
		this.initialize();
	}  

	/**
	 * Initializes this instance of PrinterStatus
	 */
	private void initialize() throws ConnectionException {
		// We only will initialize once.
		if (!this.initialized) {
			this.queryStatus();
			
			this.initialized = true;
			
			// The non-short-circuit | reads all five flags, and any one of them set means an
			// error.
			boolean noErrors = !(this.ribbonOut | this.paperJam | this.headOpen | this.paperOut | this.paused);
	
			// With busy false and all five flags false, readyToPrint is true. busy alone is enough
			// to make it false.
			this.readyToPrint = !this.busy & noErrors;
		}
	}

	/**
	 * Initialize printer status fields. Concrete implementation defined in subclasses.
	 * 
	 * @see PrinterStatus#initialize()
	 */
	protected abstract void queryStatus() throws ConnectionException;
}
