/*
 * Holds the configuration path, which has no leading slash and so resolves beneath the base URL's
 * path.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import androidx.annotation.NonNull;

public final class CalrevioConfigurationApiCallsKt {
    @NonNull public static final String PATH_GET_CONFIGURATION = "sfapi/GetConfiguration/";

    private CalrevioConfigurationApiCallsKt() {
        // prevent instantiation
    }
}
