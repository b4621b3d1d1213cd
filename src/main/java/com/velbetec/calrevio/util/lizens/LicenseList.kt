/*
 * Jackson model wrapping the "licenseList" JSON array of LicenseProperties entries; unknown keys
 * are skipped when reading and null fields are omitted when writing.
 */
package com.velbetec.calrevio.util.lizens

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
class LicenseList(@JsonProperty(value = "licenseList") var licenseList: Array<LicenseProperties>)
