/*
 * Jackson model for one license entry, holding the module's license titles, a license URL and the
 * full license text, each bound to the JSON key of the same name, with unknown keys ignored.
 */
package com.velbetec.calrevio.util.lizens

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
class LicenseProperties(
    @JsonProperty(value = "moduleLicenseTitles") var moduleLicenseTitles: Array<String>,
    @JsonProperty(value = "moduleLicenseUrl") var moduleLicenseUrl: String,
    @JsonProperty(value = "licenseText") var licenseText: String
)
