/*
 * Exposes the sign-up policy endpoint through CalrevioSignUpPolicyApi by executing the call from
 * apiCalls via callManager and casting the body to SignUpPolicy; a missing body yields null, and a
 * null apiCalls throws NullPointerException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioSignUpPolicyApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioSignUpPolicyApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicy
import java.io.IOException

class RetrofitCalrevioSignUpPolicyApi(private val apiCalls: CalrevioSignUpPolicyApiCalls?,
                                   private val callManager: RetrofitCallManager
): CalrevioSignUpPolicyApi {
    @Throws(CortadoException::class, IOException::class)
    override fun getSignUpPolicy(): SignUpPolicy? {
        return callManager.execute(apiCalls!!.getSignUpPolicy()).body() as SignUpPolicy?
    }
}
