/*
 * Declares the single call that fetches the Configuration, sending the trace id as a header. Its
 * relative path resolves beneath the base URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioConfigurationApiCallsKt.PATH_GET_CONFIGURATION;

import androidx.annotation.NonNull;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CalrevioConfigurationApiCalls {
    @NonNull @GET(PATH_GET_CONFIGURATION)
    Call<Configuration> getConfiguration(@Header("X-Ezp-Trace-Id") @NonNull String traceId);
}
