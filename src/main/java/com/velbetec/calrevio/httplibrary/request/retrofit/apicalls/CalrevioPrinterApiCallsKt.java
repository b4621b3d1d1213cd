/*
 * Holds the print-service paths used in CalrevioPrinterApiCalls annotations. The first four start
 * with a slash and resolve from the host root. The last three do not, so they resolve under the
 * base URL's path and carry no trailing slash.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import androidx.annotation.NonNull;

public final class CalrevioPrinterApiCallsKt {
    @NonNull public static final String PATH_REQUEST_CALREVIO_PRINT = "/sfapi/print/";
    @NonNull public static final String PATH_REQUEST_GET_PRINTER = "/sfapi/getprinter/";
    @NonNull public static final String PATH_REQUEST_GET_PRINTER_PROPERTIES = "/sfapi/GetPrinterProperties/";
    @NonNull public static final String PATH_REQUEST_PREPARE_UPLOAD = "/sfapi/prepareupload/";
    @NonNull public static final String PATH_REQUEST_GET_PRINTER_DRIVER = "sfapi/GetPrinterDriver";
    @NonNull public static final String PATH_REQUEST_GET_PRINTER_DRIVER_PROPERTIES = "sfapi/GetDriverProperties";
    @NonNull public static final String PATH_REQUEST_CALREVIO_PRINT_STATUS = "sfapi/status";

    private CalrevioPrinterApiCallsKt() {
        //prevent instantiation
    }
}
