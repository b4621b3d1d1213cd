/*
 * Middle layer of the nested state object, mapping the JSON key profile to a ModelStateProfile.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
class ModelStateOrganization(
        @JsonProperty("profile")
        var profile: ModelStateProfile
)
