package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter;

import org.jetbrains.annotations.NotNull;

/**
 * The host of the printer pages: a select call takes the printer the user picked, chooseDriver
 * opens the driver choice for a Wi-Fi printer.
 */
public interface PrinterSelectionView {
    @NotNull
    String getPrinterName();

    boolean isRefreshing();

    void setRefreshing(boolean z);

    void selectCalrevioPrinter(@NotNull CalrevioPrinter calrevioPrinter);

    void chooseDriver(@NotNull WifiPrinter wifiPrinter);

    void showEmptyState();

    void hideLoading();

    void selectWifiPrinter(@NotNull WifiPrinter wifiPrinter);

    void showLoading();
}
