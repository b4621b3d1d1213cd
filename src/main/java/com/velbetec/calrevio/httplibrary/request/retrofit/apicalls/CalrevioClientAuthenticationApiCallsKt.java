/*
 * Holds the path fragments that CalrevioClientAuthenticationApiCalls joins by concatenation inside
 * its annotations, which is why they must be compile-time constants. Slashes matter: API_PATH has
 * no trailing slash because every suffix it prefixes starts with one.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import androidx.annotation.NonNull;

public final class CalrevioClientAuthenticationApiCallsKt {
    @NonNull
    public static final String API_V1_PATH = "/v1/";
    @NonNull
    public static final String API_PATH = "/oauth";
    @NonNull
    public static final String PATH_ACCESS_TOKEN = "/access_token/";
    @NonNull
    public static final String PATH_REVOKE_TOKEN = "/revoke/";
    @NonNull
    public static final String PATH_PAIR = "/pair/";
    /**
     * There is no leading slash because API_V1_PATH already ends with one.
     */
    @NonNull
    public static final String PATH_ORGANIZATIONS = "organizations/";
    @NonNull
    public static final String PATH_USER = "users/me/";
    @NonNull
    public static final String PATH_SESSION = "/auth/me/";
    @NonNull
    public static final String PATH_SIGNUP = "signup/";
    @NonNull
    public static final String PATH_SIGNUP_COMPLETE = "complete/";

    private CalrevioClientAuthenticationApiCallsKt() {
        //prevent instantiation
    }
}
