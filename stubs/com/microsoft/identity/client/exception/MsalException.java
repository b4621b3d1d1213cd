/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see
 * com.microsoft.identity.client.PublicClientApplication.
 */
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String errorCode, String errorMessage) {
        // errorCode is dropped here, while MSAL keeps it for getErrorCode.
        super(errorMessage);
    }
}
