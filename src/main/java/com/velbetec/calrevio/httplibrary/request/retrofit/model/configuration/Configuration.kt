package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Reply of GET sfapi/GetConfiguration/. The app reads only the system section; a reply without it
 * counts as a failed configuration load. The key is read as "System" or "system".
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Configuration(
    @param:JsonProperty("System") @param:JsonAlias("system") @get:JsonProperty("System")
    var system: SystemSettings?
)
