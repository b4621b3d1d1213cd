package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

import org.jetbrains.annotations.NotNull;

/**
 * Printers arrive one per show call; only Wi-Fi printers have a matching remove method.
 */
public interface PrinterSelectionView {
    @NotNull
    String getPrinterName();

    boolean isRefreshing();

    void setRefreshing(boolean z);

    void showCalrevioPrinter(@NotNull CalrevioPrinter calrevioPrinter);

    void showWifiPrinter(@NotNull WifiPrinter wifiPrinter);

    void showEmptyState();

    void hideLoading();

    void removeWifiPrinter(@NotNull WifiPrinter wifiPrinter);

    void showLoading();
}
