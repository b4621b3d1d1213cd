package com.microsoft.identity.client.exception;

/** Stand-in for MSAL: see com.microsoft.identity.client.PublicClientApplication. */
public class MsalServiceException extends MsalException {

    private final int httpStatusCode;

    public MsalServiceException(String errorCode, String errorMessage, int httpStatusCode) {
        super(errorCode, errorMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
