/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served): the callbacks of a
 * discovery run, called on the discovery's own thread.
 */
package com.zebra.sdk.printer.discovery;

public interface DiscoveryHandler {
    void foundPrinter(DiscoveredPrinter printer);

    void discoveryFinished();

    void discoveryError(String message);
}
