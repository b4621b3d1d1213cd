package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.SnmpConnection;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.comm.internal.SnmpConnectionBuilder;
import com.zebra.sdk.comm.internal.SnmpSettings;
import com.zebra.sdk.comm.snmp.internal.SnmpClient;
import com.zebra.sdk.comm.snmp.internal.SnmpOidNotFoundException;
import com.zebra.sdk.comm.snmp.internal.SnmpTimeoutException;
import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.settings.internal.SnmpValueType;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An object which facilitates Snmp communications with a printer. An Snmp
 * community is similar to a password: it secures network communications by only
 * allowing access to computers who present the correct community string. The
 * default read and write communities are "public".
 */
public class SnmpPrinter {
	private Connection connection;
	private String readCommunity;
	private String writeCommunity;

	/**
	 * 
	 * Creates a new instance.
	 * 
	 * @param dnsName
	 *            The DNS address of the printer.
	 * @throws SnmpException
	 */
	public SnmpPrinter(String dnsName) throws SnmpException {
		// Both communities default to "public", as the class description states.
		this(dnsName, "public", "public");
	}

	/**
	 * Order matters: the connection must be assigned before applyCommunities reads it to obtain
	 * its settings.
	 */
	private void connect(String dnsName) throws SnmpException, UnknownHostException, DeviceException {
		connection = createEndpoint(dnsName);
		applyCommunities();
	}

	private void applyCommunities() {
		// The communities are written onto the settings object obtained for the current
		// connection, so this must run after the connection field is set.
		SnmpSettings connectionSettings = new SnmpConnectionBuilder().forConnection(connection);
		connectionSettings.readCommunity = getReadCommunity();
		connectionSettings.writeCommunity = getWriteCommunity();
	}

	protected Connection createEndpoint(String dnsName) throws UnknownHostException {
		// Resolves the DNS name here; an UnknownHostException goes up to the constructor, which
		// rewraps it as SnmpException.
		return new TcpConnection(InetAddress.getByName(dnsName).getHostAddress(), getSnmpPort());
	}

	protected int getSnmpPort() {
		return 10000;
	}

	/**
	 * Gets the read community.
	 * 
	 * @return The read community.
	 */
	public String getReadCommunity() {
		return readCommunity;
	}

	/**
	 * Reads a string-typed value. A missing OID and a timeout are both reported as SnmpException,
	 * with the OID in the message.
	 */
	public String getString(String oid) throws SnmpException {
		String result;

		try {
			// The stored connection must be an SnmpConnection here; any other type fails the cast
			// with a ClassCastException, which is not wrapped.
			result = createRequest(getReadCommunity(), getWriteCommunity(), SnmpValueType.STRING).get(((SnmpConnection) connection).getSnmpTarget(), oid);
		} catch (SnmpOidNotFoundException e) {
			throw new SnmpException("oid " + oid + " not found.");
		} catch (SnmpTimeoutException e) {
			throw new SnmpException("Timed out retrieving " + oid);
		}

		return result;
	}

	/**
	 * Gets the write community.
	 * 
	 * @return The write community.
	 */
	public String getWriteCommunity() {
		return writeCommunity;
	}

	protected SnmpClient createRequest(String readCommunity, String writeCommunity, SnmpValueType valueType) {
		return new SnmpClient(getReadCommunity(), getWriteCommunity(), valueType);
	}

	/**
	 * The integer is sent in its decimal string form with the INTEGER value type; for example, 42
	 * is sent as "42".
	 */
	public void setInteger(String oid, int value) throws SnmpException {
		try {
			String strValue = String.valueOf(value);
			createRequest(getReadCommunity(), getWriteCommunity(), SnmpValueType.INTEGER).set(((SnmpConnection) connection).getSnmpTarget(), oid, strValue);
		} catch (DeviceException e) {
			throw new SnmpException(e.getLocalizedMessage());
		} catch (SnmpOidNotFoundException e) {
			throw new SnmpException("oid " + oid + " not found.");
		} catch (SnmpTimeoutException e) {
			throw new SnmpException("Timed out setting " + oid);
		}
	}

	public void setString(String oid, String value) throws SnmpException {
		try {
			createRequest(getReadCommunity(), getWriteCommunity(), SnmpValueType.STRING).set(((SnmpConnection) connection).getSnmpTarget(), oid, value);
		} catch (DeviceException e) {
			throw new SnmpException(e.getLocalizedMessage());
		} catch (SnmpOidNotFoundException e) {
			throw new SnmpException("oid " + oid + " not found.");
		} catch (SnmpTimeoutException e) {
			throw new SnmpException("Timed out setting " + oid);
		}
	}

	/**
	 * 
	 * Creates a new instance with specific read and write Snmp communities.
	 * 
	 * @param dnsName
	 *            The DNS address of the printer.
	 * @param readCommunity
	 *            The read community.
	 * @param writeCommunity
	 *            The write community.
	 * @throws SnmpException
	 */
	public SnmpPrinter(String dnsName, String readCommunity, String writeCommunity) throws SnmpException {
		// Communities are stored before connect() because applyCommunities reads them through the
		// getters.
		this.readCommunity = readCommunity;
		this.writeCommunity = writeCommunity;

		try {
			connect(dnsName);
		} catch (UnknownHostException e) {
			// The message keeps neither the host name nor the underlying cause.
			throw new SnmpException("Could not resolve DNS name to IP Address.");
		} catch (DeviceException e) {
			throw new SnmpException(e.getLocalizedMessage());
		}
	}
}
