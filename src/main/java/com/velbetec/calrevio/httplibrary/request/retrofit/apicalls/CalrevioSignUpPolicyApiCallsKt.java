/*
 * Holds the sign-up policy path, which is relative to the base URL and has no trailing slash.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import androidx.annotation.NonNull;

public final class CalrevioSignUpPolicyApiCallsKt {
    @NonNull
    public static final String PATH_GET_POLICY = "tokensignup/policies";

    private CalrevioSignUpPolicyApiCallsKt() {
        //prevent instantiation
    }
}
