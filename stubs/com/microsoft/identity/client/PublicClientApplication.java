/*
 * STAND-IN for MSAL (Microsoft Authentication Library). It holds only the members the app's
 * MicrosoftSignInHelper calls. Microsoft sign-in works only against Microsoft's own servers, which
 * cannot be reached here, so the client is never created: every request answers the way MSAL does
 * when it cannot reach its service, through the listener's onError.
 */
package com.microsoft.identity.client;

import android.content.Context;

import com.microsoft.identity.client.exception.MsalClientException;

public class PublicClientApplication {

    private PublicClientApplication() {
    }

    public static void createSingleAccountPublicClientApplication(
            Context context,
            int configFileResourceId,
            IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        // Answers before returning, without reading the config resource. MSAL reads it and answers
        // later.
        listener.onError(new MsalClientException(MsalClientException.IO_ERROR,
                "Microsoft's sign-in service cannot be reached."));
    }
}
