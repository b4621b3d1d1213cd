/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served): a printer that answered a
 * network discovery, with its address and the fields of its answer (DEVICE_UNIQUE_ID, PRODUCT_NAME,
 * PRIMARY_LANGUAGE, PORT_NUMBER).
 */
package com.zebra.sdk.printer.discovery;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.TcpConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DiscoveredPrinter {
    public final String address;
    private final Map<String, String> discoveryDataMap;

    public DiscoveredPrinter(String address, Map<String, String> discoveryDataMap) {
        this.address = address;
        this.discoveryDataMap = Collections.unmodifiableMap(new HashMap<>(discoveryDataMap));
    }

    public Map<String, String> getDiscoveryDataMap() {
        return discoveryDataMap;
    }

    public Connection getConnection() {
        String port = discoveryDataMap.get("PORT_NUMBER");
        return new TcpConnection(address, port != null && port.matches("\\d{1,5}")
                ? Integer.parseInt(port) : TcpConnection.DEFAULT_ZPL_TCP_PORT);
    }

    @Override
    public String toString() {
        return address + " " + discoveryDataMap;
    }
}
