/*
 * Declares the client's authentication calls: password, social and refresh-token login,
 * refresh-token revocation, a two-step pairing flow, sign-up and sign-up completion, organization
 * and user lookup, organization switching, and exchange of an authorization code for an access
 * token. Every value-returning method is marked nullable, so callers must handle a null result.
 * Every method except loginRefreshToken declares CortadoException and IOException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api;

import com.velbetec.calrevio.httplibrary.exception.CortadoException;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organizations;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PairResult;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.SessionInfo;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteResult;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse;

import java.io.IOException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface CalrevioClientAuthenticationApi {

    // region login
    @Nullable
    AccesToken loginUserNamePassword(@NonNull String username, @NonNull String password) throws CortadoException, IOException;

    /**
     * Takes no arguments, so the session it describes comes from state the implementation already
     * holds.
     */
    @Nullable
    SessionInfo getSessionInfo() throws CortadoException, IOException;
    // endregion

    // region pairing
    @Nullable
    PairResult gettingAuthUrlAndPairingCode() throws CortadoException, IOException;

    /**
     * Second pairing step; it takes a device code instead of user credentials.
     */
    @Nullable
    AccesToken gettingPairingAccessToken(@NonNull String deviceCode) throws CortadoException, IOException;
    // endregion

    //region social login
    @Nullable
    AccesToken loginSocialLoginToken(@NonNull String provider, @NonNull String accessToken) throws CortadoException, IOException;


    /**
     * Declares no checked exceptions, so an implementation can report failure only through a null
     * result or an unchecked exception.
     */
    @Nullable
    AccesToken loginRefreshToken(@NonNull String refreshToken);

    /**
     * Returns nothing, so failure shows only as a thrown CortadoException or IOException.
     */
    void revokeRefreshToken(@NonNull String accessToken) throws CortadoException, IOException;
    //endregion

    // region sign Up
    @Nullable
    SignUpErrorResponse signUp(@NonNull String email, @NonNull String password) throws CortadoException, IOException;

    /**
     * Same result type as signUp, but takes a provider and token instead of an email and password.
     */
    @Nullable
    SignUpErrorResponse signUpSocial(@NonNull String provider, @NonNull String token) throws CortadoException, IOException;

    /**
     * Takes the whole completion data as one request object rather than separate arguments.
     */
    @Nullable
    SignUpCompleteResult signUpComplete(@NonNull SignUpCompleteRequest signUpCompleteRequest) throws CortadoException, IOException;

    @Nullable
    Organization getOrganizationById(@NonNull String organizationId) throws CortadoException, IOException;

    @Nullable
    Organizations getOrganizations() throws CortadoException, IOException;

    /**
     * Takes no arguments, so the user returned depends on state the implementation already holds.
     */
    @Nullable
    CalrevioUser gettingUser() throws CortadoException, IOException;
    // endregion

    // region authentication

    @Nullable
    AccesToken gettingAuthorizationAccessToken(@NonNull String authorizationCode) throws CortadoException, IOException;

    /**
     * Overload of the call above that also names a tenant.
     */
    @Nullable
    AccesToken gettingAuthorizationAccessToken(@NonNull String authorizationCode, @NonNull String tenant) throws CortadoException, IOException;

    /**
     * Returns an access token, so callers must use the returned token, which may be null.
     */
    @Nullable
    AccesToken switchOrganization(@NonNull String organization, @NonNull String token) throws CortadoException, IOException;
    // endregion
}
