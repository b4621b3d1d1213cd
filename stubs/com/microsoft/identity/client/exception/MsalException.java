package com.microsoft.identity.client.exception;

/** Stand-in for MSAL: see com.microsoft.identity.client.PublicClientApplication. */
public class MsalException extends Exception {

    public MsalException(String errorCode, String errorMessage) {
        super(errorMessage);
    }
}
