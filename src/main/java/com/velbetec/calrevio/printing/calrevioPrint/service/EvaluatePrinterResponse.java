/*
 * Immutable result of a successful reachability check, carrying the resolved address together with
 * its host-name and IP text forms.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service;

import java.net.InetAddress;

public class EvaluatePrinterResponse {

    private final InetAddress mInetAddress;
    private final String mHostName;
    private final String mIpAddress;

    public EvaluatePrinterResponse(InetAddress inetAddress, String hostName, String ipAddress) {
        this.mInetAddress = inetAddress;
        this.mHostName = hostName;
        this.mIpAddress = ipAddress;
    }

    public InetAddress getInetAddress() {
        return mInetAddress;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getIpAddress() {
        return mIpAddress;
    }
}
