/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see
 * com.microsoft.identity.client.PublicClientApplication.
 */
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {

    public static final String IO_ERROR = "io_error";

    public MsalClientException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
