package com.zebra.sdk.util.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.zebra.sdk.comm.snmp.internal.SnmpClient;
import com.zebra.sdk.printer.discovery.DiscoveryDispatcher;
import com.zebra.sdk.printer.discovery.DiscoveryException;
import com.zebra.sdk.printer.discovery.DiscoveryListener;
import com.zebra.sdk.settings.internal.SnmpValueType;

/**
 * <p>Class designed to check if the Printer (by IP Address) is questionable as a Card Printer (based on CMD or MFG) to be supported.</p>
 */
public class SnmpPrinterProbe {

    /**
     * List of currently supported/tested CMD information for card printers
     */
    private static final List<String> knownCommands;
    static {
        // Entries must stay lowercase: isKnownCommand lowercases its input with Locale.US before
        // the lookup, so a mixed-case entry would never match.
        knownCommands = new ArrayList<>(Arrays.asList("zmotif", "epcl", "epcl1", "epcl3"));
    }

    /**
     * Parse information from SNMP Attributes
     */
    private static Map<String, String> parseAttributes(String str) {
        Map<String, String> parsed = new HashMap<>();

        // Pairs are split on ';' and then ':'. A segment without ':' is dropped, and a value
        // containing ':' keeps only the text before its second colon.
        String[] keyPairs = str.split(";");
        for (String keyPair : keyPairs) {
            String[] keyValue = keyPair.split(":");
            if (keyValue.length > 1) {
                // Keys are compared exactly as sent, without trimming or case folding, so " MFG"
                // or "mfg" is ignored. Values are trimmed.
                String key = keyValue[0];
                String value = keyValue[1].trim();

                // Map the alternative key names onto common keys.
                if (key.equals("MANUFACTURER")) //$NON-NLS-1$
                    parsed.put("MFG", value); //$NON-NLS-1$
                if (key.equals("MFG")) //$NON-NLS-1$
                    parsed.put("MFG", value); //$NON-NLS-1$
                if (key.equals("MODEL")) //$NON-NLS-1$
                    parsed.put("MODEL", value); //$NON-NLS-1$
                if (key.equals("MDL"))  //$NON-NLS-1$
                    parsed.put("MODEL", value); //$NON-NLS-1$
                if (key.equals("COMMAND SET")) //$NON-NLS-1$
                    parsed.put("CMD", value); //$NON-NLS-1$
                if (key.equals("CMD")) //$NON-NLS-1$
                    parsed.put("CMD", value); //$NON-NLS-1$
                if (key.equals("SERIAL NUMBER")) //$NON-NLS-1$
                    parsed.put("SERIAL_NUMBER", value); //$NON-NLS-1$
                if (key.equals("SN")) //$NON-NLS-1$
                    parsed.put("SERIAL_NUMBER", value); //$NON-NLS-1$
            }
        }

        return parsed;
    }

    /**
     * Queries the SNMP User Attribute needed to determine if we support the printer (IP)
     */
    public static Map<String, String> querySnmpAttributes(String ipAddress) {
        Map<String, String> attributes = new HashMap<>();
        final String OID = "1.3.6.1.4.1.2699.1.2.1.2.1.1.3.1";

        try {
            SnmpClient snmpClient = new SnmpClient("public", "public", SnmpValueType.STRING);
            String response = snmpClient.get(ipAddress, OID);
            // A null or empty response, or any exception, leaves the empty map. Callers always get
            // a non-null map.
            if (response != null && !response.isEmpty()) {
                attributes = parseAttributes(response);
            }
        } catch (Exception e) {
            // SNMP Not supported, or printer not available
        }

        return attributes;
    }

    /**
     * Queries a printer by IP Address to determine if it supports the GetUserAttribute, then checks the results to see if it is compatible with us.
     */
    public static boolean isCardPrinter(String ipAddress) {
        boolean isCardPrinter = false;

        try {

            // Validate incoming IP Address
            if (ipAddress == null || ipAddress.isEmpty()) {
                return false;
            }

            // Query the Printer
            Map<String, String> attributes = querySnmpAttributes(ipAddress);
            // MFG must be present. A known CMD without any MFG entry does not qualify.
            if (attributes.size() > 0) {
                String cmd = "";
                if (attributes.containsKey("CMD")) {
                    cmd = attributes.get("CMD");
                }

                if (attributes.containsKey("MFG")) {
                    // For example, MFG "Zebra Card" qualifies whatever the CMD is, and MFG "Zebra"
                    // with CMD "ZMOTIF" qualifies through the command list.
                    if (attributes.get("MFG").toLowerCase(Locale.US).contains("card") || isKnownCommand(cmd)) {
                        isCardPrinter = true;
                    }
                }
            }

        } catch (Exception e) {
            // SNMP Not Supported, or no card printer
        }

        return isCardPrinter;
    }

    /**
     * Check if the command is currently listed as a known command available for card prints
     */
    private static boolean isKnownCommand(String command) {
        if (command != null && !command.isEmpty()) {
            return knownCommands.contains(command.toLowerCase(Locale.US));
        }
        return false;
    }

    /**
     * Reports the given IP Address to the listener as a discovered printer, without running an actual discovery.
     */
    public static void discover(String ipAddress, DiscoveryListener listener) throws DiscoveryException {
        // The dispatcher takes a list, so the single address is wrapped. The address is not
        // validated here.
        LinkedList<String> addresses = new LinkedList<>();
        addresses.add(ipAddress);

        // Report
        DiscoveryDispatcher.dispatchAddresses(listener, addresses);
    }

}
