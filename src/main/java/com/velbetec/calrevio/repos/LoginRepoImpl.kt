/*
 * Turns an authorization code and verifier into tokens, and switches the active organization using
 * the cached refresh token. Each successful exchange is stored in the login cache as
 * AuthenticationInfo before success is reported. Results go out on two LiveData streams:
 * successResult gets the success states and errorResult gets the error states, each tagged with
 * the caller's uniqueId. Both public methods run the network call on the calling thread, then post
 * their states from coroutines started by launchOnDefault.
 */
package com.velbetec.calrevio.repos

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.exception.InvalidResponseException
import com.velbetec.calrevio.httplibrary.exception.LogonFailedException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitApiProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationInfo
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ExceptionMessages
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.GettingAccessTokenErrorState
import calrevio.state.GettingAccessTokenResponseState
import calrevio.state.LoadingState
import calrevio.state.SwitchOrganizationErrorState
import calrevio.state.SwitchOrganizationResponseState
import calrevio.state.TokenState

class LoginRepoImpl(
    private val reportUtil: ReportUtil,
    retrofitApiProvider: RetrofitApiProvider,
    private var loginCache: LoginCache
) : RepositoryScope(), OrganizationRepository {

    /**
     * The client is built with the same loginCache that this class reads and writes.
     */
    private val authenticationApi = retrofitApiProvider.provideCalrevioClientAuthenticationApi(loginCache)
    /**
     * It is public and mutable, and it is also returned by observeSuccessResult.
     */
    val successResult: MutableLiveData<TokenState> = MutableLiveData()
    val errorResult: MutableLiveData<TokenState> = MutableLiveData()

    companion object {
        val tag: String = LoginRepoImpl::class.simpleName ?: "LoginRepoImpl"
    }

    /**
     * Both streams start with LoadingState(false). postValue is used because the value is set from
     * a coroutine and not through setValue on the main thread.
     */
    init {
        launchOnDefault {
            successResult.postValue(LoadingState(false))
            errorResult.postValue(LoadingState(false))
        }
    }

    /**
     * Observers of errorResult receive the error states of both flows.
     */
    override fun observeErrorResult(): MutableLiveData<TokenState> {
        return errorResult
    }

    override fun observeSuccessResult(): MutableLiveData<TokenState> {
        return successResult
    }

    override fun switchOrganization(uniqueId: String, organizationId: String) {
        // A snapshot is taken before the request so the catch block can write it back.
        var oldAuthenticationInfo = loginCache.readAuthenticationInfo()
        try {
            // If the cache holds no authentication info, or the API returns null, the !! operators
            // throw NullPointerException. The catch block then reports it as an error.
            val response = authenticationApi.switchOrganization(
                organizationId,
                loginCache.readAuthenticationInfo()!!.refreshToken
            )!!

            // The error branch is checked first, so a response with both an error and tokens
            // counts as a failure.
            when {
                response.error != null -> {
                    // an unauthorized pairing is not reported as an error
                    if (!response.error_description.contains("pairing not authorized")) {
                        // When the description contains the pairing text, nothing is posted to
                        // either stream.
                        launchOnDefault {
                            errorResult.postValue(SwitchOrganizationErrorState(uniqueId, ExceptionMessages.getErrorMessage(
                                LogonFailedException(response.error_description)
                            )))
                        }
                    }
                }
                // Both tokens are required here. scope, token_type and expires_in are also forced
                // with !!, so a null in any of them throws into the catch block before the cache
                // is written.
                response.refresh_token != null && response.access_token != null -> {

                    val authenticationInfo = AuthenticationInfo()
                    authenticationInfo.refreshToken = response.refresh_token!!
                    authenticationInfo.scope = response.scope!!
                    authenticationInfo.token = response.access_token!!
                    authenticationInfo.tokenType = response.token_type!!
                    authenticationInfo.expiresIn = response.expires_in!!

                    // The cache is written before success is posted, so observers that react to
                    // success already find the new tokens in the cache.
                    loginCache.writeAuthenticationInfo(authenticationInfo)

                    launchOnDefault {
                        successResult.postValue(SwitchOrganizationResponseState(uniqueId))
                    }
                }
                else -> {
                    // This branch covers responses with no error and at least one missing token,
                    // for example an access_token without a refresh_token.
                    launchOnDefault {
                        errorResult.postValue(
                            SwitchOrganizationErrorState(uniqueId, ExceptionMessages.getErrorMessage(InvalidResponseException()))
                        )
                    }
                }
            }


        } catch (e: Exception) {
            // Every exception lands here, including NullPointerException from the !! operators.
            reportUtil.logMessage(tag, null, "switchOrganization: Exception = $e")
            // restore the authentication info read before the request
            loginCache.writeAuthenticationInfo(oldAuthenticationInfo)
            launchOnDefault {
                errorResult.postValue(SwitchOrganizationErrorState(uniqueId, ExceptionMessages.getErrorMessage(e)))
            }
        }
    }

    /**
     * Unlike switchOrganization, this catch block does not restore earlier authentication info.
     */
    override fun gettingAccessToken(uniqueId: String, redirectUrl: String, codeVerifier: String) {
        try {
            val uri = Uri.parse(redirectUrl)
            // A redirect without a "code" parameter is an invalid response.
            val code = uri.getQueryParameter("code") ?: throw InvalidResponseException()
            val response = authenticationApi.gettingAuthorizationAccessToken(code, codeVerifier)!!

            when {
                response.error != null -> {
                    // an unauthorized pairing is not reported as an error
                    if (!response.error_description.contains("pairing not authorized")) {
                        launchOnDefault {
                            // The error state carries both the LogonFailedException and its
                            // readable message.
                            errorResult.postValue(GettingAccessTokenErrorState(uniqueId, LogonFailedException(response.error_description), ExceptionMessages.getErrorMessage(LogonFailedException(response.error_description))))
                        }
                    }
                }
                response.refresh_token != null && response.access_token != null -> {

                    val authenticationInfo = AuthenticationInfo()
                    authenticationInfo.refreshToken = response.refresh_token!!
                    authenticationInfo.scope = response.scope!!
                    authenticationInfo.token = response.access_token!!
                    authenticationInfo.tokenType = response.token_type!!
                    authenticationInfo.expiresIn = response.expires_in!!

                    loginCache.writeAuthenticationInfo(authenticationInfo)

                    launchOnDefault {
                        successResult.postValue(GettingAccessTokenResponseState(uniqueId))
                    }
                }
                else -> {
                    // This is reached when there is no error but a token is missing. It reports a
                    // fresh InvalidResponseException together with that exception's message.
                    launchOnDefault {
                        errorResult.postValue(
                            GettingAccessTokenErrorState(uniqueId, InvalidResponseException(), ExceptionMessages.getErrorMessage(InvalidResponseException()))
                        )
                    }
                }
            }


        } catch (e: Exception) {
            reportUtil.logMessage(tag, null, "gettingAccessToken: Exception = $e")
            launchOnDefault {
                // The caught exception itself is passed on, so observers can tell an
                // InvalidResponseException from a missing code apart from network or null
                // failures.
                errorResult.postValue(GettingAccessTokenErrorState(uniqueId, e, ExceptionMessages.getErrorMessage(e)))
            }
        }
    }

}
