/*
 * Declares the Retrofit calls for listing and deleting print jobs and reading the current user's
 * settings. Each call sends the trace id as a header, and its path resolves relative to the base
 * URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import androidx.annotation.NonNull;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.UserSettings;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api2ApiCalls {
    /**
     * Query values are added in parameter order. The int limit and offset are always sent, so
     * limit 20 and offset 40 add "limit=20&offset=40".
     */
    @GET("printing/v1/printjobs/")
    @NonNull
    Call<PullPrintJobs> getJobList(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Query("o") @NonNull String order,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("status") @NonNull String status
    );

    /**
     * The jobId value is URL-encoded before it is placed into the path.
     */
    @DELETE("printing/v1/printjobs/{jobId}/")
    @NonNull
    Call<ResponseBody> deleteJob(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Path("jobId") @NonNull String jobId
    );

    @GET("printing/v1/users/me/")
    @NonNull
    Call<UserSettings> getUserInfo(@Header("X-Ezp-Trace-Id") @NonNull String traceId);
}
