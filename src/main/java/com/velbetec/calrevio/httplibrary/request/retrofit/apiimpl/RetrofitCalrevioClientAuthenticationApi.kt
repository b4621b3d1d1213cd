/*
 * Implements CalrevioClientAuthenticationApi. Each token, sign-up and account request is built,
 * run through the shared RetrofitCallManager, and turned from a Retrofit response into a model.
 * Token grants are built as a multipart form, and its parts are then passed one by one, by index,
 * to the call interface. Responses are read in two ways. Some methods return body() only, so an
 * error status gives null. tokenOrError, the two login methods and the sign-up methods instead
 * parse the error body with Jackson, so the caller sees the server's error payload.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import android.util.Log

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organizations
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PairResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.SessionInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpCompleteResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpSocialRequest

import java.io.IOException
import java.util.UUID

import okhttp3.MultipartBody
import retrofit2.Response

internal class RetrofitCalrevioClientAuthenticationApi(private val apiCalls: CalrevioClientAuthenticationApiCalls?,
                                                    private val callManager: RetrofitCallManager) : CalrevioClientAuthenticationApi {
    @Throws(CortadoException::class, IOException::class)
    override fun switchOrganization(organizationId: String, refresToken: String): AccesToken? {
        // MultipartBody keeps parts in the order they are added, so part(0) is grant_type, part(1)
        // is refresh_token and part(2) is organization_id. This order must match the parameters of
        // switchOrganization in the call interface.
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "switch_organization")
                .addFormDataPart("refresh_token", refresToken)
                .addFormDataPart("organization_id", organizationId)
                .build()
        val response = callManager.execute(apiCalls!!.switchOrganization(formRequestBody.part(0), formRequestBody.part(1), formRequestBody.part(2)))
        return tokenOrError(response)
    }

    /**
     * A refused grant (400) passes the response check with its {error, error_description} in the
     * error body: read as an AccesToken too, so callers see the server's error instead of null.
     */
    private fun tokenOrError(response: Response<AccesToken>): AccesToken? =
        response.errorBody()?.let { body ->
            try { jacksonObjectMapper().readValue(body.string(), AccesToken::class.java) } catch (e: Exception) { null }
        } ?: response.body()

    @Throws(CortadoException::class, IOException::class)
    override fun loginSocialLoginToken(provider: String, token: String): AccesToken? {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "external_token")
                .addFormDataPart("scope", "accounts.organization.create")
                .addFormDataPart("external_provider", provider)
                .addFormDataPart("external_token", token)
                .build()
        // Parts 0 to 3 carry grant_type, scope, external_provider and external_token, in the order
        // they were added.
        val response = callManager.execute(apiCalls!!.gettingAccessTokenWithSocialLoginToken(formRequestBody.part(0), formRequestBody.part(1), formRequestBody.part(2), formRequestBody.part(3)))
        if (response.errorBody() != null) {

            // ResponseBody.string() reads the stream once and closes it, so the text is kept in
            // errorMessage. The error JSON is then mapped onto AccesToken, and a body that doesn't
            // fit that type returns null.
            val errorMessage = response.errorBody()!!
                    .string()
            try {
                return jacksonObjectMapper().readValue(errorMessage, AccesToken::class.java)
            } catch (e: Exception) {
               return null
            }
        } else {
            // A successful response has no error body, so the parsed token is returned, or null
            // when the server sent no body.
            return response.body()
        }
    }

    @Throws(CortadoException::class, IOException::class)
    override fun loginUserNamePassword(username: String, password: String): AccesToken? {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "password")
                .addFormDataPart("scope", "accounts.organization.create")
                .addFormDataPart("username", username)
                .addFormDataPart("password", password)
                .build()
        // Same shape as the social login: the parts are grant_type, scope, username and password,
        // and an error body is parsed into AccesToken, with null on a mapping failure.
        val response = callManager.execute(apiCalls!!.gettingAccessTokenWithUsernamePassword(formRequestBody.part(0), formRequestBody.part(1), formRequestBody.part(2), formRequestBody.part(3)))
        if (response.errorBody() != null) {

            val errorMessage = response.errorBody()!!
                    .string()
            try {
                return jacksonObjectMapper().readValue(errorMessage, AccesToken::class.java)
            } catch (e: Exception) {
                return null
            }
        } else {
            return response.body()
        }
    }

    @Throws(CortadoException::class, IOException::class)
    override fun signUp(username: String, password: String): SignUpErrorResponse? {
        val signUpRequest = SignUpRequest(username, password)
        // Null is the success result: it stays null unless the server returned an error body.
        var errorResponse: SignUpErrorResponse? = null
        val response = callManager.execute(apiCalls!!.signUp(signUpRequest))
        if (response.errorBody() != null) {
            val errorMessage = response.errorBody()!!
                    .string()
            // The whole error body is parsed as SignUpErrorResponse and returned.
            errorResponse = jacksonObjectMapper().readValue(errorMessage, SignUpErrorResponse::class.java)
        }
        return errorResponse
    }

    @Throws(CortadoException::class, IOException::class)
    override fun signUpSocial(externalProvider: String, token: String): SignUpErrorResponse? {
        val signUpRequest = SignUpSocialRequest(externalProvider, token)
        var errorResponse: SignUpErrorResponse? = null
        // Mirrors signUp with a SignUpSocialRequest body, so a null return again means no error
        // body came back.
        val response = callManager.execute(apiCalls!!.signUpSocial(signUpRequest))
        if (response.errorBody() != null) {

            val errorMessage = response.errorBody()!!
                    .string()
            // As in signUp, a parse failure reaches the caller as an exception instead of a null
            // result.
            errorResponse = jacksonObjectMapper().readValue(errorMessage, SignUpErrorResponse::class.java)
        }
        return errorResponse
    }

    @Throws(CortadoException::class, IOException::class)
    override fun signUpComplete(signComplete: SignUpCompleteRequest): SignUpCompleteResult {
        val response = callManager.execute(apiCalls!!.signUpComplete(signComplete))
        // Starts empty. Retrofit gives a response either a body or an error body, so at most one
        // of the two fields below gets filled.
        val result = SignUpCompleteResult()
        try {
            if (response.body() != null) {
                // The success body is read as raw text and mapped to SignUpCompleteResponse with
                // Jackson.
                val signUpCompleteResponseJSON = response.body()!!.string()
                val signUpCompleteResponse = jacksonObjectMapper().readValue(signUpCompleteResponseJSON, SignUpCompleteResponse::class.java)
                result.signUpCompleteResponse = signUpCompleteResponse
            }
            if (response.errorBody() != null) {
                val errorMessage = response.errorBody()!!
                        .string()
                val signUpError = jacksonObjectMapper().readValue(errorMessage, SignUpErrorResponse::class.java)
                result.signUpErrorResponse = signUpError
            }
        } catch (e: Exception) {
            // Any read or mapping failure is logged here. The result then goes back with whatever
            // fields were set before the failure, possibly none.
            Log.e("RetrofitCalrevioClientAuthenticationApi", e.message!!)
        }
        return result
    }

    @Throws(CortadoException::class, IOException::class)
    override fun gettingAuthUrlAndPairingCode(): PairResult? {
        // A one-part form holding mode=user; its only part is sent together with a fresh random
        // UUID string.
        val pairRequest = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mode", "user")
                .build()
        val response = callManager.execute(apiCalls!!.gettingAuthUrlAndPairingCode(UUID.randomUUID().toString(), pairRequest.part(0)))
        // Returns the PairResult body, or null when the response carries none.
        return response.body()
    }

    @Throws(CortadoException::class, IOException::class)
    override fun gettingPairingAccessToken(pairingCode: String): AccesToken? {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "pairing_code")
                .addFormDataPart("scope", "printing")
                .addFormDataPart("pairing_code", pairingCode)
                .build()
        // The parts are grant_type, scope and pairing_code, sent through the three-part
        // gettingAccessToken overload. Since only body() is read, a refused grant returns null
        // rather than the server's error.
        val response = callManager.execute(apiCalls!!.gettingAccessToken(formRequestBody.part(0), formRequestBody.part(1), formRequestBody.part(2)))
        return response.body()
    }

    @Throws(CortadoException::class, IOException::class)
    override fun gettingAuthorizationAccessToken(code: String): AccesToken? {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "authorization_code")
                .addFormDataPart("scope", "printing")
                .addFormDataPart("code", code)
                .build()
        // The same three-part token request, carrying the authorization code. An error response
        // also yields null here.
        val response = callManager.execute(apiCalls!!.gettingAccessToken(formRequestBody.part(0), formRequestBody.part(1), formRequestBody.part(2)))
        return response.body()
    }

 @Throws(CortadoException::class, IOException::class)
 override   fun gettingAuthorizationAccessToken(code: String,
                                                codeVerifier: String): AccesToken? {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "authorization_code")
                .addFormDataPart("scope", "printing")
                .addFormDataPart("code", code)
                .addFormDataPart("code_verifier", codeVerifier)
                .build()
        // The code_verifier part makes this a four-part form, which selects the four-part
        // gettingAccessToken overload. Unlike the one-argument version, errors come back through
        // tokenOrError.
        val response = callManager.execute(apiCalls!!.gettingAccessToken(formRequestBody.part(0), formRequestBody.part(1), formRequestBody.part(2), formRequestBody.part(3)))
        return tokenOrError(response)
    }

    override fun loginRefreshToken(refreshToken: String): AccesToken? {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("grant_type", "refresh_token")
                .addFormDataPart("refresh_token", refreshToken)
                .build()
        // Only grant_type and refresh_token are sent, through the two-part overload, with no scope
        // part. An error response returns null.
        val response = callManager.execute(apiCalls!!.gettingAccessToken(formRequestBody.part(0), formRequestBody.part(1)))
        return response.body()
    }

    @Throws(CortadoException::class, IOException::class)
    override fun revokeRefreshToken(refreshToken: String) {
        val formRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", refreshToken)
                .build()
        // The response is discarded, so the caller gets no result to inspect.
        callManager.execute(apiCalls!!.revokeAccessToken(formRequestBody.part(0)))
    }

    @Throws(CortadoException::class, IOException::class)
    override fun gettingUser(): CalrevioUser? {
        // gettingUser, getOrganizations, getSessionInfo and getOrganizationById take no form and
        // return the body as is, or null when it is absent.
        val  response = callManager.execute(apiCalls!!.getUser())
       return response.body()
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getOrganizations(): Organizations? {
        val  response = callManager.execute(apiCalls!!.getOrganizations())
        return response.body()
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getSessionInfo(): SessionInfo? {
        val response = callManager.execute(apiCalls!!.getSessionInfo())
        return response.body()
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getOrganizationById(organizationId: String): Organization? {
        // The id goes to the call interface unchanged; an empty string is not rejected here.
        val response = callManager.execute(apiCalls!!.getOrganizationById(organizationId))
        return response.body()
    }
}
