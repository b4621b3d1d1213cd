/*
 * Declares one call that fetches the SignUpPolicy with no header, query or body, using a path
 * relative to the base URL.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioSignUpPolicyApiCallsKt.PATH_GET_POLICY;

import androidx.annotation.NonNull;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicy;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CalrevioSignUpPolicyApiCalls {
    @NonNull
    @GET(PATH_GET_POLICY)
    Call<SignUpPolicy> getSignUpPolicy();
}
