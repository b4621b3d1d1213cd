package com.zebra.sdk.util.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to either a Connection or an OutputStream. The target
 * type is checked at runtime.
 *
 */
class OutputTarget {
	/**
	 * Holds a Connection or an OutputStream. Any other type is accepted here and fails only on
	 * write.
	 */
	Object target;
	
	/**
	 * Construct a new write target from either a Connection or an OutputStream.
	 * @param target Object to wrap
	 */
	public OutputTarget(Object target) {
		this.target = target;
	}
	
	/**
	 * Write bytes to the wrapped target.
	 * @param data Bytes
	 * @param offset Offset from beginning of data
	 * @param count Bytes to write
	 * @throws IOException Thrown by OutputStream underlying writes.
	 */
	public void write(byte[] data, int offset, int count) throws IOException {
		if(target instanceof Connection) {
			try {
				((Connection) target).write(data, offset, count);
			} catch (ConnectionException e) {
				// Connection failures are rethrown as IOException so both targets fail the same
				// way; only the message is kept.
				throw new IOException(e.getLocalizedMessage());
			}
		}
		else if(target instanceof OutputStream) {
			OutputStream out = (OutputStream)target;
			out.write(data, offset, count);
		}
		else {
			// Thrown for null and for any object that is neither type.
			throw new RuntimeException("OutputStream is null");
		}
	}
}
