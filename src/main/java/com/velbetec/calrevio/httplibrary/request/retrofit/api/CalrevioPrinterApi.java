/*
 * Declares the printer calls: listing printers, reading driver and printer properties, preparing
 * an upload, sending a print request, fetching a nearby print job as a stream and querying a job's
 * status. Every method is nullable and declares CortadoException and IOException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api;

import com.velbetec.calrevio.httplibrary.exception.CortadoException;
import com.velbetec.calrevio.httplibrary.request.printing.Model;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.NearByPrintRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CalrevioPrinterApi {

    /**
     * Returns a concrete ArrayList rather than a List, and may return null when there is no list.
     */
    @Nullable
    ArrayList<CalrevioPrinter> getPrinter() throws CortadoException, IOException;

    /**
     * The Model argument is named printerId, but its type is Model, not a String id.
     */
    @Nullable
    ArrayList<PrinterDriverProperties> getDriverProperties(@NonNull final Model printerId) throws CortadoException, IOException;

    /**
     * Unlike its siblings, returns an unexecuted Retrofit Call; the caller must run it with
     * execute or enqueue to get the PrinterDrivers.
     */
    @Nullable
    Call<PrinterDrivers> getPrinterDriver(@NonNull final String id) throws CortadoException, IOException;

    @Nullable
    PrepareUploadResult prepareUpload(@NonNull final String printerId) throws CortadoException, IOException;

    @Nullable
    ArrayList<PrinterProperties> getPrinterProperties(@NonNull final String printerId) throws CortadoException, IOException;

    /**
     * Needs an upload id as well as the request, so an upload must exist before printing.
     */
    @Nullable
    PrintResponse print(@NonNull final CalrevioPrintRequest calrevioPrintRequest,
                        @NonNull final String uploadId) throws CortadoException, IOException;

    /**
     * Returns an open stream that the caller owns and must close; path is given separately from
     * the request.
     */
    @Nullable
    BufferedInputStream getWifiPrintJob(@NonNull final NearByPrintRequest nearByRequest,
                                        @NonNull final String path) throws CortadoException, IOException;

    /**
     * Also takes a path, like getWifiPrintJob, alongside the job id.
     */
    @Nullable
    PrintJobStatus printStatus(@NonNull final String jobId,
										 @NonNull final String path) throws CortadoException, IOException;

}
