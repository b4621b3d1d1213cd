/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served). Only the members the app
 * reads are here: the connection a discovered printer offers, described but not opened.
 */
package com.zebra.sdk.comm;

public interface Connection {
    String getSimpleConnectionName();

    boolean isConnected();

    int getMaxTimeoutForRead();

    int getTimeToWaitForMoreData();
}
