/*
 * Holds the outcome of completing a sign-up in two nullable slots, one for a success response and
 * one for an error response. The setters are independent, so nothing here ensures that exactly one
 * is set, and callers must check both for null.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication;

import org.jetbrains.annotations.Nullable;

public final class SignUpCompleteResult {
    @Nullable
    private SignUpCompleteResponse signUpCompleteResponse;

    @Nullable
    private SignUpErrorResponse signUpErrorResponse;

    @Nullable
    public final SignUpCompleteResponse getSignUpCompleteResponse() {
        return this.signUpCompleteResponse;
    }

    public final void setSignUpCompleteResponse(@Nullable SignUpCompleteResponse signUpCompleteResponse) {
        this.signUpCompleteResponse = signUpCompleteResponse;
    }

    @Nullable
    public final SignUpErrorResponse getSignUpErrorResponse() {
        return this.signUpErrorResponse;
    }

    public final void setSignUpErrorResponse(@Nullable SignUpErrorResponse signUpErrorResponse) {
        this.signUpErrorResponse = signUpErrorResponse;
    }
}
