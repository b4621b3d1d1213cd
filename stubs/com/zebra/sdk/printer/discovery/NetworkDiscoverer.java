/*
 * STAND-IN for the Zebra Link-OS SDK (a device SDK that is not served). findPrinters asks only the
 * printers that the system property zebra.discovery.targets names ("host:port,...", the tests name
 * the printer stand-in's answer port): it connects to each over TCP and reads the key=value lines
 * the printer writes before it closes. A target that refuses or does not answer is not found; with
 * no target named nothing is sent and the discovery finds nothing. The run is on a background
 * thread and ends with discoveryFinished, or discoveryError when an answer breaks off.
 */
package com.zebra.sdk.printer.discovery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkDiscoverer {
    /** The keys of an answer that a discovered printer keeps. */
    private static final Set<String> KEYS = Set.of("DEVICE_UNIQUE_ID", "PRODUCT_NAME", "PRIMARY_LANGUAGE", "PORT_NUMBER");

    private NetworkDiscoverer() {
    }

    public static void findPrinters(DiscoveryHandler handler) throws DiscoveryException {
        List<InetSocketAddress> targets = new ArrayList<>();
        for (String target : System.getProperty("zebra.discovery.targets", "").split(",")) {
            if (target.isBlank()) {
                continue;
            }
            int colon = target.lastIndexOf(':');
            try {
                targets.add(new InetSocketAddress(target.substring(0, colon).trim(),
                        Integer.parseInt(target.substring(colon + 1).trim())));
            } catch (RuntimeException e) {
                throw new DiscoveryException("Not a host:port target: " + target, e);
            }
        }
        Thread thread = new Thread(() -> run(targets, handler), "ZebraNetworkDiscoverer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void run(List<InetSocketAddress> targets, DiscoveryHandler handler) {
        int timeout = Integer.getInteger("zebra.discovery.timeoutMs", 3000);
        for (InetSocketAddress target : targets) {
            Map<String, String> answer = new HashMap<>();
            try (Socket socket = new Socket()) {
                socket.connect(target, timeout);
                socket.setSoTimeout(timeout);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String[] pair = line.split("=", 2);
                    if (pair.length == 2 && KEYS.contains(pair[0])) {
                        answer.put(pair[0], pair[1]);
                    }
                }
            } catch (ConnectException | SocketTimeoutException noPrinter) {
                continue;
            } catch (IOException e) {
                handler.discoveryError(e.toString());
                return;
            }
            handler.foundPrinter(new DiscoveredPrinter(target.getHostString(), answer));
        }
        handler.discoveryFinished();
    }
}
