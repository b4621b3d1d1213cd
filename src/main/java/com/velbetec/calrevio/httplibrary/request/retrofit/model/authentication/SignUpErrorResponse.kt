/*
 * Holds the JSON body of a failed sign-up call: a status code, an error code, optional detail
 * text, and optional nested identity-error and model-state parts.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel
import com.velbetec.calrevio.httplibrary.request.retrofit.model.IdentityError

/**
 * This is a plain class rather than a data class, so equality and toString are not built from its
 * fields.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
class SignUpErrorResponse(
    @JsonProperty("status_code") var statusCode: Int,
    @JsonProperty("error_code") var errorCode: String,
    @JsonProperty("error_detail") var errorDetail: String?,
    @JsonProperty("identity_error", required = false) var identityError: List<IdentityError>?,
    @JsonProperty("model_state") var modelState: ModelState?
)
