/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served): the raw TCP connection to
 * a network printer, with the SDK's default timeouts. It is never opened by the app.
 */
package com.zebra.sdk.comm;

public class TcpConnection implements Connection {
    public static final int DEFAULT_ZPL_TCP_PORT = 9100;
    public static final int DEFAULT_MAX_TIMEOUT_FOR_READ = 5000;
    public static final int DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA = 500;

    private final String address;
    private final int port;

    public TcpConnection(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public String getSimpleConnectionName() {
        return address + ":" + port;
    }

    /**
     * This stub always reports false and has no open(), whereas the SDK's TcpConnection reports
     * true once the connection has been opened.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public int getMaxTimeoutForRead() {
        return DEFAULT_MAX_TIMEOUT_FOR_READ;
    }

    @Override
    public int getTimeToWaitForMoreData() {
        return DEFAULT_TIME_TO_WAIT_FOR_MORE_DATA;
    }

    @Override
    public String toString() {
        return "TCP:" + getSimpleConnectionName();
    }
}
