/*
 * Collects HTTP header names and common header values as string constants, declared twice: once
 * directly on the interface and again on the nested Companion, whose values match one for one.
 * Code can read either CommonHeaders.X or CommonHeaders.Companion.X. Any change to one copy must
 * be repeated in the other, or the two paths will give different headers.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.http.request;

import org.jetbrains.annotations.NotNull;

public interface CommonHeaders {
    /**
     * Single shared Companion instance; the private constructor keeps it the only one.
     */
    @NotNull
    public static final Companion COMPANION = Companion.$$INSTANCE;

    @NotNull
    public static final String AUTHORIZATION = "Authorization";

    /**
     * The trailing space lets a token be appended directly, giving "Token " followed by the token.
     */
    @NotNull
    public static final String AUTHORIZATION_TOKEN = "Token ";

    @NotNull
    public static final String ENCODING_UTF8 = "utf-8";

    /**
     * ETag and If-None-Match pair up in HTTP conditional requests: a stored ETag value is sent
     * back in If-None-Match.
     */
    @NotNull
    public static final String ETAG = "ETag";

    @NotNull
    public static final String HEADER_ACCEPT = "Accept";

    /**
     * Same value as AUTHORIZATION, so both names yield the same header.
     */
    @NotNull
    public static final String HEADER_AUTHORIZATION = "Authorization";

    @NotNull
    public static final String HEADER_CONNECTION = "Connection";

    /**
     * A value for the Connection header rather than a header name.
     */
    @NotNull
    public static final String HEADER_CONNECTION_TYPE = "Keep-Alive";

    @NotNull
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    @NotNull
    public static final String HEADER_HOST = "Host";

    /**
     * A fixed value for the Host header.
     */
    @NotNull
    public static final String HEADER_HOST_VALUE = "account.dev.service.example";

    @NotNull
    public static final String IF_NONE_MATCH = "If-None-Match";

    /**
     * Two encodings joined by a comma and a space, so this is a value list rather than a single
     * type.
     */
    @NotNull
    public static final String MIME_GZIP_DEFLATE = "gzip, deflate";

    @NotNull
    public static final String MIME_JSON = "application/json";

    @NotNull
    public static final String MIME_MULTIPART = "multipart/form-data";

    @NotNull
    public static final String MIME_OCTETSTREAM = "application/octetstream";

    @NotNull
    public static final String USER_AGENT = "User-Agent";

    @NotNull
    public static final String X_CBCLIENTINFO = "X-CBClientInfo";

    @NotNull
    public static final String X_DEVICEID = "X-DeviceId";

    @NotNull
    public static final String X_EZP_TRACE_ID = "X-Ezp-Trace-Id";

    @NotNull
    public static final String X_TOKEN = "X-Token";

    @NotNull
    public static final String X_TOKENTYPE = "X-TokenType";

    public static final class Companion {
        /**
         * Each constant here must stay equal to the one of the same name on the outer interface.
         */
        @NotNull
        public static final String AUTHORIZATION = "Authorization";

        @NotNull
        public static final String AUTHORIZATION_TOKEN = "Token ";

        @NotNull
        public static final String ENCODING_UTF8 = "utf-8";

        @NotNull
        public static final String ETAG = "ETag";

        @NotNull
        public static final String HEADER_ACCEPT = "Accept";

        @NotNull
        public static final String HEADER_AUTHORIZATION = "Authorization";

        @NotNull
        public static final String HEADER_CONNECTION = "Connection";

        @NotNull
        public static final String HEADER_CONNECTION_TYPE = "Keep-Alive";

        @NotNull
        public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

        @NotNull
        public static final String HEADER_HOST = "Host";

        @NotNull
        public static final String HEADER_HOST_VALUE = "account.dev.service.example";

        @NotNull
        public static final String IF_NONE_MATCH = "If-None-Match";

        @NotNull
        public static final String MIME_GZIP_DEFLATE = "gzip, deflate";

        @NotNull
        public static final String MIME_JSON = "application/json";

        @NotNull
        public static final String MIME_MULTIPART = "multipart/form-data";

        @NotNull
        public static final String MIME_OCTETSTREAM = "application/octetstream";

        @NotNull
        public static final String USER_AGENT = "User-Agent";

        @NotNull
        public static final String X_CBCLIENTINFO = "X-CBClientInfo";

        @NotNull
        public static final String X_DEVICEID = "X-DeviceId";

        @NotNull
        public static final String X_EZP_TRACE_ID = "X-Ezp-Trace-Id";

        @NotNull
        public static final String X_TOKEN = "X-Token";

        @NotNull
        public static final String X_TOKENTYPE = "X-TokenType";

        /**
         * Created once when the class loads and exposed as COMPANION.
         */
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
