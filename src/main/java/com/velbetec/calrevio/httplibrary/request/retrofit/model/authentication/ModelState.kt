/*
 * Root of a nested JSON shape: an organization whose profile carries a list of countries.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
class ModelState(
        @JsonProperty("organization")
        var organization: ModelStateOrganization
)
