/*
 * Jackson model for a JSON object whose "dependencies" array becomes dependency; unknown keys are
 * ignored on read and null properties are omitted on write.
 */
package com.velbetec.calrevio.util.lizens

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
class Dependencies(@JsonProperty(value = "dependencies") var dependency: Array<Dependency>)
