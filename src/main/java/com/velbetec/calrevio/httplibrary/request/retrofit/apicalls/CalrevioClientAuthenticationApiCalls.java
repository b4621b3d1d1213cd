/*
 * Declares the authentication and account endpoints: pairing, token grants and revocation,
 * organization lookup and switching, the current user and session, and sign-up. Each path is
 * joined at compile time from constants in CalrevioClientAuthenticationApiCallsKt, so changing one
 * constant moves every endpoint built from it. The token endpoints take pre-built multipart parts,
 * so the caller chooses each field's name and value. Only the pairing call sends the trace id
 * header.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls;

import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.API_PATH;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.API_V1_PATH;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_ACCESS_TOKEN;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_ORGANIZATIONS;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_PAIR;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_REVOKE_TOKEN;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_SESSION;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_SIGNUP;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_SIGNUP_COMPLETE;
import static com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCallsKt.PATH_USER;

import androidx.annotation.NonNull;

import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organizations;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PairResult;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.SessionInfo;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpRequest;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpSocialRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CalrevioClientAuthenticationApiCalls {
    /**
     * API_PATH + PATH_PAIR resolves to "/oauth/pair/". Its leading slash makes Retrofit resolve it
     * from the host root rather than under any path in the base URL.
     */
    @Multipart
    @POST(API_PATH + PATH_PAIR)
    @NonNull
    Call<PairResult> gettingAuthUrlAndPairingCode(
            @Header("X-Ezp-Trace-Id") @NonNull String traceId,
            @Part @NonNull MultipartBody.Part partClientId
    );

    @Multipart
    @POST(API_PATH + PATH_ACCESS_TOKEN)
    @NonNull
    Call<AccesToken> gettingAccessToken(
            @Part @NonNull MultipartBody.Part partGrantType,
            @Part @NonNull MultipartBody.Part partClientId
    );

    @Multipart
    @POST(API_PATH + PATH_ACCESS_TOKEN)
    @NonNull
    Call<AccesToken> gettingAccessToken(
            @Part @NonNull MultipartBody.Part partGrantType,
            @Part @NonNull MultipartBody.Part partClientId,
            @Part @NonNull MultipartBody.Part partSecret
    );

    @Multipart
    @POST(API_PATH + PATH_ACCESS_TOKEN)
    @NonNull
    Call<AccesToken> gettingAccessToken(
            @Part @NonNull MultipartBody.Part partGrantType,
            @Part @NonNull MultipartBody.Part partClientId,
            @Part @NonNull MultipartBody.Part partSecret,
            @Part @NonNull MultipartBody.Part partToken
    );

    /**
     * This has the same four-part signature as the four-part gettingAccessToken overload, so Java
     * requires a distinct method name.
     */
    @Multipart
    @POST(API_PATH + PATH_ACCESS_TOKEN)
    @NonNull
    Call<AccesToken> gettingAccessTokenWithUsernamePassword(
            @Part @NonNull MultipartBody.Part partGrantType,
            @Part @NonNull MultipartBody.Part partClientId,
            @Part @NonNull MultipartBody.Part partUsername,
            @Part @NonNull MultipartBody.Part partPassword
    );

    /**
     * This also takes four parts, so it too needs its own name to avoid clashing with the other
     * four-part methods.
     */
    @Multipart
    @POST(API_PATH + PATH_ACCESS_TOKEN)
    @NonNull
    Call<AccesToken> gettingAccessTokenWithSocialLoginToken(
            @Part @NonNull MultipartBody.Part partGrantType,
            @Part @NonNull MultipartBody.Part partClientId,
            @Part @NonNull MultipartBody.Part partSecret,
            @Part @NonNull MultipartBody.Part partLoginToken
    );

    /**
     * Sends only the token part to "/oauth/revoke/" and returns the raw ResponseBody, which the
     * caller has to close.
     */
    @Multipart
    @POST(API_PATH + PATH_REVOKE_TOKEN)
    @NonNull
    Call<ResponseBody> revokeAccessToken(
            @Part @NonNull MultipartBody.Part partToken
    );

    /**
     * Another grant on "/oauth/access_token/". It takes three parts like the three-part
     * gettingAccessToken overload, hence its separate name.
     */
    @Multipart
    @POST(API_PATH + PATH_ACCESS_TOKEN)
    @NonNull
    Call<AccesToken> switchOrganization(
            @Part @NonNull MultipartBody.Part partGrantType,
            @Part @NonNull MultipartBody.Part partClientId,
            @Part @NonNull MultipartBody.Part partOrganizationId
    );

    /**
     * API_V1_PATH + PATH_ORGANIZATIONS gives "/v1/organizations/", resolved from the host root.
     */
    @GET(API_V1_PATH + PATH_ORGANIZATIONS)
    @NonNull Call<Organizations> getOrganizations();

    /**
     * The id is URL-encoded and appended with no trailing slash, so "42" yields
     * "/v1/organizations/42".
     */
    @GET(API_V1_PATH + PATH_ORGANIZATIONS + "{organizationId}")
    @NonNull
    Call<Organization> getOrganizationById(@Path("organizationId") @NonNull String organizationId);

    /**
     * Resolves to "/v1/users/me/" and, unlike the pairing call, sends no trace header.
     */
    @NonNull
    @GET(API_V1_PATH + PATH_USER)
    Call<CalrevioUser> getUser();

    /**
     * Uses PATH_SESSION alone, without API_V1_PATH, so the request goes to "/auth/me/".
     */
    @NonNull
    @GET(PATH_SESSION)
    Call<SessionInfo> getSessionInfo();

    /**
     * The request object is serialized by the converter on the Retrofit instance, and the raw
     * ResponseBody comes back unconverted.
     */
    @NonNull
    @POST(API_V1_PATH + PATH_SIGNUP)
    Call<ResponseBody> signUp(@Body @NonNull SignUpRequest signUpRequest);

    /**
     * Posts to the same "/v1/signup/" path as signUp. Only the body type, and so the serialized
     * fields, differ.
     */
    @NonNull
    @POST(API_V1_PATH + PATH_SIGNUP)
    Call<ResponseBody> signUpSocial(@Body @NonNull SignUpSocialRequest signUpRequest);

    /**
     * Appends PATH_SIGNUP_COMPLETE, giving "/v1/signup/complete/".
     */
    @NonNull
    @POST(API_V1_PATH + PATH_SIGNUP + PATH_SIGNUP_COMPLETE)
    Call<ResponseBody> signUpComplete(@Body @NonNull SignUpCompleteRequest signUpCompleteRequest);
}
