/*
 * Holds an error code and description, which Jackson binds from the JSON keys code and
 * description.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
class IdentityError(
    @JsonProperty("code") var code: String,
    @JsonProperty("description") var description: String
)
