package com.microsoft.identity.client.exception;

/** Stand-in for MSAL: see com.microsoft.identity.client.PublicClientApplication. */
public class MsalClientException extends MsalException {

    public static final String IO_ERROR = "io_error";

    public MsalClientException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
