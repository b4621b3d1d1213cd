/*
 * Fetches the sign-up policy, which may come back null, or throws CortadoException or IOException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api;

import com.velbetec.calrevio.httplibrary.exception.CortadoException;
import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicy;

import java.io.IOException;

import androidx.annotation.Nullable;

public interface CalrevioSignUpPolicyApi {

    @Nullable
    SignUpPolicy getSignUpPolicy() throws CortadoException, IOException;

}
