package com.velbetec.calrevio.util.lizens

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * One third-party module from the "dependencies" array of third-party-license.json: its name,
 * version and project URL, and the name and URL of its licence. moduleLicense is matched against
 * the licence titles of texts_licenses.json. Any key may be missing; unknown fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
class Dependency(
    @JsonProperty(value = "moduleName") var moduleName: String?,
    @JsonProperty(value = "moduleUrl") var moduleUrl: String?,
    @JsonProperty(value = "moduleVersion") var moduleVersion: String?,
    @JsonProperty(value = "moduleLicense") var moduleLicense: String?,
    @JsonProperty(value = "moduleLicenseUrl") var moduleLicenseUrl: String?
)
