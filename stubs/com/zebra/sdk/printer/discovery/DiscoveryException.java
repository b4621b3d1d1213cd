/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served): a discovery that cannot
 * start.
 */
package com.zebra.sdk.printer.discovery;

public class DiscoveryException extends Exception {
    public DiscoveryException(String message) {
        super(message);
    }

    public DiscoveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
