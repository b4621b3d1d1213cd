/*
 * Wraps a list of discovered Wi-Fi printers as a result object. The given list is stored and
 * returned as is.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

import java.util.List;

public class WifiPrinterDiscoveryResponse {
    final List<WifiPrinter> mWifiPrinterList;

    public WifiPrinterDiscoveryResponse(List<WifiPrinter> wifiPrinterList) {
        this.mWifiPrinterList = wifiPrinterList;
    }

    public List<WifiPrinter> getWifiPrinterList() {
        return mWifiPrinterList;
    }
}
