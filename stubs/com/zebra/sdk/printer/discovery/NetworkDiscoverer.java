/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served). findPrinters runs a real,
 * small and bounded network discovery with Zebra's UDP discovery datagram (".,:" 01 00 00 to port
 * 4201): the datagram goes three times to the broadcast address of each IPv4 subnet this host is
 * on, or, when the system property zebra.discovery.targets is set (e.g. "127.0.0.1:14201", as the
 * tests must do), only to those host[:port] targets. Replies are read for
 * zebra.discovery.timeoutMs (default 3000 ms); each new answering address goes to foundPrinter and
 * the run ends with discoveryFinished (or discoveryError), all on a background thread.
 * A reply starts ":,." and holds NUL-padded ASCII fields at fixed offsets: product number (4),
 * product name (12), firmware (39), serial number (60), system name (84).
 */
package com.zebra.sdk.printer.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkDiscoverer {
    static final int DISCOVERY_PORT = 4201;
    static final byte[] DISCOVERY_REQUEST = {0x2e, 0x2c, 0x3a, 0x01, 0x00, 0x00};

    private NetworkDiscoverer() {
    }

    public static void findPrinters(DiscoveryHandler handler) throws DiscoveryException {
        List<InetSocketAddress> targets = targets();
        if (targets.isEmpty()) {
            throw new DiscoveryException("No IPv4 network to search");
        }
        DatagramSocket socket;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
        } catch (SocketException e) {
            throw new DiscoveryException("Cannot open discovery socket: " + e.getMessage(), e);
        }
        long timeout = Long.getLong("zebra.discovery.timeoutMs", 3000L);
        Thread thread = new Thread(() -> run(socket, targets, timeout, handler), "ZebraNetworkDiscoverer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void run(DatagramSocket socket, List<InetSocketAddress> targets, long timeout,
                            DiscoveryHandler handler) {
        Set<String> seen = new HashSet<>();
        try (DatagramSocket s = socket) {
            for (int i = 0; i < 3; i++) {
                for (InetSocketAddress target : targets) {
                    s.send(new DatagramPacket(DISCOVERY_REQUEST, DISCOVERY_REQUEST.length, target));
                }
            }
            long end = System.currentTimeMillis() + timeout;
            byte[] buffer = new byte[1500];
            for (long left = timeout; left > 0; left = end - System.currentTimeMillis()) {
                s.setSoTimeout((int) Math.max(1, left));
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(reply);
                } catch (SocketTimeoutException e) {
                    break;
                }
                DiscoveredPrinter printer = parse(reply.getData(), reply.getLength(), reply.getAddress());
                if (printer != null && seen.add(printer.address)) {
                    handler.foundPrinter(printer);
                }
            }
        } catch (IOException e) {
            handler.discoveryError(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        handler.discoveryFinished();
    }

    static DiscoveredPrinter parse(byte[] data, int length, InetAddress from) {
        if (length < 4 || data[0] != 0x3a || data[1] != 0x2c || data[2] != 0x2e) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ADDRESS", from.getHostAddress());
        field(map, "PRODUCT_NUMBER", data, length, 0x04, 8);
        field(map, "PRODUCT_NAME", data, length, 0x0c, 20);
        field(map, "FIRMWARE_VER", data, length, 0x27, 10);
        field(map, "SERIAL_NUMBER", data, length, 0x3c, 10);
        field(map, "DEVICE_UNIQUE_ID", data, length, 0x3c, 10);
        field(map, "SYSTEM_NAME", data, length, 0x54, 25);
        return new DiscoveredPrinter(from.getHostAddress(), map);
    }

    private static void field(Map<String, String> map, String key, byte[] data, int length, int offset, int size) {
        int end = offset;
        while (end < Math.min(length, offset + size) && data[end] != 0) {
            end++;
        }
        String value = end > offset ? new String(data, offset, end - offset, StandardCharsets.US_ASCII).trim() : "";
        if (!value.isEmpty()) {
            map.put(key, value);
        }
    }

    private static List<InetSocketAddress> targets() throws DiscoveryException {
        List<InetSocketAddress> targets = new ArrayList<>();
        String configured = System.getProperty("zebra.discovery.targets");
        if (configured != null) {
            for (String target : configured.split(",")) {
                String t = target.trim();
                if (t.isEmpty()) {
                    continue;
                }
                int colon = t.lastIndexOf(':');
                targets.add(colon > 0
                        ? new InetSocketAddress(t.substring(0, colon), Integer.parseInt(t.substring(colon + 1)))
                        : new InetSocketAddress(t, DISCOVERY_PORT));
            }
            return targets;
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface nif : interfaces != null ? Collections.list(interfaces) : new ArrayList<NetworkInterface>()) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                    if (address.getBroadcast() != null) {
                        targets.add(new InetSocketAddress(address.getBroadcast(), DISCOVERY_PORT));
                    }
                }
            }
        } catch (SocketException e) {
            throw new DiscoveryException("Cannot list network interfaces: " + e.getMessage(), e);
        }
        return targets;
    }
}
