/*
 * Declares the print-service endpoints: preparing an upload, submitting a print request, listing
 * printers, reading driver and property data, and reading job status. Each call sends the trace id
 * header. Paths come from CalrevioPrinterApiCallsKt, where a leading slash decides whether a path
 * resolves from the host root or beneath the base URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_CALREVIO_PRINT;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_CALREVIO_PRINT_STATUS;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_GET_PRINTER;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_GET_PRINTER_DRIVER;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_GET_PRINTER_DRIVER_PROPERTIES;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_GET_PRINTER_PROPERTIES;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCallsKt.PATH_REQUEST_PREPARE_UPLOAD;

import androidx.annotation.NonNull;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.NearByPrintRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CalrevioPrinterApiCalls {
    @NonNull
    @GET(PATH_REQUEST_PREPARE_UPLOAD)
    Call<PrepareUploadResult> prepareUpload(@Header("X-Ezp-Trace-Id") @NonNull String traceId);

    /**
     * The request body is serialized by the converter configured on the Retrofit instance, and the
     * response is converted into a PrintResponse.
     */
    @NonNull
    @POST(PATH_REQUEST_CALREVIO_PRINT)
    Call<PrintResponse> print(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Body @NonNull CalrevioPrintRequest calrevioPrintRequest
    );

    /**
     * Posts to the same "/sfapi/print/" path as print, but with a NearByPrintRequest body. It
     * returns the raw ResponseBody unconverted, so the caller must read and close it.
     */
    @NonNull
    @POST(PATH_REQUEST_CALREVIO_PRINT)
    Call<ResponseBody> getWifiPrintJob(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Body @NonNull NearByPrintRequest nearByPrintRequest
    );

    /**
     * The response body is converted into a list of printers rather than a single wrapper object.
     */
    @NonNull
    @GET(PATH_REQUEST_GET_PRINTER)
    Call<ArrayList<CalrevioPrinter>> getPrinter(@Header("X-Ezp-Trace-Id") @NonNull String traceId);

    /**
     * The path is relative and the query value is URL-encoded, so mode "x" yields
     * "sfapi/GetPrinterDriver?mode=x" beneath the base URL.
     */
    @NonNull
    @GET(PATH_REQUEST_GET_PRINTER_DRIVER)
    Call<PrinterDrivers> getPrinterDriver(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Query("mode") @NonNull String query
    );

    /**
     * The id goes in the query string, not the path, for example
     * "/sfapi/GetPrinterProperties/?id=7" from the host root.
     */
    @NonNull
    @GET(PATH_REQUEST_GET_PRINTER_PROPERTIES)
    Call<ArrayList<PrinterProperties>> getPrinterProperties(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Query("id") @NonNull String id
    );

    @NonNull
    @GET(PATH_REQUEST_GET_PRINTER_DRIVER_PROPERTIES)
    Call<ArrayList<PrinterDriverProperties>> getPrinterDriverProperties(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Query("id") @NonNull String id
    );

    /**
     * Reads a job's status by id through "sfapi/status?id=…", relative to the base URL.
     */
    @NonNull
    @GET(PATH_REQUEST_CALREVIO_PRINT_STATUS)
    Call<PrintJobStatus> printStatus(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Query("id") @NonNull String id
    );
}
