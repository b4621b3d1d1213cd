/*
 * Builds numbered placeholder printer lists for both printer model types through one shared
 * INSTANCE, since the constructor is private. Each method counts from 1 up to count inclusive,
 * builds every string field by appending the index, and returns a new mutable ArrayList; a count
 * of zero or below gives an empty list.
 */
package com.velbetec.calrevio.util;

import androidx.compose.runtime.internal.StabilityInferred;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 1)
public final class DummyPrinterFactory {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull
    public static final DummyPrinterFactory INSTANCE = new DummyPrinterFactory();

    private DummyPrinterFactory() {
    }

    @org.jetbrains.annotations.NotNull
    public final List<CalrevioPrinter> createCalrevioPrinters(int count) {
        List<CalrevioPrinter> calrevioPrinters = new ArrayList<>();
        int i = 1;
        // This guard skips the loop when count is below 1. Breaking once i equals count, before
        // the increment, keeps i from ever passing count, so even the largest int count cannot
        // overflow i.
        if (i <= count) {
            while (true) {
                String location = "Location number " + i;
                String defaultName = "Dummy calrevio printer " + i;
                String id = "Dummy calrevio printer id " + i;
                // Every placeholder gets false as its last constructor argument; a count of 2
                // yields entries numbered 1 and 2.
                calrevioPrinters.add(new CalrevioPrinter(location, defaultName, id, false));
                if (i == count) {
                    break;
                }
                i++;
            }
        }
        return calrevioPrinters;
    }

    @org.jetbrains.annotations.NotNull
    public final List<WifiPrinter> createWifiPrinters(int count) {
        List<WifiPrinter> wifiPrinters = new ArrayList<>();
        int i = 1;
        if (i <= count) {
            while (true) {
                String ipAddress = "192.168.100." + i;
                // The port is offset from the index, so printer 3 gets port 1003.
                int port = i + 1000;
                String driverName = "Driver number " + i;
                String manufacturer = "Manufacturer number " + i;
                String model = "Model number " + i;
                String driverId = "DriverId " + i;
                String name = "Dummy Wifi printer number " + i;
                String id = "Dummy Wifi printer id " + i;
                wifiPrinters.add(new WifiPrinter(ipAddress, port, driverName, manufacturer, model, driverId, name, id));
                if (i == count) {
                    break;
                }
                i++;
            }
        }
        return wifiPrinters;
    }
}
