/*
 * Checks whether a printer is reachable by resolving its host name and opening then closing a TCP
 * connection to the given port. It runs as a Callable so the blocking lookup and connect can run
 * on an executor thread. On success it returns the resolved address wrapped in an
 * EvaluatePrinterResponse.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class EvaluatePrinterCallable implements Callable<Object> {
    final String mHost;
    final int mPort;

    public EvaluatePrinterCallable(String host, int port) {
        this.mHost = host;
        this.mPort = port;
    }

    @Override
    public EvaluatePrinterResponse call() throws UnknownHostException {
        InetAddress inetAddress = null;
        Socket socket;
        boolean hostResolved = true;
        try {
            inetAddress = InetAddress.getByName(mHost);
        } catch (UnknownHostException e) {
            hostResolved = false;
            e.printStackTrace();
        }
        boolean connectionEstablished = true;
        if (hostResolved) {
            try {
                socket = new Socket();
                // Waits up to 2000 ms for the connection. Connecting to the resolved address text
                // avoids a second name lookup.
                socket.connect(new InetSocketAddress(inetAddress.getHostAddress(), mPort), 2000);
                socket.close();
                connectionEstablished = true;
            } catch (IOException e) {
                connectionEstablished = false;
                e.printStackTrace();
            }
        }

        if (!hostResolved || !connectionEstablished)
            throw new UnknownHostException("printer could not be resolved");

        // getHostName may do a reverse lookup when the address was resolved from a literal IP, so
        // this line can also block.
        return new EvaluatePrinterResponse(inetAddress, inetAddress.getHostName(), inetAddress.getHostAddress());
    }
}
