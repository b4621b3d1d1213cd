/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see
 * com.microsoft.identity.client.PublicClientApplication.
 */
package com.microsoft.identity.client.exception;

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
