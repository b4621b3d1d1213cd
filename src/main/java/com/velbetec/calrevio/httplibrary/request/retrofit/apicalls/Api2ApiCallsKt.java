/*
 * Holds private path fragments: root plus job path spells "printing/v1/printjobs/", the string
 * Api2ApiCalls writes out literally.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import androidx.annotation.NonNull;

public final class Api2ApiCallsKt {
    @NonNull private static final String PRINT_JOB_ROOT = "printing/v1/";
    @NonNull private static final String PRINT_JOB_PATH = "printjobs/";
    @NonNull private static final String GET_USER_ME = "users/me/";

    private Api2ApiCallsKt() {
        //prevent instantiation
    }
}
