/*
 * STAND-IN for a Wi-Fi printer (a device, which can't be had here): it takes raw print jobs the way
 * a network printer's raw port (9100) does, on a TCP port on loopback, and keeps the bytes of each
 * job, one job per connection, for the tests to look at. As a Zebra printer it can also answer
 * the Zebra discovery stand-in (answerDiscovery).
 */
package com.velbetec.calrevio.stubs.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RawPrinterStandIn {
    private final ServerSocket serverSocket;
    private final List<byte[]> jobs = new CopyOnWriteArrayList<>();
    private ServerSocket discoveryAnswers;

    private RawPrinterStandIn(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        Thread acceptor = new Thread(this::acceptJobs, "raw-printer-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public static RawPrinterStandIn start(int port) throws IOException {
        return new RawPrinterStandIn(listen(port));
    }

    private static ServerSocket listen(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return socket;
    }

    /**
     * Answers the Zebra discovery stand-in on 127.0.0.1:port: each connection gets this printer's
     * id, name, language and raw port as key=value lines.
     */
    public void answerDiscovery(int port, String uniqueId, String productName, String language) throws IOException {
        ServerSocket answers = listen(port);
        discoveryAnswers = answers;
        byte[] answer = ("DEVICE_UNIQUE_ID=" + uniqueId + "\nPRODUCT_NAME=" + productName + "\nPRIMARY_LANGUAGE="
                + language + "\nPORT_NUMBER=" + port() + "\n").getBytes(StandardCharsets.UTF_8);
        Thread answerer = new Thread(() -> {
            while (!answers.isClosed()) {
                try (Socket client = answers.accept()) {
                    client.getOutputStream().write(answer);
                } catch (IOException closed) {
                    // the socket was closed by stop()
                }
            }
        }, "raw-printer-stand-in-discovery");
        answerer.setDaemon(true);
        answerer.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The bytes of each job received so far, oldest first. */
    public List<byte[]> jobs() {
        return jobs;
    }

    public void stop() throws IOException {
        serverSocket.close();
        if (discoveryAnswers != null) {
            discoveryAnswers.close();
        }
    }

    private void acceptJobs() {
        while (!serverSocket.isClosed()) {
            try (Socket client = serverSocket.accept(); InputStream in = client.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                in.transferTo(job);
                jobs.add(job.toByteArray());
            } catch (IOException closed) {
                // the socket was closed by stop(), or the sender went away mid-job
            }
        }
    }
}
